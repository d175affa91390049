package o;

import kotlin.Function;

/**
 * Two-argument callback whose result type R is shared with Function.
 */
public interface Function2<P1, P2, R> extends Function<R> {
    R invoke(P1 p1, P2 p2);
}
