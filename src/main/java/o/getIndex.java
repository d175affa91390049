package o;

/**
 * Two-argument callback whose result type R is shared with useNode.
 */
public interface getIndex<P1, P2, R> extends useNode<R> {
    R invoke(P1 p1, P2 p2);
}
