/*
 * Encoder context that accepts exactly one value, a string or a boolean. It forwards that value to
 * the wrapped encoder with fieldDescriptor and skipDefault, and a second add of either kind throws
 * EncodingException.
 */
package o;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

final class ValueEncoderContextImpl implements canInterrupt {
  private final getSegment encoder;

  mutate$default fieldDescriptor;

  /**
   * Both add methods share this flag, so a string after a boolean is also rejected.
   */
  boolean written = false;
  boolean skipDefault = false;

  ValueEncoderContextImpl(getSegment encoder) {
    this.encoder = encoder;
  }

  @Override
  public final canInterrupt add(String value) throws IOException {
    if (written) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
    written = true;
    encoder.dismissCampaign(fieldDescriptor, value, skipDefault);
    return this;
  }

  @Override
  public final canInterrupt add(boolean value) throws IOException {
    if (written) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
    written = true;
    // Booleans are passed on as the integers 1 and 0.
    encoder.ABBI(fieldDescriptor, value ? 1 : 0, skipDefault);
    return this;
  }
}
