/*
 * Encodes a value of type T into a string using an Android context, and may throw
 * ResourceCreationException.
 */
package app;

import android.content.Context;

import com.cloudinary.android.preprocess.ResourceCreationException;

public interface ContextualEncoder<T> {
    String encode(Context context, T t) throws ResourceCreationException;
}
