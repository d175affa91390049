package abbi.io.abbisdk;

/**
 * Taps on the Power Mode bubbles: the main bubble, the secondary bubble and the navigate bubble
 * (with whether navigating is now active).
 */
public interface BubbleClickListener {
    void onResume();

    void onSecondaryBubbleClick();

    void onNavigateBubbleClick(boolean active);
}
