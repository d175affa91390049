/*
 * Shows a popup menu anchored to a view. Callers fill the menu from getMenu(), set listeners and
 * call show() or dismiss(), which go straight to the popup controller. The constructor links the
 * menu model and the controller to this object's listener fields. Each bridge reads its field only
 * when the event arrives, so listeners can be set or replaced at any time, and a missing listener
 * is simply skipped.
 */
package o;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

public class MenuPopup {
    private final View anchor;
    private final Context context;
    OnDismissListener dismissListener;
    private final MenuModel menu;
    OnMenuItemClickListener menuItemClickListener;
    final MenuPopupController popup;

    public interface OnDismissListener {
        void onDismiss(MenuPopup menuPopup);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem menuItem);
    }

    public MenuPopup(Context context, View view) {
        this(context, view, 0);
    }

    public MenuPopup(Context context, View view, int i) {
        // Uses the popupMenuStyle theme attribute and no explicit style resource.
        this(context, view, i, R.attr.popupMenuStyle, 0);
    }

    public MenuPopup(Context context, View view, int i, int i2, int i3) {
        this.context = context;
        this.anchor = view;
        MenuModel menuModel = new MenuModel(context);
        this.menu = menuModel;
        menuModel.setCallback(new MenuModel.Callback() {
            @Override
            public final void onMenuModeChange(MenuModel model) {
            }

            @Override
            public final boolean onMenuItemSelected(MenuModel model, MenuItem menuItem) {
                // Without a click listener the selection is reported as not handled.
                if (MenuPopup.this.menuItemClickListener != null) {
                    return MenuPopup.this.menuItemClickListener.onMenuItemClick(menuItem);
                }
                return false;
            }
        });
        // The controller shows this same menu against the anchor, with the two style arguments
        // passed through. Gravity is applied afterwards from the third constructor argument.
        MenuPopupController popupController = new MenuPopupController(context, this.menu, view, false, i2, i3);
        this.popup = popupController;
        popupController.setGravity(i);
        this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                if (MenuPopup.this.dismissListener != null) {
                    MenuPopup.this.dismissListener.onDismiss(MenuPopup.this);
                }
            }
        });
    }

    public Menu getMenu() {
        return this.menu;
    }

    public void show() {
        this.popup.show();
    }

    public void dismiss() {
        this.popup.dismiss();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.menuItemClickListener = onMenuItemClickListener;
    }
}
