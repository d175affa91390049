/*
 * Abstract AppCompatDialog base holding a typed ResourceCallback whose onResourceResult receives a
 * value of type T.
 */
package o;

public abstract class ResourceDialog<T> extends androidx.appcompat.app.AppCompatDialog {
    private ResourceDialog.ResourceCallback<T> handler;

    public ResourceCallback<T> getHandler() {
        return this.handler;
    }


    protected 
    ResourceDialog() {
        super(null);
    }

    public interface ResourceCallback<T>  {
        void onResourceResult(T resoure);
    }
}
