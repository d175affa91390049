package com.cat.corelink.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.maintenancesummary.MaintenanceSummaryActivity;
import com.cat.corelink.pccgenericparts.actionrequired.GenericPartsActionRequiredActivity;
import com.cat.corelink.pccgenericparts.replacementparts.GenericPartsReplacementActivity;
import com.cat.corelink.pccgenericparts.replacementparts.GenericPartsReplacementConfirmationActivity;
import com.cat.corelink.pccweb.PCCWebViewActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import common.ModuleUtils;

/**
 * Ordering the parts of the due 250-hour service of ABC123 from its occurrence detail (equipment
 * detail, maintenance card, summary, occurrence): the fuel
 * filter is a generic part with a dealer alternative, the oil sample kit has none; the cart the
 * store stand-in builds opens in the parts web page. Parts the store has no cart for go to its
 * parts list page as a posted form.
 */
@RunWith(RobolectricTestRunner.class)
public class PartsOrderingTest {

    private SignedInApp app;

    @Before
    public void startBackend() {
        app = new SignedInApp("regular1");
    }

    @After
    public void stop() {
        app.stop();
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static <T> T view(Object binding, String name) throws Exception {
        return (T) binding.getClass().getField(name).get(binding);
    }

    private static <T extends Activity> T next(Activity from, Runnable tap) {
        while (Shadows.shadowOf(from).getNextStartedActivity() != null) {
            // drop screens started before the tap
        }
        tap.run();
        return SignedInApp.follow(from);
    }

    /** The maintenance card of the equipment detail once it shows the due service. */
    private static View card(View view) {
        if (view.getId() == R.id.module_list_item && SignedInApp.texts(view).contains("Every 250 Service Hours")) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * From the fleet to the detail of ABC123, its maintenance card, the summary (pulled down) and the
     * occurrence of this interval, whose checklist has loaded.
     */
    private MaintenanceDetailActivity openOccurrence(String interval) throws Exception {
        CatCoreLinkActivity main = app.signIn();
        EquipmentDetailActivity.start(main, main.getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey("ABC123", "CAT")));
        EquipmentDetailActivity equipment = SignedInApp.follow(main);
        equipment.onRefresh();
        SignedInApp.waitFor("the maintenance card", () -> card(equipment.getWindow().getDecorView()) != null);
        MaintenanceSummaryActivity summary = next(equipment, () -> SignedInApp.tap(card(equipment.getWindow().getDecorView())));
        SwipeRefreshLayout refresh = summary.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
        SignedInApp.waitFor("the PM sync", () -> !refresh.isRefreshing());
        SignedInApp.settle(500);
        RecyclerView occurrences = summary.findViewById(R.id.com_cat_equip_overview_alert_recycler_view);
        View row = null;
        while (row == null) {
            for (int i = 0; i < occurrences.getChildCount(); i++) {
                if (row == null && SignedInApp.texts(occurrences.getChildAt(i)).contains(interval)) {
                    row = occurrences.getChildAt(i);
                }
            }
            if (row == null) {
                // the user scrolls the list down to the interval's row
                assertTrue("no row for " + interval, occurrences.canScrollVertically(1));
                occurrences.scrollBy(0, occurrences.getHeight() / 2);
                SignedInApp.settle(300);
            }
        }
        View tapped = row;
        MaintenanceDetailActivity detail = next(summary, () -> SignedInApp.tap(tapped));
        SignedInApp.waitFor("the checklist", () -> SignedInApp.texts(detail).contains("2 parts required"));
        return detail;
    }

    @Test
    public void theDueServicePartsGoToTheStoreCartWithTheChosenDealerPart() throws Exception {
        GenericPartsActionRequiredActivity required = orderParts();
        assertTrue(SignedInApp.texts(required).toString(), SignedInApp.texts(required).contains(
                required.getTextManager().getStringById(R.string.generic_part_action_required_msg)));

        GenericPartsReplacementActivity replace = partsStep(required);
        // Part 1 of 2, the fuel filter: the user picks the high-efficiency filter, touches the box, types 3
        // and closes the keyboard with Done (the box then reads "$3/hr").
        Object filter = stepBinding(replace);
        assertTrue(SignedInApp.texts(replace).toString(), SignedInApp.texts(replace).containsAll(List.of("Part 1 of 2", "Quantity", "Fuel Filter, High Efficiency")));
        SignedInApp.tap(((RecyclerView) view(filter, "partsList")).getChildAt(0));
        SignedInApp.settle(300);
        EditText box = view(filter, "quantityInput");
        SignedInApp.tap(box);
        box.requestFocus();
        box.setText("3");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedInApp.settle(300);
        assertTrue(box.getText().toString(), ((View) view(filter, "nextButton")).isEnabled());
        SignedInApp.tap(view(filter, "nextButton"));
        SignedInApp.settle(500);
        // Part 2 takes its Next with its own quantity; back at part 1 and on again: the filter keeps its 3.
        assertTrue(((View) view(stepBinding(replace), "nextButton")).isEnabled());
        SignedInApp.tap(replace.getPresenter().header().leftButton());
        SignedInApp.settle(500);
        assertEquals("3", ((EditText) view(stepBinding(replace), "quantityInput")).getText().toString());
        SignedInApp.tap(view(stepBinding(replace), "nextButton"));
        SignedInApp.settle(500);
        // Part 2 of 2, the oil sample kit: no alternative, ordered as it is, 2 of them.
        Object kit = stepBinding(replace);
        assertTrue(SignedInApp.texts(replace).toString(), SignedInApp.texts(replace).contains("Part 2 of 2"));
        SignedInApp.tap(view(kit, "quantityInput"));
        ((EditText) view(kit, "quantityInput")).setText("2");
        SignedInApp.settle(300);
        assertTrue(((View) view(kit, "nextButton")).isEnabled());
        GenericPartsReplacementConfirmationActivity confirm = next(replace, () -> {
            try {
                SignedInApp.tap(view(kit, "nextButton"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        SignedInApp.settle(500);
        // The confirmation lists the parts as ordered: the chosen filter, 3 of them, and 2 kits.
        List<String> ordered = SignedInApp.texts(confirm);
        assertTrue(ordered.toString(), ordered.containsAll(List.of("Fuel Filter, High Efficiency", "Quantity: 3", "Oil Sample Kit", "Quantity: 2")));

        Object confirmation = field(confirm, "binding");
        // The kit has no alternative to change to: its row opens no change screen, and the list stays.
        SignedInApp.tap(((RecyclerView) view(confirmation, "partsList")).getChildAt(1));
        SignedInApp.settle(300);
        assertNull(Shadows.shadowOf(confirm).getNextStartedActivity());
        PCCWebViewActivity store = next(confirm, () -> {
            try {
                SignedInApp.tap(view(confirmation, "moreDetails"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        WebView web = store.findViewById(R.id.pcc_web_view);
        Uri cart = Uri.parse(Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(System.getProperty("corelink.server") + "/store/cart", cart.getScheme() + "://" + cart.getEncodedAuthority() + cart.getPath());
        assertEquals("D100", cart.getQueryParameter("dealer"));
        assertEquals("1R-0751:3,PM-SOS-01:2", cart.getQueryParameter("parts"));

        // The page loads; closing the store then asks first, and goes back to the occurrence detail.
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        SignedInApp.settle(300);
        SignedInApp.tap(store.findViewById(R.id.pcc_return_button));
        SignedInApp.settle(300);
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(SignedInApp.texts(leave.getWindow().getDecorView()).contains("Leave the parts store? Your cart is kept."));
        while (Shadows.shadowOf(store).getNextStartedActivity() != null) {
            // drop screens started before the tap
        }
        SignedInApp.tap(leave.findViewById(R.id.dialog_ok_button));
        // the detail already open below comes back to the top
        Intent back = SignedInApp.nextStarted(store);
        assertEquals(MaintenanceDetailActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void partsTheStoreHasNoCartForArePostedToItsPartsListPage() throws Exception {
        // The 1000-hour service needs swing drive oil, which the store's carts can't hold.
        MaintenanceDetailActivity detail = openOccurrence("Every 1000 Service Hours");
        SignedInApp.tap(detail.findViewById(R.id.complete_service));
        PCCWebViewActivity store = next(detail, () -> SignedInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.order_parts_btn)));
        WebView web = store.findViewById(R.id.pcc_web_view);
        String page = Shadows.shadowOf(web).getLastLoadedUrl();
        assertEquals(System.getProperty("corelink.server") + "/webapp/wcs/stores/servlet/CATSISIntegration", page);

        // The web view asks the screen for the page as it loads it: the screen posts the parts form.
        WebResourceResponse posted = Shadows.shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(page); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        String form = new String(posted.getData().readAllBytes(), StandardCharsets.UTF_8).replace("&lt;", "<").replace("&gt;", ">");
        assertTrue(form, form.contains("<dt>dealerCode</dt><dd>D100</dd>") && form.contains("<dt>storeId</dt><dd>21801</dd>"));
        assertTrue(form, form.contains("<Number>093-7521</Number><Quantity>1</Quantity>")
                && form.contains("<Number>SDO-5L</Number><Quantity>2</Quantity>") && form.contains("<SerialNumber>ABC123</SerialNumber>"));
    }

    /** The parts order screen of the due 250-hour service, from its occurrence's Complete service. */
    private GenericPartsActionRequiredActivity orderParts() throws Exception {
        MaintenanceDetailActivity detail = openOccurrence("Every 250 Service Hours");
        SignedInApp.tap(detail.findViewById(R.id.complete_service));
        GenericPartsActionRequiredActivity required = next(detail,
                () -> SignedInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.order_parts_btn)));
        SignedInApp.settle(500);
        return required;
    }

    /** The dealer-part step of the due 250-hour service opened from its parts order screen, at part 1 of 2. */
    private GenericPartsReplacementActivity partsStep(GenericPartsActionRequiredActivity required) throws Exception {
        View proceed = view(field(required, "binding"), "proceedButton");
        GenericPartsReplacementActivity replace = next(required, () -> SignedInApp.tap(proceed));
        SignedInApp.settle(500);
        return replace;
    }

    private static Object stepBinding(FragmentActivity replace) throws Exception {
        return field(replace.getSupportFragmentManager().findFragmentById(R.id.root_fragment), "binding");
    }

    @Test
    public void aPartChangedFromTheConfirmationKeepsItsQuantityWhenThePhoneTurns() throws Exception {
        GenericPartsReplacementActivity replace = partsStep(orderParts());
        // The user picks the high-efficiency filter, and takes the kit as listed to the confirmation.
        SignedInApp.tap(((RecyclerView) view(stepBinding(replace), "partsList")).getChildAt(0));
        SignedInApp.settle(300);
        SignedInApp.tap(view(stepBinding(replace), "nextButton"));
        SignedInApp.settle(500);
        View kitNext = view(stepBinding(replace), "nextButton");
        GenericPartsReplacementConfirmationActivity confirm = next(replace, () -> SignedInApp.tap(kitNext));
        SignedInApp.settle(500);
        // The filter's row opens its change screen: the user types 5 there and turns the phone.
        View filterRow = ((RecyclerView) view(field(confirm, "binding"), "partsList")).getChildAt(0);
        GenericPartsReplacementActivity change = next(confirm, () -> SignedInApp.tap(filterRow));
        SignedInApp.settle(500);
        SignedInApp.tap(view(stepBinding(change), "quantityInput"));
        ((EditText) view(stepBinding(change), "quantityInput")).setText("5");
        SignedInApp.settle(300);
        GenericPartsReplacementActivity turned = (GenericPartsReplacementActivity) SignedInApp.started.stream()
                .filter(screen -> screen.get() == change).findFirst().get().recreate().get();
        SignedInApp.settle(500);
        assertEquals("5", ((EditText) view(stepBinding(turned), "quantityInput")).getText().toString());
        // Back leaves the change screen.
        SignedInApp.tap(turned.getPresenter().header().leftButton());
        assertTrue(turned.isFinishing());
    }

    @Test
    public void aQuantityThatIsNoWholeNumberOrZeroIsRefused() throws Exception {
        GenericPartsReplacementActivity replace = partsStep(orderParts());
        Object filter = stepBinding(replace);
        // The fuel filter's box holds no number: choosing the alternative leaves Next grey until one is typed.
        SignedInApp.tap(view(filter, "quantityInput"));
        ((EditText) view(filter, "quantityInput")).setText("abc");
        SignedInApp.tap(((RecyclerView) view(filter, "partsList")).getChildAt(0));
        SignedInApp.settle(300);
        assertFalse(((View) view(filter, "nextButton")).isEnabled());
        ((EditText) view(filter, "quantityInput")).setText("3");
        SignedInApp.settle(300);
        SignedInApp.tap(view(filter, "nextButton"));
        SignedInApp.settle(500);
        // Part 2 of 2, the oil sample kit, has no alternative: 0 of it can't be ordered.
        Object kit = stepBinding(replace);
        SignedInApp.tap(view(kit, "quantityInput"));
        ((EditText) view(kit, "quantityInput")).setText("0");
        SignedInApp.settle(300);
        assertFalse(((View) view(kit, "nextButton")).isEnabled());
    }

    @Test
    public void orderAsListedAfterLeavingTheStepOrdersTheListedQuantities() throws Exception {
        GenericPartsActionRequiredActivity required = orderParts();
        GenericPartsReplacementActivity replace = partsStep(required);
        // The user types 3 for the fuel filter (listed with 1), leaves the step and orders the parts as listed.
        SignedInApp.tap(view(stepBinding(replace), "quantityInput"));
        ((EditText) view(stepBinding(replace), "quantityInput")).setText("3");
        SignedInApp.settle(300);
        SignedInApp.tap(replace.getPresenter().header().leftButton());
        SignedInApp.settle(300);
        View asListed = view(field(required, "binding"), "skipButton");
        PCCWebViewActivity store = next(required, () -> SignedInApp.tap(asListed));
        Uri cart = Uri.parse(Shadows.shadowOf((WebView) store.findViewById(R.id.pcc_web_view)).getLastLoadedUrl());
        assertEquals("1R-0750:1,PM-SOS-01:1", cart.getQueryParameter("parts"));
    }
}
