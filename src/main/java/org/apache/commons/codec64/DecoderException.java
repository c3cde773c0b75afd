package org.apache.commons.codec64;

/**
 * Thrown by a Decoder when its input cannot be decoded.
 */
public class DecoderException extends Exception
{
  public DecoderException(String message)
  {
    super(message);
  }
}
