/*
 * Contract for Lottie elements that resolve KeyPath matches into an accumulator list and take
 * per-property value callbacks.
 */
package app;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public interface KeyPathElement {
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    public <T> void addValueCallback(T property, LottieValueCallback<T> callback);
}
