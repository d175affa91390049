package o;

import kotlin.Function;

/**
 * Nine type parameters P1 to P9, plus R, which is passed on to Function.
 */
public interface NineArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> extends Function<R> {
}
