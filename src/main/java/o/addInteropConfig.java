/*
 * Immutable value holding a title string and a bold flag, both fixed at construction and returned
 * unchanged by its getters.
 */
package o;

public final class addInteropConfig implements clearInteropConfig {

    private final String title;
    private final boolean bold;

    public addInteropConfig(String title, boolean bold) {
        this.title = title;
        this.bold = bold;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isBold() {
        return bold;
    }
}
