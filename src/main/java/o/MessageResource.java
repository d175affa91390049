/*
 * Holds an int message resource id fixed at construction.
 */
package o;

public class MessageResource {
    private final int messageRes;

    public MessageResource(int i) {
        this.messageRes = i;
    }

    public int getMessageRes() {
        return this.messageRes;
    }
}
