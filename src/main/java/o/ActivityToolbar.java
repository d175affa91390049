/*
 * Contract for an activity's toolbar. It exposes the toolbar view, its tab and navigation drawer
 * managers, and its left and right action buttons. It also offers title, alignment, notification,
 * spinner and header-layout controls.
 */
package o;

import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cat.corelink.activity.BaseActivity;

public interface ActivityToolbar {
    Toolbar toolbar();

    TabManager tabs();

    DrawerManager navDrawer();

    void createSpinner(BaseActivity activity);

    void setTitle(String str, String str2);

    void setTitle(SpannableStringBuilder spannableStringBuilder, String str);

    void setTitle(String str);

    void setTitleAlignment(int i);

    void setShowNotifications(boolean show);

    ImageView leftButton();

    ImageView rightButton1();

    ImageView rightButton2();

    TextView rightButton3();

    void setHeaderType(HeaderType headerType);


    /**
     * Header layouts: full navigation with tabs, or minimal with or without a back button.
     */
    public static enum HeaderType {
        FULL_NAV_TABS,
        MIN_BACK,
        MIN_NO_BACK;

        private HeaderType() {
        }
    }
}
