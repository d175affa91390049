/*
 * Represents a text alignment as a plain int wrapped in a final class. Six constants from 1 to 6
 * name the alignments; the static _impl methods work on the raw int, and the instance equals,
 * hashCode and toString forward to them with the wrapped value. Companion exposes each constant as
 * an int.
 */
package app;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextAlignment {

    public static final class Companion {
        private Companion() {
        }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getCenter_e0LSkKk() {
            return TextAlignment.CENTER;
        }

        public final int getEnd_e0LSkKk() {
            return TextAlignment.END;
        }

        public final int getJustify_e0LSkKk() {
            return TextAlignment.JUSTIFY;
        }

        public final int getLeft_e0LSkKk() {
            return TextAlignment.LEFT;
        }

        public final int getRight_e0LSkKk() {
            return TextAlignment.RIGHT;
        }

        public final int getStart_e0LSkKk() {
            return TextAlignment.START;
        }
    }

    /**
     * Wraps a raw value without checking it, so values outside 1 to 6 can be boxed and print as
     * Invalid.
     */
    public static final TextAlignment box_impl_2(int value) {
        return new TextAlignment(value);
    }

    public static int constructor_impl_2(int value) {
        return value;
    }

    /**
     * True only for another boxed TextAlignment with the same value; a boxed Integer 3 is not
     * equal to CENTER's value 3.
     */
    public static boolean equals_impl_2(int value, Object obj) {
        return (obj instanceof TextAlignment) && value == ((TextAlignment) obj).unbox_impl_2();
    }

    public static final boolean equals_impl0_2(int value, int other) {
        return value == other;
    }

    /**
     * The hash is the value itself, so CENTER hashes to 3.
     */
    public static int hashCode_impl(int value) {
        return value;
    }

    /**
     * Maps each constant to its name by comparing in order: 5 gives Start, 6 gives End, and 0 or 7
     * gives Invalid.
     */
    public static String toString_impl_2(int i) {
        String str;
        if (equals_impl0_2(i, LEFT)) {
            str = "Left";
        } else if (equals_impl0_2(i, RIGHT)) {
            str = "Right";
        } else if (equals_impl0_2(i, CENTER)) {
            str = "Center";
        } else if (equals_impl0_2(i, JUSTIFY)) {
            str = "Justify";
        } else if (equals_impl0_2(i, START)) {
            str = "Start";
        } else {
            str = equals_impl0_2(i, END) ? "End" : "Invalid";
        }
        return str;
    }

    public final int unbox_impl_2() {
        return this.value;
    }
    public static final Companion Companion = new Companion(null);

    private static final int LEFT = constructor_impl_2(1);

    private static final int RIGHT = constructor_impl_2(2);

    private static final int CENTER = constructor_impl_2(3);

    private static final int JUSTIFY = constructor_impl_2(4);

    private static final int START = constructor_impl_2(5);

    private static final int END = constructor_impl_2(6);

    private final int value;

    private TextAlignment(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        return equals_impl_2(this.value, obj);
    }

    @Override
    public final int hashCode() {
        return hashCode_impl(this.value);
    }

    @Override
    public final String toString() {
        return toString_impl_2(this.value);
    }
}
