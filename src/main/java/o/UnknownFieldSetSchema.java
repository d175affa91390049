/*
 * Implements a schema's unknown-field operations for BringIntoViewRequester messages and their
 * getSoftWrap field sets. These operations attach, fetch, merge, record by field number, size,
 * serialize and freeze the sets. Each recorded value is keyed by its field number combined with a
 * constant that differs per value kind. A shared default instance means the message has no unknown
 * fields, and getApp(Object) replaces it with a fresh set so the caller gets one it can add to.
 * Freezing calls makeImmutable, either on a set directly or on a message's set.
 */
package o;

import java.io.IOException;

final class UnknownFieldSetSchema extends layout_NN6Ew_U {
    UnknownFieldSetSchema() {
    }

    @Override
    final Object ABBI(Object message, Object other) {
        getSoftWrap unknownFieldSetLite = (getSoftWrap) message;
        getSoftWrap unknownFieldSetLite2 = (getSoftWrap) other;
        // When the incoming set equals the default instance, the merge is skipped and the original
        // set is returned unchanged; otherwise the static combining call builds the result from
        // both sets.
        return !unknownFieldSetLite2.equals(getSoftWrap.getDefaultInstance()) ? getSoftWrap.restart(unknownFieldSetLite, unknownFieldSetLite2) : unknownFieldSetLite;
    }

    @Override
    final void ABBI(Object unknownFields, int fieldNumber, Object value) {
        ((getSoftWrap) unknownFields).dismissCampaign(canReuseLayout.clearPrivateUserAttributes(fieldNumber, 3), (getSoftWrap) value);
    }

    @Override
    final void ABBI(Object unknownFields, getSelectionBackgroundColor_0d7_KjU writer) throws IOException {
        ((getSoftWrap) unknownFields).writeTo(writer);
    }

    /**
     * Both attaching overrides assign the set straight to the message's field, replacing whatever
     * was there without merging.
     */
    @Override
    final void clearPrivateUserAttributes(Object message, Object unknownFields) {
        ((BringIntoViewRequester) message).unknownFields = (getSoftWrap) unknownFields;
    }

    @Override
    final void dismissCampaign(Object unknownFields, int fieldNumber, long value) {
        ((getSoftWrap) unknownFields).dismissCampaign(canReuseLayout.clearPrivateUserAttributes(fieldNumber, 1), value);
    }

    @Override
    final void dismissCampaign(Object message, Object unknownFields) {
        ((BringIntoViewRequester) message).unknownFields = (getSoftWrap) unknownFields;
    }

    @Override
    final void dismissCampaign(Object unknownFields, getSelectionBackgroundColor_0d7_KjU writer) throws IOException {
        int i;
        getSoftWrap unknownFieldSetLite = (getSoftWrap) unknownFields;
        // Follows the writer's field order. Descending walks from the last recorded entry back to
        // index 0, so three entries are written as indices 2, 1, 0; any other order walks upward
        // from 0. Each entry is written as a message-set item using the field number taken from
        // its stored key.
        if (writer.fieldOrder() == getSelectionBackgroundColor_0d7_KjU.clearPrivateUserAttributes.DESCENDING) {
            for (i = unknownFieldSetLite.ABBI - 1; i >= 0; i--) {
                writer.writeMessageSetItem(canReuseLayout.getTagFieldNumber(unknownFieldSetLite.dismissCampaign[i]), unknownFieldSetLite.getApp[i]);
            }
            return;
        }
        for (i = 0; i < unknownFieldSetLite.ABBI; i++) {
            writer.writeMessageSetItem(canReuseLayout.getTagFieldNumber(unknownFieldSetLite.dismissCampaign[i]), unknownFieldSetLite.getApp[i]);
        }
    }

    @Override
    final void getApp(Object unknownFields, int fieldNumber, int value) {
        ((getSoftWrap) unknownFields).dismissCampaign(canReuseLayout.clearPrivateUserAttributes(fieldNumber, 5), value);
    }

    @Override
    final void getApp(Object unknownFields, int fieldNumber, invoke_5SAbXVA value) {
        ((getSoftWrap) unknownFields).dismissCampaign(canReuseLayout.clearPrivateUserAttributes(fieldNumber, 2), value);
    }

    @Override
    final int restart(Object unknownFields) {
        // Plain serialized size; the message-set layout has its own size, returned by
        // ABBI(Object).
        return ((getSoftWrap) unknownFields).getSerializedSize();
    }

    @Override
    final void restart(Object unknownFields, int fieldNumber, long value) {
        ((getSoftWrap) unknownFields).dismissCampaign(canReuseLayout.clearPrivateUserAttributes(fieldNumber, 0), value);
    }

    @Override
    final Object sendGoal(Object unknownFields) {
        ((getSoftWrap) unknownFields).makeImmutable();
        // Returns the same instance it just froze, so callers must not expect a mutable copy.
        return unknownFields;
    }

    @Override
    final void clearPrivateUserAttributes(Object message) {
        ((BringIntoViewRequester) message).unknownFields.makeImmutable();
    }

    @Override
    final Object getApp(Object message) {
        BringIntoViewRequester generatedMessageLite = (BringIntoViewRequester) message;
        getSoftWrap unknownFieldSetLite = generatedMessageLite.unknownFields;
        // This is a reference comparison: only the shared default instance is replaced, and an
        // existing set is returned as is with its entries kept.
        if (unknownFieldSetLite != getSoftWrap.getDefaultInstance()) {
            return unknownFieldSetLite;
        }
        unknownFieldSetLite = getSoftWrap.clearPrivateUserAttributes();
        generatedMessageLite.unknownFields = unknownFieldSetLite;
        return unknownFieldSetLite;
    }

    @Override
    final Object dismissCampaign(Object message) {
        return ((BringIntoViewRequester) message).unknownFields;
    }

    @Override
    final int ABBI(Object unknownFields) {
        return ((getSoftWrap) unknownFields).getSerializedSizeAsMessageSet();
    }

    @Override
    final Object getApp() {
        // Each call produces a new empty set, unlike the shared default instance checked above.
        return getSoftWrap.clearPrivateUserAttributes();
    }
}
