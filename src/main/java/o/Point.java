package o;

/**
 * Represents a immutable 2D Point defined by its x and y coordinates.
 */
public class Point
{
	/**
	 * Constructs a Point.
	 *
	 * @param x
	 *     the x coordinate.
	 * @param y
	 *     the y coordinate.
	 */
	public Point(final double x, final double y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Represents the x coordinate.
	 */
	public final double x;

	/**
	 * Represents the y coordinate.
	 */
	public final double y;

	@Override
	public String toString()
	{
		// Example: new Point(1, 2) prints Point{x=1.0, y=2.0}.
		return "Point{" +
			"x=" + this.x +
			", y=" + this.y +
			'}';
	}
}
