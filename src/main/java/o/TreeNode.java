package o;

import java.util.Collection;

/**
 * Subclasses can only use the public constructor that takes the marker.
 */
public abstract class TreeNode
{
	private final Object key;
	private final String name;
	private final Location location;
	private final BoundingBox box;
	private final Collection<Object> data;
	private final Collection<TreeNode> children;

	private TreeNode(final Object key, final String name, final Location location, final BoundingBox box, final Collection<?> data, final Collection<? extends TreeNode> children)
	{
		this.key = key;
		this.name = name;
		this.location = location;
		this.box = box;
		// The collections are stored as given, not copied, so a caller who keeps a reference sees
		// later changes.
		this.data = (Collection<Object>) data;
		this.children = (Collection<TreeNode>) children;
	}

	/**
	 * Returns the name.
	 *
	 * @return the name.
	 */
	public final String getName()
	{
		return this.name;
	}

	/**
	 * Returns the location.
	 *
	 * @return the location.
	 */
	public final Location getLocation()
	{
		return this.location;
	}

	/**
	 * Returns the bounding box.
	 *
	 * @return the bounding box.
	 */
	public final BoundingBox getBox()
	{
		return this.box;
	}

	/**
	 * Returns the data items.
	 *
	 * @return the data items.
	 */
	public final Collection<Object> getData()
	{
		return this.data;
	}

	/**
	 * Returns the child nodes.
	 *
	 * @return the child nodes.
	 */
	public final Collection<TreeNode> getChildren()
	{
		return this.children;
	}

	/**
	 * Takes raw collections; the marker is never read and only tells this overload apart from the
	 * private one.
	 */
	public TreeNode(final Object key, final String name, final Location location, final BoundingBox box, final Collection data, final Collection children, final ConstructorMarker marker)
	{
		this(key, name, location, box, data, children);
	}
}
