/*
 * Defines an observable value that registers and removes callbacks, each told the sender and a
 * property id on change.
 */
package o;

public interface ObservableValue {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);
    void removeOnPropertyChangedCallback(OnPropertyChangedCallback  callback);

    abstract class OnPropertyChangedCallback {
        abstract public void onPropertyChanged(ObservableValue sender, int propertyId);
    }
}
