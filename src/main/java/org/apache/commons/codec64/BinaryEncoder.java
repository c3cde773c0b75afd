/*
 * Encoder variant that turns a byte array into a byte array.
 */
package org.apache.commons.codec64;

public abstract interface BinaryEncoder extends Encoder
{
  public abstract byte[] encode(byte[] source)
    throws EncoderException;
}
