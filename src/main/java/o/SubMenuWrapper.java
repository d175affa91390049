/*
 * Adapts an InternalSubMenu to android.view.SubMenu on top of the MenuWrapper base. Header and
 * icon setters are forwarded to the wrapped menu and return this wrapper, so calls can be chained
 * on the public type. getItem passes the menu's own item through the inherited wrapMenuItem, so
 * callers receive a wrapped item rather than the internal one.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

final class SubMenuWrapper extends MenuWrapper implements SubMenu {
    /**
     * The same object given to the superclass, kept with its sub-menu type so these calls need no
     * cast.
     */
    private final InternalSubMenu menu;

    SubMenuWrapper(Context context, InternalSubMenu subMenu) {
        super(context, subMenu);
        this.menu = subMenu;
    }

    @Override // android.view.SubMenu
    public final MenuItem getItem() {
        // Wrapping goes through the base class, so this item is wrapped the same way as the menu's
        // other items.
        return wrapMenuItem(this.menu.getItem());
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderIcon(int i) {
        this.menu.setHeaderIcon(i);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderIcon(Drawable drawable) {
        this.menu.setHeaderIcon(drawable);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderTitle(int i) {
        this.menu.setHeaderTitle(i);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderTitle(CharSequence charSequence) {
        this.menu.setHeaderTitle(charSequence);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderView(View view) {
        this.menu.setHeaderView(view);
        return this;
    }

    @Override // android.view.SubMenu
    public final void clearHeader() {
        // Forwarded like the setters but returns nothing, as SubMenu declares it void.
        this.menu.clearHeader();
    }

    @Override // android.view.SubMenu
    public final SubMenu setIcon(int i) {
        this.menu.setIcon(i);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setIcon(Drawable drawable) {
        this.menu.setIcon(drawable);
        return this;
    }
}
