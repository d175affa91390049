/*
 * Builds and drives the app's side navigation drawer. setupDrawer reads the current user into four
 * role flags and fills the header with company, name, email and version text. It also wires the
 * back and logout buttons and installs the item-selection listener. updateMenuItems runs from
 * setupDrawer and refresh and walks every top-level item and its submenu, using those flags to
 * hide role-restricted items and re-titling the others in bold translated text. selectDrawerItem
 * sends a tapped item to a screen, dialog or share sheet. Most items need a connection, and after
 * handling the tap the method checks the item and closes the drawer.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.ContactSupportActivity;
import com.cat.corelink.activity.WebViewActivity;
import com.cat.corelink.activity.dcv.DCVDealerActivity;
import com.cat.corelink.activity.preferences.NotifPreferencesActivity;
import com.cat.corelink.activity.preferences.PreferencesActivity;
import com.cat.corelink.activity.scv.SCVSearchActivity;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.textmanager.ITextManager;
import com.cat.corelink.utils.CustomTypefaceSpan;
import com.cat.corelink.widget.dialog.TermsAndConditionsBottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;

import analytics.AnalyticsEnums;
import common.WalkMeManager;

public class DrawerNavigator extends BaseDrawerNavigator {

    /**
     * These flags are set only in setupDrawer and read by applyVisibility. Until setupDrawer has
     * run they are all false, so a refresh before then hides the dealer, Find SCV and app tour
     * items.
     */
    private boolean isDealer, isLevelSix, isRegularUser, showDemoItems;

    DrawerNavigator(final NavigationView drawerView) {
        super(drawerView);
    }

    @Override
    public void setupDrawer(final BaseActivity activity) {
        // Without an activity or user manager the drawer is left untouched, with no header,
        // listeners or menu changes.
        if (activity != null && activity.getUserManager() != null) {
            final CatUserModel user = (CatUserModel) activity.getUserManager().getUserData();
            final NavigationView navigationView = getDrawerView();
            isDealer = user.isDealer();
            // Only a user level of exactly 6 makes the Find SCV item visible.
            isLevelSix = (user.level == 6);
            isRegularUser = user.isRegularUser();
            // Demo items count as enabled if either the user's own flag or the application-wide
            // demo flag is set.
            showDemoItems = user.demo_mode_enabled || CoreLinkApplication.isDemoMode;

            final String appVersion = activity.getAppVersion(true);
            final String versionAppString = activity.getTextManager().getStringById(R.string.general_version_lbl) + " " + appVersion;
            final Context context = getDrawerView().getContext();
            final View header = getDrawerView().inflateHeaderView(R.layout.drawer_header);
            final TextView textView = header.findViewById(R.id.drawer_header_text_view_companyName);
            // A user without a company shows the fixed text "Sample Company" instead.
            textView.setText(user.company != null ? user.company.name : "Sample Company");
            final TextView mNameText = header.findViewById(R.id.drawer_header_profile_text_view_name);
            mNameText.setTypeface(AppUtils.getFontLight(context));
            mNameText.setTextColor(context.getResources().getColor(R.color.white, null));
            mNameText.setText(user.getName());

            final TextView mEmailText = header.findViewById(R.id.drawer_header_profile_text_view_email);
            mEmailText.setTypeface(AppUtils.getFontLight(context));
            mEmailText.setTextColor(context.getResources().getColor(R.color.white, null));
            mEmailText.setText(user.getEmail());

            final TextView versionApp = header.findViewById(R.id.drawer_header_text_view_version);
            versionApp.setTypeface(AppUtils.getFontLight(context));
            versionApp.setTextColor(context.getResources().getColor(R.color.white, null));
            if (versionAppString != null) {
                versionApp.setText(versionAppString);
            }

            final View closeDrawerView = header.findViewById(R.id.drawer_header_button_back);
            closeDrawerView.setOnClickListener(view -> closeDrawer(activity));
            // Menu visibility is applied only after the role flags above are assigned, because
            // applyVisibility reads them.
            updateMenuItems();
            Button logoutBtn = navigationView.findViewById(R.id.drawer_footer_button_logout);
            logoutBtn.setOnClickListener(view -> logOut(activity));
            logoutBtn.setTypeface(AppUtils.getFontExtraBold(activity));

            // Returning true marks the selection as handled.
            navigationView.setNavigationItemSelectedListener((MenuItem menuItem) -> {
                selectDrawerItem(activity, menuItem);
                return true;
            });
        }
    }

    /**
     * Static helper used by the logout button's listener; it only delegates to the activity.
     */
    static void logOut(BaseActivity activity) {
        activity.logOut();
    }

    /**
     * Handles clicks on drawer items.
     */
    public void selectDrawerItem(final BaseActivity activity, final MenuItem menuItem) {
        // Selecting this item neither checks it nor closes the drawer.
        if (menuItem.getItemId() == 2131362308) {
            return;
        }
        switch (menuItem.getItemId()) {
            case R.id.drawer_items_dealer_connect:
                activity.startActivity(new Intent(activity, DCVDealerActivity.class));
                break;
            case R.id.drawer_items_preferences:
                activity.startActivity(new Intent(activity, PreferencesActivity.class));
                break;
            case R.id.drawer_items_notification_preferences:
                // When offline, notification preferences show a feature-unavailable message, while
                // contact support, terms and privacy show the no-internet dialog.
                if (activity.isOnline()) {
                    activity.startActivity(new Intent(activity, NotifPreferencesActivity.class));
                } else {
                    activity.showFeatureNotAvailableOffline(null);
                }
                break;
            case R.id.drawer_items_app_tour:
                WalkMeManager.getInstance().triggerReleaseNotesWM(null);
                break;
            case R.id.drawer_items_contact_support:
                if (activity.isOnline()) {
                    final Intent contactIntent = new Intent(activity, ContactSupportActivity.class);
                    contactIntent.putExtra("fromSideMenu", true);
                    activity.startActivity(contactIntent);
                } else {
                    activity.showNoInternetDialog();
                }
                break;
            case R.id.drawer_items_terms_and_Conditions:
                if (activity.isOnline()) {
                    // The shared bottom-sheet instance is shown only when it is not already
                    // visible, so a repeated tap while it is open does nothing.
                    if (!TermsAndConditionsBottomSheetDialogFragment.getInstance().isVisible()) {
                        TermsAndConditionsBottomSheetDialogFragment.getInstance().show(
                                activity.getSupportFragmentManager(), "ActionBottomDialog");
                    }
                } else {
                    activity.showNoInternetDialog();
                }
                break;
            case R.id.drawer_items_privancy:
                // The privacy click is tracked before the online check, so it is recorded even
                // when the page cannot open.
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PRIVACY_POLICY_CLICK.name());
                if (activity.isOnline()) {
                    final Intent privacyIntent = new Intent(activity, WebViewActivity.class);
                    // The URL is the privacy link, a slash, the device language short name, then
                    // "/index"; for a short name of "en" it ends in "/en/index".
                    privacyIntent.putExtra(
                            "url",
                            activity.getTextManager().getStringById(R.string.privacy_link) + "/" + activity.getTextManager().getDeviceLanguageCode().getShortName() + "/index");
                    activity.startActivity(privacyIntent);
                } else {
                    activity.showNoInternetDialog();
                }
                break;
            case R.id.drawer_items_find_scv:
                activity.startActivity(new Intent(activity, SCVSearchActivity.class));
                break;
            case R.id.drawer_items_share_app_link:
                final CatAppApiConstants apiConstants = (CatAppApiConstants) CoreLinkApplication.getCoreLinkApplication().getApiFacade().getApiConstants();
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SHARE_APP_LINK_BUTTON_CLICK.name());
                final Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // The same share URL serves as the shared text and as the chooser's title.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, apiConstants.getCATAppShareUrl());
                sharingIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(sharingIntent, apiConstants.getCATAppShareUrl()));
                break;
            default:
                break;
        }
        // Every case, including default, reaches this point. The only tap that skips checking the
        // item and closing the drawer is the early return above.
        menuItem.setChecked(true);
        activity.getPresenter().header().navDrawer().closeDrawers();

    }

    @Override
    public void refresh() {
        // Refresh re-applies visibility and translated titles using the role flags from the last
        // setupDrawer call.
        updateMenuItems();
    }

    /**
     * Submenu children are processed before their parent item. Items nested more than one level
     * deep are not visited.
     */
    private void updateMenuItems() {
        final Menu menu = getDrawerView().getMenu();

        for (int i = 0; i < menu.size(); i++) {
            final MenuItem parentItem = menu.getItem(i);
            SubMenu subMenu = parentItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    applyVisibility(subMenu.getItem(j));
                }
            }
            applyVisibility(parentItem);
        }
    }

    private void applyVisibility(final MenuItem item) {
        // The bold font and text manager are fetched again for each item visited.
        final Typeface fontBold = AppUtils.getFontBold(getDrawerView().getContext());
        ITextManager textManager = TextTranslationManager.getInstance();
        // A hidden item is also disabled, and returning here skips the re-titling below. The three
        // role checks are independent, and each removes only its own item.
        if (item.getItemId() == R.id.drawer_items_dealer_connect && !isDealer) {
            item.setVisible(false);
            item.setEnabled(false);
            return;
        }
        if (item.getItemId() == R.id.drawer_items_find_scv && !isLevelSix) {
            item.setVisible(false);
            item.setEnabled(false);
            return;
        }
        if (item.getItemId() == R.id.drawer_items_app_tour && !isRegularUser) {
            item.setVisible(false);
            item.setEnabled(false);
            return;
        }
        // Without a text manager, items that passed the role checks keep their current titles.
        if (textManager == null) {
            return;
        }
        final ITextManager.TextKey key = textManager
                .getReverseLookupForText(item.getTitle().toString());
        if (key != null) {
            String value = textManager.getStringByKey(key);
            if (value == null) {
                value = "";
            }
            final SpannableString menuTitle = new SpannableString(value);

            // The bold span covers the whole title. INCLUSIVE_INCLUSIVE makes it also cover text
            // later inserted at either end.
            menuTitle.setSpan(
                    new CustomTypefaceSpan("", fontBold),
                    0,
                    menuTitle.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            item.setTitle(menuTitle);
        }
    }

    /**
     * Static helper used by the header back button; closes the drawer through the activity
     * presenter's header.
     */
    static void closeDrawer(BaseActivity activity) {
        activity.getPresenter().header().navDrawer().closeDrawers();
    }
}
