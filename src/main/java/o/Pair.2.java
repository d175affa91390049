/*
 * Immutable two-value holder whose equals and hashCode compare both components. A null component
 * counts as hash 0.
 */
package o;

public class Pair<F, S>
{

	public final F first;
	public final S second;

	public Pair(F first, S second)
	{
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Pair && ObjectsHelper.equals(((Pair
			<?, ?>) o).first, first) && ObjectsHelper
			.equals(((Pair<?, ?>) o).second, second);
	}

	@Override
	public int hashCode()
	{
		// XOR lets equal hashes cancel: if both components hash to 7, the result is 7 ^ 7 = 0.
		return (first == null ? 0 : first.hashCode()) ^ (second == null
			? 0 : second.hashCode());
	}

	@SuppressWarnings("StringConcatenationMissingWhitespace")
	@Override
	public String toString()
	{
		return "Pair{" + first + " " + second + "}";
	}

	public static <A, B> Pair<A, B> create(A a, B b)
	{
		return new Pair<>(a, b);
	}
}
