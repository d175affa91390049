/*
 * Holds a shared Factory instance and a check that returns an int unchanged when it is positive.
 */
package app;

public final class Validation {
    static final Factory<Object, Object> factory = new DefaultFactory();

    /**
     * verifyPositive(0, "size") throws IllegalArgumentException with the message "size > 0
     * required but it was 0".
     */
    public static int verifyPositive(int i, String str) {
        if (i > 0) {
            return i;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(" > 0 required but it was ");
        sb.append(i);
        throw new IllegalArgumentException(sb.toString());
    }

    static final class DefaultFactory implements Factory<Object, Object> {
        DefaultFactory() {
        }
    }
}
