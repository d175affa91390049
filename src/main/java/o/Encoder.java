/*
 * Stateless singleton encoder that ignores its context argument and passes each value to
 * EncoderSupport.encodeValue.
 */
package o;

import java.io.IOException;

public final class Encoder implements ObjectEncoder {
    public static final Encoder INSTANCE = new Encoder();

    private Encoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        EncoderSupport.encodeValue(value);
    }
}
