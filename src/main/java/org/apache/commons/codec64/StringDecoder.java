/*
 * Decoder variant that takes a String and returns a String.
 */
package org.apache.commons.codec64;

public abstract interface StringDecoder extends Decoder
{
  public abstract String decode(String source)
    throws DecoderException;
}
