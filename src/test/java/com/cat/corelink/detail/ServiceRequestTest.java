/*
 * Drives the signed-in app under Robolectric against a local HTTP server that SignedInApp starts,
 * then reads back what that server stored. startBackend gives each test its own SignedInApp and
 * stop shuts it down. The service-request test hands each screen's started Intent to the next
 * through DetailScreens.next and SignedInApp.start: equipment detail, request form, submit dialog,
 * camera, pre-upload grid, then back to the form. The help test reaches ContactSupportActivity
 * from the main screen's help tab. Service requests are checked over HTTP with get. Help requests
 * are read from the server object's fields by reflection in supportRequests.
 */
package com.cat.corelink.detail;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CameraPreUploadActivity;
import com.cat.corelink.activity.CameraViewActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.ContactSupportActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.camera.ShadowCardCamera;

/**
 * The service request from the equipment detail (its fields, submit, then a photo through the camera
 * and the pre-upload grid), and the help request from the help tab, each reaching the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardCamera.class)
public class ServiceRequestTest {

    /**
     * The app and its server for the current test; startBackend replaces it before every test.
     */
    private SignedInApp app;

    @Before
    public void startBackend() {
        // Runs before each test, so every test drives its own SignedInApp signed in as regular1.
        app = new SignedInApp("regular1");
    }

    @After
    public void stop() {
        // Runs after each test, including one that failed, so the server SignedInApp started is
        // stopped.
        app.stop();
    }

    @Test
    public void theDetailsRequestServiceSendsTheRequestWithItsPhotos() throws Exception {
        // DetailScreens opens the equipment detail of serial ABC123 for the signed-in user.
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "ABC123");
        tap(detail.findViewById(R.id.request_service));
        // The tap only records a started Intent. DetailScreens.next takes it from the detail
        // screen, and SignedInApp.start builds the request screen from it.
        ServiceRequestDetailActivity request = SignedInApp.start(DetailScreens.next(detail, ServiceRequestDetailActivity.class));
        // Lets pending work run for 500 ms so the prefilled rows have content before they are
        // read.
        SignedInApp.settle(500);
        // Each form row is a container. field reaches the EditText with id text_view inside the
        // row.
        EditText location = field(request, R.id.equipment_srv_location);
        EditText description = field(request, R.id.equipment_srv_description);
        Button submit = request.findViewById(R.id.equipment_srv_request_service_btn);
        // The machine's serial, model and place are filled in; the description is left to the user.
        assertEquals("ABC123", field(request, R.id.equipment_srv_serialNumber).getText().toString());
        // The serial is shown but can't be edited.
        assertFalse(field(request, R.id.equipment_srv_serialNumber).isEnabled());
        // The location can arrive after the screen has started, so it is polled for rather than
        // read at once.
        SignedInApp.waitFor("the location", () -> location.getText().length() > 0);
        assertEquals("", description.getText().toString());
        assertEquals("Describe the problem", description.getHint().toString());
        // With the description empty, submit stays disabled even though the other rows are filled.
        assertFalse(submit.isEnabled());

        description.setText("Hydraulic leak at the boom");
        // A non-empty description is enough to enable submit here.
        assertTrue(submit.isEnabled());
        // A make typed that the make table doesn't name empties the make: the request can't be sent.
        EditText make = request.findViewById(R.id.equipment_srv_make).findViewById(R.id.autocomplete);
        // The make row's own text box has id autocomplete, and it starts out showing CATERPILLAR.
        assertEquals("CATERPILLAR", make.getText().toString());
        make.setText("Acme");
        assertFalse(submit.isEnabled());
        // The make is matched without regard to case: lowercase caterpillar enables submit again.
        make.setText("caterpillar");
        assertTrue(submit.isEnabled());
        tap(submit);
        // Success shows as a dialog holding Request sent. That dialog is kept because the photo
        // step starts from its cancel button and its Photo added text is checked at the end.
        SignedInApp.waitFor("the request sent", () -> ShadowDialog.getLatestDialog() != null
                && SignedInApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Request sent"));
        Dialog submitted = ShadowDialog.getLatestDialog();

        // Add photos: take three in one camera session, keep them in the grid; they are uploaded into the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Camera permission is granted before this tap, so the camera opens without a permission
        // prompt. Cancel on the sent dialog opens a chooser, and its item 0 leads to the camera.
        tap(submitted.findViewById(R.id.dialog_cancel_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // toCamera is kept because the grid's result is delivered to the request screen as the
        // answer to this Intent.
        Intent toCamera = DetailScreens.next(request, CameraViewActivity.class);
        CameraViewActivity camera = SignedInApp.start(toCamera);
        // Three shots in one session. Each shot waits until done is visible and the loader is
        // gone, so the next tap doesn't land while a photo is still being saved.
        for (int shot = 1; shot <= 3; shot++) {
            tap(camera.findViewById(R.id.btn_take_photo));
            SignedInApp.waitFor("photo " + shot + " saved", () -> camera.findViewById(R.id.btn_done_photo).getVisibility() == View.VISIBLE
                    && !camera.isCATLoaderShowing());
        }
        tap(camera.findViewById(R.id.btn_done_photo));
        // The grid must list all three shots.
        CameraPreUploadActivity grid = SignedInApp.start(DetailScreens.next(camera, CameraPreUploadActivity.class));
        assertEquals(3, ((RecyclerView) grid.findViewById(R.id.recycler_upload_photo)).getAdapter().getItemCount());
        tap(grid.findViewById(R.id.bt_upload_photo));
        // The grid's result code and Intent are handed to the request screen by hand, as the
        // result for toCamera.
        shadowOf(request).receiveResult(toCamera, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        SignedInApp.waitFor("the photo added", () -> SignedInApp.texts(submitted.getWindow().getDecorView())
                .contains("Photo added"));

        // Reads back, with the user's token, the requests the server holds for serial ABC123.
        JsonArray stored = get("/service_requests?serial_number=ABC123").getAsJsonArray("service_requests");
        assertEquals(1, stored.size());
        JsonObject sent = stored.get(0).getAsJsonObject();
        assertEquals("Hydraulic leak at the boom", sent.get("description").getAsString());
        assertEquals(location.getText().toString(), sent.get("location").getAsString());
        // The make typed as caterpillar is stored under the code CAT.
        assertEquals("CAT", sent.get("make").getAsString());
        // type_id is the enum's ordinal, so reordering SRType changes the value expected here.
        assertEquals(CatSubmitServiceRequestTask.SRType.EquipDetailsServiceRequests.ordinal(), sent.get("type_id").getAsInt());
        assertEquals(3, sent.getAsJsonArray("photos").size());
        // Photos are stored as URLs. The first one is fetched and decoded as an image.
        HttpURLConnection photo = (HttpURLConnection) new URL(sent.getAsJsonArray("photos").get(0).getAsString()).openConnection();
        try (InputStream in = photo.getInputStream()) {
            // The photo as the camera screen saved it: a JPEG, its short side at most 640, the shot's 4:3 kept.
            BufferedImage image = ImageIO.read(in);
            assertTrue(image.getHeight() <= 640);
            // Example: 853x640 gives 1.3328, within the 0.01 delta of 4/3.
            assertEquals(4.0 / 3, (double) image.getWidth() / image.getHeight(), 0.01);
        }
    }

    @Test
    public void theHelpTabsEmailCardSendsAHelpRequest() throws Exception {
        // signIn returns the main activity once sign-in is done.
        CatCoreLinkActivity main = app.signIn();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // After switching to the help tab, settle lets its content show before the card is tapped.
        SignedInApp.settle(500);
        // pinned_id_0189 is the view tapped to start ContactSupportActivity.
        tap(main.findViewById(R.id.pinned_id_0189));
        ContactSupportActivity support = SignedInApp.start(DetailScreens.next(main, ContactSupportActivity.class));
        TextView description = support.findViewById(R.id.descriptiontext);
        View submit = support.findViewById(R.id.submitbtn);
        // Nothing typed yet: the request can't be sent.
        assertFalse(submit.isEnabled());

        // Surrounding spaces still count as text for enabling submit. The stored description
        // checked below has them trimmed.
        description.setText("  The fuel level of my excavator is not shown  ");
        assertTrue(submit.isEnabled());
        tap(submit);
        SignedInApp.waitFor("the request sent", () -> ShadowDialog.getLatestDialog() != null
                && SignedInApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Thank you. Our support team will contact you soon."));

        // The server offers no listing call for help requests, so supportRequests reads them from
        // its fields.
        List<JsonObject> stored = supportRequests();
        assertEquals(1, stored.size());
        JsonObject sent = stored.get(0);
        assertEquals("The fuel level of my excavator is not shown", sent.get("description").getAsString());
        // Priority is sent as Medium although the user never picked one.
        assertEquals("Medium", sent.get("priority").getAsString());
        assertEquals(CatSubmitServiceRequestTask.SRType.HelpRequests.ordinal(), sent.get("type_id").getAsInt());
        // Close ends the screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button));
        // Tapping the dialog's OK button must make the support screen call finish.
        assertTrue(support.isFinishing());
    }

    /**
     * Looks up the row by its id, then the text_view EditText inside it.
     */
    private static EditText field(Activity activity, int row) {
        return activity.findViewById(row).findViewById(R.id.text_view);
    }

    /**
     * Opens a connection to the server's port with the signed-in user's access_token header, reads
     * the body as UTF-8 and parses it as a JSON object. A body that isn't an object, or an error
     * status, throws.
     */
    private JsonObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + path).openConnection();
        c.setRequestProperty("access_token", CoreLinkApplication.getCoreLinkApplication().getUserManager().getAccessToken());
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The help requests the stand-in keeps (it has no listing call: the app never asks for one). */
    @SuppressWarnings("unchecked")
    private List<JsonObject> supportRequests() throws Exception {
        // Depends on the server class having a field named state whose value has a field
        // supportRequests holding List<JsonObject>. If either is renamed, getDeclaredField throws
        // NoSuchFieldException.
        Field state = app.server.getClass().getDeclaredField("state");
        // setAccessible lets the field be read whatever its access modifier.
        state.setAccessible(true);
        Object held = state.get(app.server);
        Field requests = held.getClass().getDeclaredField("supportRequests");
        requests.setAccessible(true);
        return (List<JsonObject>) requests.get(held);
    }
}
