package app;

import kotlin.Function;

/**
 * Function of five arguments that is also a Function of its result type R.
 */
public interface FiveArgFunction<P1, P2, P3, P4, P5, R> extends Function<R>{
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5);
}
