package o;

import android.view.View;

/**
 * A view holder that shows one data item and finds views inside its own view.
 */
public interface BindableView<T> {

    void bindData(T data);

    View findViewById(int id);
}
