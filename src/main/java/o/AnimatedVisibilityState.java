/*
 * Wraps a String as a value type whose equality, hash code and text are all those of the wrapped
 * string. The static *_impl helpers do the same work on a raw string, so callers can skip creating
 * an instance, and box_impl_2 and unbox_impl_2 convert between the two forms. Companion exposes
 * the two known state strings, "Enter" and "Exit".
 */
package o;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatedVisibilityState {
    public static final Companion COMPANION = new Companion(null);
    private static final String ENTER;
    private static final String EXIT;
    private final String value;

    static {
        ENTER = "Enter";
        EXIT = "Exit";
    }

    /**
     * Private, so box_impl_2 is the only way outside this class to create an instance.
     */
    private AnimatedVisibilityState(String str) {
        this.value = str;
    }

    public static final AnimatedVisibilityState box_impl_2(String str) {
        return new AnimatedVisibilityState(str);
    }

    public final String unbox_impl_2() {
        return this.value;
    }

    public static String toString_impl_2(String str) {
        Intrinsics.checkNotNullParameter(str, "arg0");
        return str;
    }

    @Override
    public final String toString() {
        return toString_impl_2(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        return equals_impl_2(this.value, obj);
    }

    /**
     * A raw String argument, a null or any other type returns false even when it holds the same
     * text; only a boxed instance is compared by its string.
     */
    public static boolean equals_impl_2(String str, Object obj) {
        if (!(obj instanceof AnimatedVisibilityState)) {
            return false;
        }
        if (!Intrinsics.areEqual(str, ((AnimatedVisibilityState) obj).unbox_impl_2())) {
            return false;
        }
        return true;
    }

    /**
     * Compares two unboxed strings directly, and Intrinsics.areEqual counts two nulls as equal.
     */
    public static final boolean equals_impl0_2(String str, String other) {
        return Intrinsics.areEqual(str, other);
    }

    @Override
    public final int hashCode() {
        return hashCode_impl(this.value);
    }

    /**
     * Unlike the equality helpers, this throws NullPointerException when the string is null.
     */
    public static int hashCode_impl(String str) {
        return str.hashCode();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored. Every instance returns the same two constants.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getEnter_q9NwIk0() {
            return AnimatedVisibilityState.ENTER;
        }

        public final String getExit_q9NwIk0() {
            return AnimatedVisibilityState.EXIT;
        }
    }
}
