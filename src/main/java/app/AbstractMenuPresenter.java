/*
 * Builds and keeps current a view tree for an appcompat MenuBuilder. The constructor fixes the
 * inflater and both layout resources, initForMenu then supplies the menu, and getMenuView inflates
 * the container once and fills it through updateMenuView. That method reuses child views by
 * position, binds each visible item through the subclass's bindItemView and strips leftover
 * children. Close and submenu events go to the callback when one is set.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;

import java.util.ArrayList;

public abstract class AbstractMenuPresenter implements MenuPresenter {
    private MenuPresenter.Callback callback;
    protected Context context;
    public MenuBuilder menu;
    protected LayoutInflater systemInflater;
    private int menuLayoutRes;
    private int itemLayoutRes;
    protected LayoutInflater inflater;
    private int id;
    /**
     * Created once by getMenuView; until then updateMenuView does nothing. The menu layout's root
     * must be a ViewGroup as well as a MenuView, because it is cast to both.
     */
    public MenuView menuView;
    protected Context systemContext;

    public AbstractMenuPresenter(Context context, int menuLayoutRes, int itemLayoutRes) {
        systemContext = context;
        systemInflater = LayoutInflater.from(context);
        this.menuLayoutRes = menuLayoutRes;
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.menu = menu;
    }

    /**
     * The parent only supplies layout parameters and the view is not attached to it, so the caller
     * attaches the result. initialize must run before updateMenuView(true) binds children; later
     * calls return the same view without refreshing it.
     */
    public MenuView getMenuView(ViewGroup viewGroup) {
        if (menuView == null) {
            menuView = (MenuView) systemInflater.inflate(menuLayoutRes, viewGroup, false);
            menuView.initialize(menu);
            updateMenuView(true);
        }
        return menuView;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // childIndex counts filled child slots apart from itemIndex, because shouldIncludeItem may
        // skip items. Example: four visible items with the second rejected and five existing
        // children: items one, three and four bind to children 0 to 2, and the loop below removes
        // children 3 and 4.
        int childIndex;
        ViewGroup viewGroup = (ViewGroup) menuView;
        if (viewGroup == null) {
            return;
        }
        if (menu != null) {
            menu.flagActionItems();
            ArrayList<MenuItemImpl> visibleItems = menu.getVisibleItems();
            int itemCount = visibleItems.size();
            childIndex = 0;
            int itemIndex = 0;
            while (itemIndex < itemCount) {
                MenuItemImpl item = visibleItems.get(itemIndex);
                if (shouldIncludeItem(childIndex, item)) {
                    View child = viewGroup.getChildAt(childIndex);
                    MenuItemImpl oldItem = child instanceof MenuView.ItemView ? ((MenuView.ItemView) child).getItemData() : null;
                    View itemView = getItemView(item, child, viewGroup);
                    // A reused view now showing another item drops its pressed state and skips
                    // drawable animations left over from the earlier item.
                    if (item != oldItem) {
                        itemView.setPressed(false);
                        itemView.jumpDrawablesToCurrentState();
                    }
                    if (itemView != child) {
                        addItemView(itemView, childIndex);
                    }
                    ++childIndex;
                }
                ++itemIndex;
            }
        } else {
            childIndex = 0;
        }
        // Remove the child views that no longer back a visible item
        while (childIndex < viewGroup.getChildCount()) {
            // A removal slides the next child into the same index, so the index moves on only when
            // filterLeftoverView keeps a child; with the default filter a null menu removes every
            // child.
            if (!filterLeftoverView(viewGroup, childIndex)) {
                ++childIndex;
            }
        }
    }

    /**
     * Detaching first is needed because ViewGroup.addView rejects a view that already has a
     * parent.
     */
    protected void addItemView(View view, int index) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        ((ViewGroup) menuView).addView(view, index);
    }

    public boolean shouldIncludeItem(int childIndex, MenuItemImpl item) {
        return true;
    }

    public boolean filterLeftoverView(ViewGroup viewGroup, int childIndex) {
        viewGroup.removeViewAt(childIndex);
        return true;
    }

    @Override
    public void setCallback(MenuPresenter.Callback callback) {
        this.callback = callback;
    }

    public MenuPresenter.Callback getCallback() {
        return callback;
    }

    public MenuView.ItemView createItemView(ViewGroup viewGroup) {
        return (MenuView.ItemView) systemInflater.inflate(itemLayoutRes, viewGroup, false);
    }

    /**
     * Reuses the view when it is already an item view, otherwise inflates one from the item
     * layout; the item is bound either way.
     */
    public View getItemView(MenuItemImpl item, View view, ViewGroup viewGroup) {
        MenuView.ItemView itemView = view instanceof MenuView.ItemView ? (MenuView.ItemView) view : createItemView(viewGroup);
        bindItemView(item, itemView);
        return (View) itemView;
    }

    public abstract void bindItemView(MenuItemImpl item, MenuView.ItemView itemView);

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        if (callback != null) {
            // A null submenu falls back to the root menu.
            MenuBuilder target = subMenu;
            if (subMenu == null) {
                target = menu;
            }
            return callback.onOpenSubMenu(target);
        }
        return false;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
