/*
 * Holds a list of HeldItem objects, which may be supplied at construction.
 */
package app;

import java.util.List;

public class ItemHolder
{
    List<HeldItem> items;
    
    public ItemHolder(final List<HeldItem> items) {
        this.items = items;
    }
    
    public ItemHolder() {
    }
}
