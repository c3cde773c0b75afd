/*
 * Base contract: decode an arbitrary object, failing with DecoderException.
 */
package org.apache.commons.codec64;

public abstract interface Decoder
{
  public abstract Object decode(Object source)
    throws DecoderException;
}
