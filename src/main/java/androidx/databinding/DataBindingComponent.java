package androidx.databinding;

/**
 * The app's binding component. The data-binding compiler generates this interface from the
 * binding adapters; the app's layouts use no instance adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
