/*
 * Drives the signed-in app under Robolectric as regular1 and checks two things. First, marking a
 * machine favourite reaches the backend and survives a new sync. Second, a machine that reports a
 * firmware need raises a dialog that leads to a service request for it. Both tests reach the fleet
 * list through fleet(), which pulls to refresh and waits for the three seeded rows. The helpers
 * find rows by their texts, narrow the list to one row by typing a serial into the search box, and
 * poll with SignedInApp.waitFor instead of waiting a fixed time. Each test creates the SignedInApp
 * held in app; stop() ends it and clears the backend.seed property that the firmware test sets.
 */
package com.cat.corelink.main;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.fragment.FragmentEquipment;
import com.cat.corelink.fragment.vh.FragmentEquipmentViewHolder;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.FavoriteEquipment;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The fleet list's favourites and its request-service (firmware) dialog, from the app's start as regular1. */
@RunWith(RobolectricTestRunner.class)
public class FleetListTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
        // Cleared so a seed file set by one test does not carry over to later tests in the same
        // JVM, which read the same system property.
        System.clearProperty("backend.seed");
    }

    @Test
    public void aMachineMarkedFavouriteIsKeptByTheServerAndAfterANewSync() throws Exception {
        app = new SignedInApp("regular1");
        FragmentEquipmentViewHolder list = fleet(app.signIn());
        // The seed user has ABC123 as a favourite already.
        assertTrue(favourite(list, "ABC123").isChecked());
        assertFalse(favourite(list, "DEF456").isChecked());

        // The row is looked up while the search box still holds DEF456 from the favourite() call
        // above, so it is the only row listed.
        tap(row(list, "DEF456").findViewById(R.id.favoriteButtonContainer));
        // The server is polled through the app's own API task; kept is cleared on each poll so it
        // holds only the latest answer, and the assertions below read that answer once DEF456 is
        // in it.
        List<String> kept = new ArrayList<>();
        SignedInApp.waitFor("DEF456 among the server's favourites", () -> {
            kept.clear();
            kept.addAll(serverFavourites());
            return kept.contains("DEF456");
        });
        // Adding DEF456 must leave the seeded ABC123 in place and must not add GHI789.
        assertTrue(kept.contains("ABC123"));
        assertFalse(kept.contains("GHI789"));

        // A new sync reads the favourites back from the server; both rows stay marked.
        refresh(list);
        // The loader hiding marks the end of the sync that refresh started; the search box is then
        // emptied so all three rows return before each favourite() call narrows the list again.
        SignedInApp.waitFor("the new sync", () -> !app.main.isCATLoaderShowing());
        list.search.setText("");
        SignedInApp.waitFor("the fleet again", () -> list.adapter.getItemCount() == 3);
        assertTrue(favourite(list, "DEF456").isChecked());
        assertTrue(favourite(list, "ABC123").isChecked());
        assertFalse(favourite(list, "GHI789").isChecked());
    }

    @Test
    public void theFirmwareDialogOfTheFleetOpensAServiceRequestForThatMachine() throws Exception {
        // The dozer GHI789 reports that it needs a firmware update (GPS rollover status 5).
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/data/backend-seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the entry whose serialNumber is GHI789 gets the status; the other machines keep
        // their seeded values.
        for (JsonElement machine : seed.getAsJsonArray("equipment")) {
            if ("GHI789".equals(machine.getAsJsonObject().get("serialNumber").getAsString())) {
                machine.getAsJsonObject().addProperty("gps_rollover_status", 5);
            }
        }
        // The edited seed goes to a temp file, and its path is set as backend.seed before
        // SignedInApp is created, so the backend starts with this version; stop() clears the
        // property afterwards.
        File file = File.createTempFile("backend-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.seed", file.getPath());
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        // Called for its wait: the dialog is looked for only after a sync that lists GHI789.
        fleet(main);
        // The user leaves the app and comes back to it, its fleet now synced.
        for (ActivityController<? extends Activity> screen : SignedInApp.started) {
            // Every started screen not yet destroyed is paused and stopped, sending the whole app
            // to the background; destroyed ones are skipped.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop();
            }
        }
        SignedInApp.settle(1500);
        // Only the main activity is brought back; get() throws if main is not among the started
        // controllers.
        ActivityController<? extends Activity> front = SignedInApp.started.stream().filter(c -> c.get() == main).findFirst().get();
        front.start().resume();

        String title = main.getTextManager().getStringById(R.string.general_firmware_update_title);
        // Polls the shown dialogs until one carrying the localized firmware title is showing, then
        // fetches it again because waitFor returns no value.
        SignedInApp.waitFor("the firmware dialog", () -> dialogWith(title) != null);
        Dialog dialog = dialogWith(title);
        List<String> texts = SignedInApp.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(main.getTextManager().getStringById(R.string.general_firmware_update_msg)));
        assertTrue(texts.toString(), texts.contains(main.getTextManager().getStringById(R.string.general_contact_dealer_button)));
        assertTrue(texts.toString(), texts.contains(main.getTextManager().getStringById(R.string.general_remind_me_button)));

        // next() skips started activities of other classes until it reaches a
        // ServiceRequestDetailActivity intent, whose uniqueAssetKey must be the serial GHI789
        // followed by _CAT.
        tap(dialog.findViewById(R.id.firmware_dialog_ok_button));
        Intent request = next(main, ServiceRequestDetailActivity.class);
        assertEquals("GHI789_CAT", request.getStringExtra("uniqueAssetKey"));
        // Starting the request screen from that same intent checks that the machine's serial
        // appears somewhere among its texts.
        Activity screen = SignedInApp.start(request);
        SignedInApp.settle(500);
        assertTrue(SignedInApp.texts(screen).toString(), SignedInApp.texts(screen).toString().contains("GHI789"));
    }

    /** The fleet list of the main screen, after the user pulls it to refresh. */
    private static FragmentEquipmentViewHolder fleet(CatCoreLinkActivity main) throws Exception {
        // The equipment list is the first child fragment of the main screen's first fragment; both
        // get(0) calls depend on that nesting and throw if it changes.
        FragmentEquipment equipment = (FragmentEquipment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        FragmentEquipmentViewHolder list = equipment.getFragmentEquipmentViewHolder();
        refresh(list);
        // Ready when the adapter holds three items and a GHI789 row is laid out; the settle then
        // gives the list a further 500 ms before callers read it.
        SignedInApp.waitFor("the fleet", () -> list.adapter.getItemCount() == 3 && row(list, "GHI789") != null);
        SignedInApp.settle(500);
        return list;
    }

    private static void refresh(FragmentEquipmentViewHolder list) throws Exception {
        // A pull to refresh is simulated by calling the listener that SwipeRefreshLayout keeps in
        // its private mListener field, read by reflection; the lookup throws if the library has no
        // field by that name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipeRefreshLayout)).onRefresh();
    }

    /**
     * Returns the first child row whose texts contain the serial as a substring, or null when none
     * does; only views currently attached to the list are searched.
     */
    private static View row(FragmentEquipmentViewHolder list, String serial) {
        ViewGroup rows = list.equipListView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (SignedInApp.texts(rows.getChildAt(i)).toString().contains(serial)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The favourite mark of a machine's row, which the user finds by typing its serial number into the search box. */
    private static ToggleButton favourite(FragmentEquipmentViewHolder list, String serial) {
        // Leaves the search box holding the serial; callers that need the whole fleet again must
        // clear it, as the first test does.
        list.search.setText(serial);
        // Waits until the filter leaves exactly one item and that item's row is laid out, so the
        // row found next is the filtered one.
        SignedInApp.waitFor("the row of " + serial, () -> row(list, serial) != null && list.adapter.getItemCount() == 1);
        View row = row(list, serial);
        assertNotNull("the row of " + serial + " in " + SignedInApp.texts(list.equipListView), row);
        return row.findViewById(R.id.favoriteToggleButton);
    }

    /** The serial numbers the server keeps as the user's favourites, read through the app's own task. */
    private List<String> serverFavourites() {
        List<String> serials = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag that waitFor polls;
        // onFailure sets it too, so the wait ends and an empty list is returned.
        boolean[] done = {false};
        app.main.getApiFacade().getFavoriteEquipment(new IApiTask.Callback<List<FavoriteEquipment>>() {
            @Override
            public void onSuccess(List<FavoriteEquipment> data) {
                for (FavoriteEquipment favorite : data) {
                    serials.add(favorite.getSerialNumber());
                }
                done[0] = true;
            }

            @Override
            public void onFailure(Object error) {
                done[0] = true;
            }
        });
        SignedInApp.waitFor("the favourites", () -> done[0]);
        return serials;
    }

    /**
     * Takes the activity's started intents in order until one targets the given class; earlier
     * ones are dropped, and the assertion fails when the queue runs out and next is null.
     */
    private static Intent next(Activity activity, Class<? extends Activity> type) {
        Intent next = SignedInApp.nextStarted(activity);
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = SignedInApp.nextStarted(activity);
        }
        assertNotNull("no " + type.getSimpleName() + " after " + activity, next);
        return next;
    }

    private static Dialog dialogWith(String title) {
        // Iterates over a copy of the shown dialogs and returns the first one still showing whose
        // texts include the title, or null.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && SignedInApp.texts(dialog.getWindow().getDecorView()).contains(title)) {
                return dialog;
            }
        }
        return null;
    }
}
