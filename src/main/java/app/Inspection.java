/*
 * Wraps content so that it runs in inspection mode. Each time the body executes, it adds the
 * composer's composition data to the record's set, then provides inspection mode true and that
 * same set to content. Change flags track whether the two arguments changed, and when both are
 * unchanged and the composer is skipping, the body is skipped. A restart lambda re-invokes
 * Inspectable with the same record and content when its scope restarts.
 */
package app;

import java.util.Set;

public final class Inspection {
    // Records composition data and provides inspection mode to the wrapped content.
    public static final void Inspectable(final CompositionRecord compositionDataRecord, final TwoArgFunction<? super ColorSpace2, ? super Integer, UnitValue> content, ColorSpace2 colorSpace2, int changedFlags) {
        int changed;
        ParameterChecks.checkNotNullParameter(compositionDataRecord, "compositionDataRecord");
        ParameterChecks.checkNotNullParameter(content, "content");
        ColorSpace2 colorSpace2StartRestartGroup = colorSpace2.startRestartGroup(569790502);
        // Bits in mask 14 describe the first argument; if the caller supplied none, the composer
        // is asked: 4 means changed, 2 means the same.
        if ((changedFlags & 14) == 0) {
            changed = (colorSpace2StartRestartGroup.changed(compositionDataRecord) ? 4 : 2) | changedFlags;
        } else {
            changed = changedFlags;
        }
        // Bits in mask 112 do the same for content: 32 means changed, 16 means the same.
        if ((changedFlags & 112) == 0) {
            changed |= colorSpace2StartRestartGroup.changed(content) ? 32 : 16;
        }
        // This is zero only when the masked bits are exactly 2 and 16, meaning both arguments are
        // unchanged and bits 1, 8 and 64 are clear; only then, and only while skipping, is the
        // body skipped.
        if (((changed & 91) ^ 18) != 0 || !colorSpace2StartRestartGroup.getSkipping()) {
            colorSpace2StartRestartGroup.collectParameterInformation();
            // The cast requires the CompositionRecordImpl implementation. The set accumulates data
            // from every run and is shared with content.
            Set<InspectionData> adoptedSetByReflection = ((CompositionRecordImpl) compositionDataRecord).getUserSession();
            adoptedSetByReflection.add(colorSpace2StartRestartGroup.getCompositionData());
            Boolean bool = Boolean.TRUE;
            ProvidedValue<Boolean> providesDefault = InspectionModeLocals.getLocalInspectionMode().provides(bool);
            ProvidedValue<Set<InspectionData>> providesDefault2 = InspectionTables.getLocalInspectionTables().provides(adoptedSetByReflection);
            // Forwards content's change bits (mask 112) plus bit 8.
            LocalFactory.CompositionLocalProvider(new ProvidedValue[]{providesDefault, providesDefault2}, content, colorSpace2StartRestartGroup, (changed & 112) | 8);
        } else {
            colorSpace2StartRestartGroup.skipToGroupEnd();
        }
        RestartScope scopeUpdateScope = colorSpace2StartRestartGroup.endRestartGroup();
        // endRestartGroup may return null, in which case no restart is registered.
        if (scopeUpdateScope != null) {
            final class RestartLambda extends LambdaBase implements TwoArgFunction<ColorSpace2, Integer, UnitValue> {
                RestartLambda() {
                    super(2);
                }

                @Override // app.TwoArgFunction
                public final UnitValue invoke(ColorSpace2 colorSpace22, Integer num) {
                    invoke(colorSpace22, num.intValue());
                    return UnitValue.INSTANCE;
                }

                public final void invoke(ColorSpace2 restartComposer, int restartFlags) {
                    // Restarts add bit 1 to the original flags.
                    Inspection.Inspectable(compositionDataRecord, content, restartComposer, changedFlags | 1);
                }
            }
            scopeUpdateScope.updateScope(new RestartLambda());
        }
    }
}
