/*
 * Opens the dealer-install request form by intent with a signed-in owner's machine, submits it
 * once empty and once filled, and checks the dialogs, the result code and the request the server
 * stored. The machine comes from the main screen's user manager and is passed as Gson JSON under
 * the asset extra. serviceRequests reads the server's private request list by reflection, so the
 * newest stored request is the list's last element.
 */
package com.cat.corelink.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.activate.hardware.ActivateDealerInstallServiceRequestActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The owner asks the dealer to install a box on a machine (nothing in this version opens the screen;
 * by intent with the machine as the hardware screens pass it): without a location the form refuses,
 * with one the request is sent and stored.
 */
@RunWith(RobolectricTestRunner.class)
public class DealerInstallRequestTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theOwnerAsksTheDealerToInstallTheBox() throws Exception {
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        // The loop keeps the last asset with serial GHI789; with none, machine stays null and Gson
        // turns it into the string null.
        CatAssetModel machine = null;
        for (CatAssetModel asset : main.getUserManager().getEquipmentList()) {
            if ("GHI789".equals(asset.serialNumber)) {
                machine = asset;
            }
        }
        ActivateDealerInstallServiceRequestActivity form = SignedInApp.start(
                new Intent(main, ActivateDealerInstallServiceRequestActivity.class).putExtra("asset", new Gson().toJson(machine)));
        String equipment = SignedInApp.texts(form).toString();
        // DZ-03 D6 on the form shows it is built from the machine in the asset extra.
        assertTrue(equipment, equipment.contains("DZ-03 D6"));

        SignedInApp.tap(form.findViewById(R.id.act_disr_submit));
        String formError = form.getTextManager().getStringById(R.string.general_form_error_title);
        SignedInApp.waitFor("the form error", () -> Screens.shown(formError) != null);
        // The empty form must stay open behind its error dialog, which is dismissed before the
        // fields are typed.
        assertFalse(form.isFinishing());
        Screens.shown(formError).dismiss();

        Screens.type(form.findViewById(R.id.act_disr_location), R.id.clargs_edittext_field, "North Pit, Chillicothe");
        Screens.type(form.findViewById(R.id.act_disr_description), R.id.clargs_edittext_field, "Please fit the PL542 next week");
        SignedInApp.tap(form.findViewById(R.id.act_disr_submit));
        SignedInApp.waitFor("the sent request", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The last element is the request this submit added.
        JsonObject stored = serviceRequests().get(serviceRequests().size() - 1);
        assertTrue(stored.toString(), stored.toString().contains("North Pit, Chillicothe") && stored.toString().contains("Please fit the PL542 next week"));
    }

    /**
     * Walks app.server's private state field to its serviceRequests list with getDeclaredField and
     * setAccessible; the cast is unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    private List<JsonObject> serviceRequests() throws Exception {
        Field state = app.server.getClass().getDeclaredField("state");
        state.setAccessible(true);
        Object held = state.get(app.server);
        Field requests = held.getClass().getDeclaredField("serviceRequests");
        requests.setAccessible(true);
        return (List<JsonObject>) requests.get(held);
    }
}
