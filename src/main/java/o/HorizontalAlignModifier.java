/*
 * Carries a horizontal alignment as parent data, so a row or column parent can read it as a
 * child's cross-axis alignment. modifyParentData reuses incoming RowColumnParentData or creates a
 * new one, then overwrites only the cross-axis alignment and leaves its other settings as they
 * were. Equality and hashing depend only on the alignment, so two instances with equal alignments
 * are equal whatever their inspector info. The fold, all and then methods forward to the
 * ParentDataModifier defaults.
 */
package o;

/**
 * Parent data modifier that sets the cross-axis alignment from a horizontal alignment.
 */
public final class HorizontalAlignModifier extends InspectorValueInfo implements ParentDataModifier {
    private final Alignment.Horizontal horizontal;

    public HorizontalAlignModifier(Alignment.Horizontal horizontal, Function1<? super InspectorInfo, Unit> inspectorInfo) {
        super(inspectorInfo);
        Intrinsics.checkNotNullParameter(horizontal, "horizontal");
        Intrinsics.checkNotNullParameter(inspectorInfo, "inspectorInfo");
        this.horizontal = horizontal;
    }

    public final Alignment.Horizontal getHorizontal() {
        return this.horizontal;
    }

    @Override
    public RowColumnParentData modifyParentData(Density density, Object data) {
        Intrinsics.checkNotNullParameter(density, "<this>");
        // Any data that is not RowColumnParentData, including null, is replaced by a newly built
        // RowColumnParentData with default settings, so the incoming value is dropped.
        RowColumnParentData parentData = data instanceof RowColumnParentData ? (RowColumnParentData) data : null;
        if (parentData == null) {
            parentData = new RowColumnParentData(0.0f, false, null, 7, null);
        }
        // The horizontal alignment goes through RowColumnImpl, which turns it into the cross-axis
        // alignment form before it is stored.
        parentData.setCrossAxisAlignment(RowColumnImpl.INSTANCE.horizontal$foundation_layout_release(getHorizontal()));
        return parentData;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        HorizontalAlignModifier modifierHorizontalAlign = other instanceof HorizontalAlignModifier ? (HorizontalAlignModifier) other : null;
        if (modifierHorizontalAlign == null) return false;
        // Only the alignment is compared, which keeps equals consistent with hashCode.
        return Intrinsics.areEqual(this.horizontal, modifierHorizontalAlign.horizontal);
    }

    @Override
    public int hashCode() {
        return this.horizontal.hashCode();
    }

    @Override
    public String toString() {
        return "HorizontalAlignModifier(horizontal=" + this.horizontal + ')';
    }

    @Override
    public <R> R foldIn(final R t, final Function2<? super R, ? super Modifier.Element, ? extends R> f) {
        return ParentDataModifier.DefaultImpls.foldIn(this, t, f);
    }

    @Override
    public <R> R foldOut(final R t, final Function2<? super Modifier.Element, ? super R, ? extends R> f) {
        return ParentDataModifier.DefaultImpls.foldOut(this, t, f);
    }

    @Override
    public boolean all(final Function1<? super Modifier.Element, Boolean> predicate) {
        return ParentDataModifier.DefaultImpls.all(this, predicate);
    }

    @Override
    public Modifier then(final Modifier other) {
        return ParentDataModifier.DefaultImpls.then(this, other);
    }
}
