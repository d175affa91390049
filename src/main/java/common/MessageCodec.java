package common;

import o.access$isInScrollableViewGroup;
import o.getConvertFromVector;

/**
 * Provides a helper for encoding a message to raw bytes.
 */
public abstract class MessageCodec {
  /**
   * The private constructor means no class outside this one can extend it. Callers use the static
   * encode.
   */
  private MessageCodec() {}

  /**
   * Accesses the event extension for Messaging Client.
   *
   * @return event extension for Messaging Client
   */
  public abstract EventOrigin getMessagingClientEventExtension();

  /**
   * Encoder built with the shared encoder configuration.
   */
  private static final getConvertFromVector ENCODER =
      getConvertFromVector.builder().configureWith(access$isInScrollableViewGroup.ABBI).build();

  /**
   * Returns the encoded message in its raw byte form.
   *
   * @param proto the message to encode.
   * @return the encoded bytes
   */
  public static byte[] encode(Object proto) {
    return ENCODER.encode(proto);
  }
}
