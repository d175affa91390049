/*
 * Holds a payload together with the AttachmentBuilder for it; both are set once and never changed.
 */
package o;

/** Pairs a payload with its {@link AttachmentBuilder}. */
final class UseCaseAttachment<T extends AttachmentPayload> {
    final AttachmentBuilder builder;
    private final T payload;

    UseCaseAttachment(T useCase, AttachmentBuilder builder) {
        this.payload = useCase;
        this.builder = builder;
    }

    public final T getPayload() {
        return this.payload;
    }
}
