package o;

/**
 * The layout direction of text: [Ltr] means left to right, [Rtl] means right to left.
 */
public enum TextDirection {
    /**
     * Declaration order fixes the ordinal values: Ltr is 0 and Rtl is 1.
     */
    Ltr,
    Rtl
}
