package o;

import android.content.Context;

import com.cloudinary.android.payload.PayloadNotFoundException;
import com.cloudinary.android.preprocess.PayloadDecodeException;

/**
 * Represents a payload decoder that decodes a payload and returns an object.
 * @param <T> The type of the returned object.
 */
public interface PayloadDecoder<T> {
    /**
     * Decodes the given payload.
     * @param context the context.
     * @param payload the payload.
     * @return the decoded object of type T.
     * @throws PayloadNotFoundException if couldn't find the payload.
     * @throws PayloadDecodeException if the decoder couldn't decode the payload.
     */
    T decode(Context context, Payload payload) throws PayloadNotFoundException, PayloadDecodeException;
}
