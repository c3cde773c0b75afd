/*
 * Decoder variant that turns a byte array into a byte array.
 */
package org.apache.commons.codec64;

public abstract interface BinaryDecoder extends Decoder
{
  public abstract byte[] decode(byte[] source)
    throws DecoderException;
}
