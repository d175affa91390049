/*
 * Keeps a non-null layout root and builds a new SemanticsTreeNode from its outer semantics on each
 * call.
 */
package o;

public final class UnmergedNodeWrapper {
    private final LayoutTreeNode rootNode;

    public UnmergedNodeWrapper(LayoutTreeNode rootNode) {
        Intrinsics.checkNotNullParameter(rootNode, "rootNode");
        this.rootNode = rootNode;
    }

    public final SemanticsTreeNode getUnmergedRootSemanticsNode() {
        SemanticsWrapper outerSemantics = SemanticsLookup.getOuterSemantics(this.rootNode);
        // A root with no outer semantics fails here instead of building a node.
        Intrinsics.checkNotNull(outerSemantics);
        return new SemanticsTreeNode(outerSemantics, false);
    }
}
