/*
 * Transforms an image of type T, possibly failing with PreprocessException.
 */
package o;

import android.content.Context;

import com.cloudinary.android.preprocess.PreprocessException;

public interface ImagePreprocessor<T> {
    T execute(Context context, T image) throws PreprocessException;
}
