package o;

public abstract class ActivityResultLauncher<I> {

    /**
     * Launches with null options; subclasses implement only the two-argument form.
     */
    public void launch(I input) {
        launch(input, null);
    }

    public abstract void launch(
            I input,
            LaunchOptions options);

    public abstract void unregister();
}
