/*
 * Encoder variant that takes a String and returns a String.
 */
package org.apache.commons.codec64;

public abstract interface StringEncoder extends Encoder
{
  public abstract String encode(String source)
    throws EncoderException;
}
