/*
 * Lays out content through SubcomposeLayout, subcomposing it during measurement inside a
 * ConstraintsScopeImpl built from the incoming constraints and measuring the result with a
 * remembered box measure policy. Each call first folds per-parameter change flags into changed. It
 * skips the body when nothing changed and the composer may skip. Otherwise it applies defaults and
 * remembers a measure lambda keyed on content and policy. It ends by registering a restart lambda
 * that calls this function again with the same values.
 */
package o;

import java.util.List;

public final class BoxWithConstraintsKt {

    public static final void BoxWithConstraints(UiModifier modifier, BoxAlignment contentAlignment, boolean propagateMinConstraints, TriFunction<? super ConstraintsScope, ? super ComposeContext, ? super Integer, UnitValue> content, ComposeContext composer, int $changed, int defaultsChanged) {
        NullChecks.checkNotNullParameter(content, "content");
        ComposeContext startRestartGroup = composer.startRestartGroup(482290720);
        int changed = $changed;
        // Each parameter owns a 3-bit slot in changed: modifier uses mask 14, alignment 112,
        // propagation 896 and content 7168. A defaulted parameter sets its slot to 6. A slot the
        // caller left zero gets 4 if the composer sees the value changed, else 2.
        if ((defaultsChanged & 1) != 0) {
            changed |= 6;
        } else if ((changed & 14) == 0) {
            changed |= startRestartGroup.changed(modifier) ? 4 : 2;
        }
        if ((defaultsChanged & 2) != 0) {
            changed |= 48;
        } else if ((changed & 112) == 0) {
            changed |= startRestartGroup.changed(contentAlignment) ? 32 : 16;
        }
        if ((defaultsChanged & 4) != 0) {
            changed |= 384;
        } else if ((changed & 896) == 0) {
            changed |= startRestartGroup.changed(propagateMinConstraints) ? 256 : 128;
        }
        if ((defaultsChanged & 8) != 0) {
            changed |= 3072;
        } else if ((changed & 7168) == 0) {
            changed |= startRestartGroup.changed(content) ? 2048 : 1024;
        }
        // 5851 keeps bit 0 plus the low and high bits of each slot, and 1170 means all four slots
        // read unchanged. With slots 2, 16, 128 and 1024 the body may skip. A changed content adds
        // 2048 instead of 1024, so the masked value becomes 146 and the body runs.
        if ((changed & 5851) != 1170 || !startRestartGroup.getSkipping()) {
            if ((defaultsChanged & 1) != 0) {
                modifier = (UiModifier) UiModifier.INSTANCE;
            }
            if ((defaultsChanged & 2) != 0) {
                contentAlignment = BoxAlignment.Companion.getTopStart();
            }
            if ((defaultsChanged & 4) != 0) {
                propagateMinConstraints = false;
            }
            // Shifting by 3 moves the alignment slot to mask 14 and the propagation slot to mask
            // 112, the positions of the measure policy's first two parameters.
            int shiftedChanged = changed >> 3;
            final LayoutMeasurePolicy measurePolicy = BoxMeasurePolicies.rememberBoxMeasurePolicy(contentAlignment, propagateMinConstraints, startRestartGroup, (shiftedChanged & 14) | (shiftedChanged & 112));
            startRestartGroup.startReplaceableGroup(-3686552);
            boolean invalid$iv = startRestartGroup.changed(content);
            boolean invalid$iv2 = startRestartGroup.changed(measurePolicy);
            Object it$iv = startRestartGroup.rememberedValue();
            // The lambda is rebuilt only when content or the measure policy changed or nothing has
            // been remembered yet; otherwise the stored lambda is reused.
            if (invalid$iv | invalid$iv2 || it$iv == ComposeContext.Companion.getEmpty()) {
                final int dirty = changed;
                final class MeasurePolicyLambda extends LambdaBase implements TwoArgFunction {
                    MeasurePolicyLambda() {
                        super(2);
                    }

                    @Override
                    public final Object invoke(Object receiver, Object constraints) {
                        return invoke_0kLqBqw((SubcomposeScope) receiver, ((LayoutConstraints) constraints).unbox_impl_2());
                    }

                    /**
                     * On each measure pass this wraps the constraints in a new scope and
                     * subcomposes the content under the single UnitValue slot. It then measures
                     * the returned measurables with the same constraints.
                     */
                    public final MeasureOutcome invoke_0kLqBqw(SubcomposeScope receiver$0, long it) {
                        NullChecks.checkNotNullParameter(receiver$0, "$this$SubcomposeLayout");
                        ConstraintsScopeImpl scope = new ConstraintsScopeImpl((ScreenDensity) receiver$0, it, null);
                        List<MeasurableItem> compose = receiver$0.subcompose(UnitValue.INSTANCE, (TwoArgFunction) ComposableLambdas.composableLambdaInstance(-985531317, true, new BoxWithConstraintsContent(content, scope, dirty)));
                        return measurePolicy.measure_3p2s80s_2((MeasuringScope) receiver$0, compose, it);
                    }
                }
                it$iv = (TwoArgFunction) new MeasurePolicyLambda();
                startRestartGroup.updateRememberedValue(it$iv);
            }
            startRestartGroup.endReplaceableGroup();
            SubcomposeLayouts.SubcomposeLayout(modifier, (TwoArgFunction) it$iv, startRestartGroup, changed & 14, 0);
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        RecomposeScopeUpdater endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            final boolean finalPropagate = propagateMinConstraints;
            final UiModifier finalModifier = modifier;
            final BoxAlignment finalAlignment = contentAlignment;
            final class RestartLambda extends LambdaBase implements TwoArgFunction {
                RestartLambda() {
                    super(2);
                }

                @Override
                public final Object invoke(Object composer2, Object changed2) {
                    invoke((ComposeContext) composer2, ((Number) changed2).intValue());
                    return UnitValue.INSTANCE;
                }

                public final void invoke(ComposeContext composer2, int _$noName_1) {
                    // Re-enters with the caller's original $changed plus bit 0, which lies inside
                    // mask 5851, so the skip test fails and the body runs again. defaultsChanged
                    // is resent so defaults are reapplied the same way.
                    BoxWithConstraintsKt.BoxWithConstraints(finalModifier, finalAlignment, finalPropagate, content, composer2, $changed | 1, defaultsChanged);
                }
            }
            endRestartGroup.updateScope((TwoArgFunction) new RestartLambda());
        }
    }
}
