/*
 * Represents eight focus directions as plain int codes with a wrapper object for when boxing is
 * needed. The static block assigns the codes through constructorImpl, and Companion exposes them.
 * The static Impl methods do the real equality, hashing and naming on raw ints, while the instance
 * methods unbox the value and delegate to them.
 */
package o;

public final class FocusDirection {
    public static final Companion Companion;
    private static final int Down;
    private static final int In;
    private static final int Left;
    private static final int Next;
    private static final int Out;
    private static final int Previous;
    private static final int Right;
    private static final int Up;
    private final int value;

    public static final class Companion {
        private Companion() {
        }

        public final int getNext() {
            return FocusDirection.Next;
        }

        public final int getPrevious() {
            return FocusDirection.Previous;
        }

        public final int getLeft() {
            return FocusDirection.Left;
        }

        public final int getRight() {
            return FocusDirection.Right;
        }

        public final int getUp() {
            return FocusDirection.Up;
        }

        public final int getDown() {
            return FocusDirection.Down;
        }

        public final int getIn() {
            return FocusDirection.In;
        }

        public final int getOut() {
            return FocusDirection.Out;
        }
    }

    static {
        Companion = new Companion();
        // The codes are 1 Next, 2 Previous, 3 Left, 4 Right, 5 Up, 6 Down, 7 In, 8 Out;
        // constructorImpl returns its argument unchanged.
        Next = constructorImpl(1);
        Previous = constructorImpl(2);
        Left = constructorImpl(3);
        Right = constructorImpl(4);
        Up = constructorImpl(5);
        Down = constructorImpl(6);
        In = constructorImpl(7);
        Out = constructorImpl(8);
    }

    private FocusDirection(int value) {
        this.value = value;
    }

    public static int constructorImpl(int value) {
        return value;
    }

    @Override
    public final String toString() {
        return toStringImpl(this.value);
    }

    public static String toStringImpl(int value) {
        // Checks each code in turn; any int outside 1 to 8, such as 0 or 9, yields "Invalid
        // FocusDirection".
        return FocusDirection.equalsImpl0(value, FocusDirection.Next) ? "Next" : FocusDirection.equalsImpl0(value, FocusDirection.Previous) ? "Previous" : FocusDirection.equalsImpl0(value, FocusDirection.Left) ? "Left" : FocusDirection.equalsImpl0(value, FocusDirection.Right) ? "Right" : FocusDirection.equalsImpl0(value, FocusDirection.Up) ? "Up" : FocusDirection.equalsImpl0(value, FocusDirection.Down) ? "Down" : FocusDirection.equalsImpl0(value, FocusDirection.In) ? "In" : FocusDirection.equalsImpl0(value, FocusDirection.Out) ? "Out" : "Invalid FocusDirection";
    }

    @Override
    public final int hashCode() {
        return FocusDirection.hashCodeImpl(this.value);
    }

    /**
     * The hash is the raw code, so two boxes holding the same code hash alike.
     */
    public static int hashCodeImpl(int value) {
        return value;
    }

    @Override
    public final boolean equals(Object other) {
        return FocusDirection.equalsImpl(this.value, other);
    }

    public static boolean equalsImpl(int value, Object other) {
        // Only another FocusDirection can be equal; an Integer 3 is not equal to a FocusDirection
        // holding 3.
        return !(other instanceof FocusDirection) ? false : value == ((FocusDirection) other).unboxImpl();
    }

    /**
     * Each call makes a new wrapper, so compare boxes with equals rather than by identity.
     */
    public static final FocusDirection boxImpl(int v) {
        return new FocusDirection(v);
    }

    public final int unboxImpl() {
        return this.value;
    }

    public static final boolean equalsImpl0(int first, int second) {
        boolean result;
        if(first == second) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }
}
