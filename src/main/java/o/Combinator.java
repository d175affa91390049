/*
 * A Kotlin function type that also reports its arity as an int.
 */
package o;

import kotlin.Function;

public interface Combinator<R> extends Function<R> {

	int getArity();
}
