/*
 * Composable body that runs the stored content with a fixed constraints scope, or skips to the
 * group end when the composer allows it.
 */
package o;

final class BoxWithConstraintsContent extends LambdaBase implements TwoArgFunction {
    final TriFunction<ConstraintsScope, ComposeContext, Integer, UnitValue> content;
    final ConstraintsScopeImpl unloaded;
    final int dirty;

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((ComposeContext) composer, ((Number) changed).intValue());
        return UnitValue.INSTANCE;
    }

    public final void invoke(ComposeContext composer, int i) {
        // Skips only when bits 0, 1 and 3 of i read exactly 2 and the composer is skipping: i = 2
        // gives (2 & 11) ^ 2 = 0, while i = 3 gives 1 and runs.
        if ((((i & 11) ^ 2) != 0) || !composer.getSkipping()) {
            // Moves bits 10 to 12 of dirty down to bits 4 to 6, so dirty = 2048 passes 32.
            this.content.invoke(this.unloaded, composer, Integer.valueOf(this.dirty >> 6 & 112));
        } else {
            composer.skipToGroupEnd();
        }
    }

    BoxWithConstraintsContent(TriFunction<? super ConstraintsScope, ? super ComposeContext, ? super Integer, UnitValue> content, ConstraintsScopeImpl unloaded, int dirty) {
        super(2);
        this.content = (TriFunction<ConstraintsScope, ComposeContext, Integer, UnitValue>) content;
        this.unloaded = unloaded;
        this.dirty = dirty;
    }
}
