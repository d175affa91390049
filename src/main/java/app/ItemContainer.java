/*
 * Defines a container fed by an ItemSource, and views bound to item data.
 */
package app;

public interface ItemContainer {
	void initialize(ItemSource source);

	public interface ItemView {
		void initialize(ItemData itemData, int position);

		ItemData getItemData();

		boolean prefersCondensedTitle();
	}
}
