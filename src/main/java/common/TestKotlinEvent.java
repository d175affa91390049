/*
 * Three events of the Compose test screen: Confirm and Close each have a shared instance, while
 * Dismiss has none.
 */
package common;

/**
 * The events of the Compose test screen.
 */
public abstract class TestKotlinEvent implements UiEvent {

    public static final class Dismiss extends TestKotlinEvent {
    }

    public static final class Confirm extends TestKotlinEvent {
        public static final Confirm INSTANCE = new Confirm();
    }

    public static final class Close extends TestKotlinEvent {
        public static final Close INSTANCE = new Close();
    }
}
