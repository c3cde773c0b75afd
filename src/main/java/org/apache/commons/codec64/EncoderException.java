package org.apache.commons.codec64;

/**
 * Thrown by an Encoder when its input cannot be encoded.
 */
public class EncoderException extends Exception
{
  public EncoderException(String message)
  {
    super(message);
  }
}
