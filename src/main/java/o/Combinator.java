package o;

public interface Combinator<R> extends Node<R> {

	/**
	 * Number of inputs this combinator takes.
	 */
	int getArity();
}
