/*
 * Declares two abstract methods: an active flag and access to an ItemList.
 */
package app;

public interface ListSource {

    boolean isActive();

    ItemList getList();
}
