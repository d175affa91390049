/*
 * Three no-argument callbacks an implementer receives for showcase pressed, down and up.
 */
package o;

public interface ShowcaseListener {
    void onShowcasePressed();

    void onShowcaseDown();

    void onShowcaseUp();
}
