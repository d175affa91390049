/*
 * Holds the current drawing parameters and the last recorded content-drawing result; size, layout
 * direction, density and font scale all read drawParams, which stays DrawParamsDefaults.EMPTY
 * until setCacheParams$ui_release replaces it. The unit conversions pass this object to
 * peekAvailableContext.ABBI, so they work from whichever drawParams is set at call time.
 */
package o;

public final class getSecondaryBubbleView implements peekAvailableContext {

    private DrawParams drawParams = (DrawParams) DrawParamsDefaults.EMPTY;
    private checkClientTrusted drawResult;

    @Override
    public final int roundToPx_0680j_4(final float n) {
        return peekAvailableContext.ABBI.roundToPx_0680j_4((peekAvailableContext) this, n);
    }

    @Override
    public final float toDp_u2uoSUM_2(final int n) {
        return peekAvailableContext.ABBI.toDp_u2uoSUM_2((peekAvailableContext) this, n);
    }

    @Override
    public final float toPx__R2X_6o_2(final long n) {
        return peekAvailableContext.ABBI.toPx__R2X_6o_2((peekAvailableContext) this, n);
    }

    @Override
    public final float toPx_0680j_4_2(final float n) {
        return peekAvailableContext.ABBI.toPx_0680j_4_2((peekAvailableContext) this, n);
    }

    @Override
    public final long toSize_XkaWNTQ_2(final long n) {
        return peekAvailableContext.ABBI.toSize_XkaWNTQ_2((peekAvailableContext) this, n);
    }

    /**
     * Rejects a null argument; every later size, density and direction query reads the new params.
     */
    public final void setCacheParams$ui_release(final DrawParams drawParams) {
        getStartIndex.checkNotNullParameter((Object) drawParams, "<set-?>");
        this.drawParams = drawParams;
    }

    public final checkClientTrusted getDrawResult$ui_release() {
        return this.drawResult;
    }

    public final void setDrawResult$ui_release(final checkClientTrusted drawResult) {
        this.drawResult = drawResult;
    }

    public final long getSize_NH_jbRc() {
        return this.drawParams.getSize_NH_jbRc();
    }

    public final isEnabled getLayoutDirection() {
        return this.drawParams.getLayoutDirection();
    }

    /**
     * Wraps the block in a new checkClientTrusted, stores it as drawResult in place of any earlier
     * one, and returns that same instance.
     */
    public final checkClientTrusted onDrawWithContent(final SideEffect<? super onActivityDestroyed, updateValue> function1) {
        getStartIndex.checkNotNullParameter((Object) function1, "block");
        final checkClientTrusted drawResult = new checkClientTrusted(function1);
        this.setDrawResult$ui_release(drawResult);
        return drawResult;
    }

    @Override
    public final float getDensity() {
        return this.drawParams.getDensity().getDensity();
    }

    @Override
    public final float getFontScale() {
        return this.drawParams.getDensity().getFontScale();
    }
}
