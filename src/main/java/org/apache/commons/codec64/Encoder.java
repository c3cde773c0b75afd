/*
 * Base contract: encode an arbitrary object, failing with EncoderException.
 */
package org.apache.commons.codec64;

public abstract interface Encoder
{
  public abstract Object encode(Object source)
    throws EncoderException;
}
