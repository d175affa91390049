/*
 * Provides a Modifier extension that appends an offset computed from Density. The inspector entry
 * that records the name and the offset function is built only when debug inspector info is
 * enabled. Otherwise the library's no-inspector value is used.
 */
package o;

public final class OffsetKt {
    /**
     * Offsets the content by the value that {@code offset} computes.
     *
     * @param offset The offset to apply to the content.
     */
    public static Modifier offset(Modifier modifier, final Function1<? super Density, IntOffset> offset) {
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        Intrinsics.checkNotNullParameter(offset, "offset");
        Function1 effect;
        // The local class captures the offset function, so the inspector can record it under the
        // property name offset.
        class InspectorLambda extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                invoke((InspectorInfo) value);
                return Unit.INSTANCE;
            }

            public final void invoke(InspectorInfo inspectorInfo) {
                Intrinsics.checkNotNullParameter(inspectorInfo, "$this$null");
                inspectorInfo.setName("offset");
                inspectorInfo.getProperties().set("offset", offset);
            }

            public InspectorLambda() {
                super(1);
            }
        }
        if (InspectableKt.isDebugInspectorInfoEnabled()) {
            effect = new InspectorLambda();
        } else {
            effect = InspectableKt.getNoInspectorInfo();
        }
        // The new InspectableModifier is appended after the receiver's existing elements by then.
        return modifier.then(new InspectableModifier(offset, true, effect));
    }
}
