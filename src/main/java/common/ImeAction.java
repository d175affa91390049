/*
 * Represents an IME action as a plain int code, wrapping it in an object only where one is needed.
 * The static *_impl methods work on the raw int: constructor_impl returns its argument unchanged
 * and box_impl wraps it. equals_impl, hashCode_impl and toString_impl back the instance methods,
 * which delegate with the stored value. Companion exposes the eight known codes as raw ints.
 */
package common;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImeAction {
    /**
     * Built with a null marker through the public Companion constructor, which defers to the
     * private one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Codes run from 0 to 7. DEFAULT is 1 and NONE is 0, so declaration order differs from numeric
     * order.
     */
    private static final int DEFAULT = constructor_impl(1);
    private static final int NONE = constructor_impl(0);
    private static final int GO = constructor_impl(2);
    private static final int SEARCH = constructor_impl(3);
    private static final int SEND = constructor_impl(4);
    private static final int PREVIOUS = constructor_impl(5);
    private static final int NEXT = constructor_impl(6);
    private static final int DONE = constructor_impl(7);
    private final int value;

    private ImeAction(int value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return toString_impl(this.value);
    }

    /**
     * Maps a raw code to its name by comparing it with each constant. For example, 3 gives
     * "Search", while any code outside 0 to 7, such as 9, gives "Invalid".
     */
    public static String toString_impl(int arg0) {
        return equals_impl0(arg0, NONE) ? "None" :
            equals_impl0(arg0, DEFAULT) ? "Default" :
            equals_impl0(arg0, GO) ? "Go" :
            equals_impl0(arg0, SEARCH) ? "Search" :
            equals_impl0(arg0, SEND) ? "Send" :
            equals_impl0(arg0, PREVIOUS) ? "Previous" :
            equals_impl0(arg0, NEXT) ? "Next" :
            equals_impl0(arg0, DONE) ? "Done" : "Invalid";
    }

    /**
     * Wraps without any check, so box_impl(42) yields an ImeAction whose toString is "Invalid".
     */
    public static final ImeAction box_impl(int v) {
        return new ImeAction(v);
    }

    public static int constructor_impl(int v) {
        return v;
    }

    @Override
    public final boolean equals(Object obj) {
        return equals_impl(this.value, obj);
    }

    /**
     * True only for a boxed ImeAction with the same code, so a raw Integer 3 is not equal to
     * box_impl(3).
     */
    public static boolean equals_impl(int arg0, Object other) {
        return other instanceof ImeAction && arg0 == ((ImeAction) other).unbox_impl();
    }

    public static final boolean equals_impl0(int arg0, int actual) {
        return arg0 == actual;
    }

    @Override
    public final int hashCode() {
        return hashCode_impl(this.value);
    }

    /**
     * The code itself is the hash, consistent with equality by code.
     */
    public static int hashCode_impl(int arg0) {
        return arg0;
    }

    public final int unbox_impl() {
        return this.value;
    }

    /**
     * The getters return raw int codes, not ImeAction objects. Use box_impl when an object is
     * required.
     */
    public static final class Companion {
        public final int getDefault_eUduSuo() {
            return ImeAction.DEFAULT;
        }

        private Companion() {
        }

        public final int getNone_eUduSuo() {
            return ImeAction.NONE;
        }

        public final int getGo_eUduSuo() {
            return ImeAction.GO;
        }

        public final int getSearch_eUduSuo() {
            return ImeAction.SEARCH;
        }

        public final int getSend_eUduSuo() {
            return ImeAction.SEND;
        }

        public final int getPrevious_eUduSuo() {
            return ImeAction.PREVIOUS;
        }

        public final int getNext_eUduSuo() {
            return ImeAction.NEXT;
        }

        public final int getDone_eUduSuo() {
            return ImeAction.DONE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
