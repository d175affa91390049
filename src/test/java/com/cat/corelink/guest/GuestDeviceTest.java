/*
 * Exercises the guest screens that use the camera or device location, with ShadowCardCamera and
 * ShadowLocationServices in place. Native graphics mode lets saved photos be decoded and their
 * pixels read. startServer installs the keystore, signs in regular1, restarts the user component
 * and sets animator duration to zero; stopServer stops the app. Screens are built from the Intents
 * that earlier screens started, via nextStarted and start. A later screen's result is handed back
 * by hand with receiveResult. takeCardPhoto and assertUpright hold the business-card steps shared
 * by two tests.
 */
package com.cat.corelink.guest;

import static com.cat.corelink.tools.SignedInApp.nextStarted;
import static com.cat.corelink.tools.SignedInApp.settle;
import static com.cat.corelink.tools.SignedInApp.start;
import static com.cat.corelink.tools.SignedInApp.tap;
import static com.cat.corelink.tools.SignedInApp.texts;
import static com.cat.corelink.tools.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.CreateAccountActivity;
import com.cat.corelink.activity.guest.GetStartedCameraPreUploadActivity;
import com.cat.corelink.activity.guest.GetStartedCameraViewActivity;
import com.cat.corelink.activity.guest.GuestHelpFormActivity;
import com.cat.corelink.activity.guest.GuestServiceRequestActivity;
import com.cat.corelink.activity.guest.onboarding.GuestDealerMapActivity;
import com.cat.corelink.activity.guest.onboarding.GuestSetLocationActivity;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubs.camera.ShadowCardCamera;
import stubs.location.ShadowLocationServices;

/**
 * The guest screens that use the phone's camera and location, with the camera and fused-location
 * stand-ins, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowCardCamera.class, ShadowLocationServices.class})
public class GuestDeviceTest {

    private SignedInApp app;

    @Before
    public void startServer() {
        // The keystore is installed before SignedInApp is built and before the user component is
        // restarted.
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
        CoreLinkApplication.getCoreLinkApplication().restartUserComponent();
        // An animator duration scale of 0 makes animations end at once, so waits don't depend on
        // animation time.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), "animator_duration_scale", 0f);
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void legacyRequestSendsTheCardPhoto() throws Exception {
        // Camera permission is granted first, so the card button goes straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CreateAccountActivity form = start(new Intent(RuntimeEnvironment.getApplication(), CreateAccountActivity.class));
        ((EditText) form.findViewById(R.id.tv_ca_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.tv_ca_email)).setText("ann.lee@example.com");
        ((EditText) form.findViewById(R.id.tv_ca_company)).setText("Lee Paving");
        // No submit tap follows: the wait below expects the sent dialog after the card photo
        // alone.
        takeCardPhoto(form);
        // size() > 1 waits until the dialog shows more than its first text.
        waitFor("sent", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).size() > 1);
        settle(300);
        // The whole text list is compared, so an extra or reordered text fails the test.
        assertEquals(Arrays.asList("Request sent", "Setting up your fleet…", "Got it"),
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void helpFormSendsTheCardPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Started with a question extra; only name and email are filled, with no company.
        Activity form = start(new Intent(RuntimeEnvironment.getApplication(), GuestHelpFormActivity.class)
                .putExtra("question", "How do I add a machine?"));
        ((EditText) form.findViewById(R.id.tv_ca_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.tv_ca_email)).setText("ann.lee@example.com");
        takeCardPhoto(form);
        waitFor("sent", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).size() > 1);
        settle(300);
        // Only the first text is checked for this form.
        assertEquals("Request sent", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
    }

    @Test
    public void legacyRequestNeedsNameAndEmailAndIsSentOnceCorrected() {
        CreateAccountActivity form = start(new Intent(RuntimeEnvironment.getApplication(), CreateAccountActivity.class));
        ((EditText) form.findViewById(R.id.tv_ca_email)).setText("ann.lee");
        // Name empty and an email without a domain: the tap must not send the form.
        tap(form.findViewById(R.id.BTN_ca_submit));
        settle(300);
        // Both the form-wide error and the email error become visible, and a Form error dialog
        // opens.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_form_error).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_ca_email_error).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Form error", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        // The user closes the error, corrects the form, and the next tap sends it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button));
        ((EditText) form.findViewById(R.id.tv_ca_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.tv_ca_email)).setText("ann.lee@example.com");
        // After the corrections the same button sends, and the wait checks for Request sent.
        tap(form.findViewById(R.id.BTN_ca_submit));
        waitFor("sent", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Request sent"));
    }

    @Test
    public void deviceLocationFindsTheDealersNearby() {
        Application application = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and the platform's location is turned on, so the
        // button waits for a position instead of showing the location-off dialog.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager platform = application.getSystemService(LocationManager.class);
        shadowOf(platform).setLocationEnabled(true);
        GuestSetLocationActivity setLocation = start(new Intent(application, GuestSetLocationActivity.class));
        tap(setLocation.findViewById(R.id.use_location_button));
        // No fix yet: the screen waits for the first one.
        settle(300);
        // No position has arrived yet, so no dealer map has been started.
        assertNull(shadowOf(setLocation).getNextStartedActivity());
        // A GPS position with accuracy, time and elapsed-realtime set, passed in through the
        // shadow LocationManager. Once it arrives, the screen starts the map.
        Location seattle = new Location(LocationManager.GPS_PROVIDER);
        seattle.setLatitude(47.6062);
        seattle.setLongitude(-122.3321);
        seattle.setAccuracy(10f);
        seattle.setTime(System.currentTimeMillis());
        seattle.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(platform).simulateLocation(seattle);
        // The map Intent carries the position as lat and lon extras and an empty address, since
        // nothing was typed.
        Intent toMap = nextStarted(setLocation);
        // The 1e-6 delta allows only rounding differences in the doubles.
        assertEquals(47.6062, toMap.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(-122.3321, toMap.getDoubleExtra("lon", 0), 1e-6);
        assertEquals("", toMap.getStringExtra("address"));
        GuestDealerMapActivity map = start(toMap);
        RecyclerView list = map.findViewById(R.id.dealer_list);
        waitFor("dealers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        settle(300);
        List<String> shown = texts(map);
        // 400 Pine St must be shown ahead of 100 Harbor St. If Harbor is missing, its indexOf is
        // -1 and the second part fails.
        assertTrue(shown.toString(), shown.indexOf("400 Pine St") >= 0 && shown.indexOf("400 Pine St") < shown.indexOf("100 Harbor St"));
    }

    @Test
    public void deviceLocationWithoutPermissionAsksForLocation() {
        // No permission is granted and location is not enabled in this test.
        GuestSetLocationActivity setLocation = start(new Intent(RuntimeEnvironment.getApplication(), GuestSetLocationActivity.class));
        tap(setLocation.findViewById(R.id.use_location_button));
        settle(300);
        // The tap shows a dialog whose first text is Location services are off.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Location services are off", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        // Only the permission request of the screen's start was made; the dealer map is not opened.
        for (Intent next; (next = shadowOf(setLocation).getNextStartedActivity()) != null; ) {
            // Any Intent that names a component, such as one for the dealer map, fails here.
            assertNull(next.getComponent());
        }
    }

    @Test
    public void guestServiceRequestIsSentWithAPhoto() {
        // Every row holds a text box with id input, which the input helper fills.
        Activity request = start(new Intent(RuntimeEnvironment.getApplication(), GuestServiceRequestActivity.class));
        View submit = request.findViewById(R.id.submit);
        input(request, R.id.name, "Ann Lee");
        input(request, R.id.company, "Lee Paving");
        input(request, R.id.email, "ann.lee@");
        input(request, R.id.serialNumber, "XYZ12345");
        input(request, R.id.model, "320");
        input(request, R.id.location, "Springfield");
        input(request, R.id.description, "Leaks oil");
        // An invalid email keeps the request from being sent.
        assertTrue(!submit.isEnabled());
        input(request, R.id.email, "ann.lee@example.com");
        // The make is picked from the suggestions of the app's make list.
        AutoCompleteTextView make = request.findViewById(R.id.make).findViewById(R.id.actAutoComplete);
        // Typing Koma filters the app's make list, and settle lets the filtered suggestions
        // arrive.
        make.setText("Koma");
        settle(300);
        // A throwaway ListView carries the make adapter into onItemClick, which is called for
        // position 0, the first suggestion.
        ListView suggestions = new ListView(request);
        suggestions.setAdapter(make.getAdapter());
        make.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        input(request, R.id.description, "Leaks oil");
        // For Koma, suggestion 0 is Komatsu.
        assertEquals("Komatsu", make.getText().toString());
        assertTrue(submit.isEnabled());
        tap(submit);
        waitFor("sent", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).size() > 1);
        settle(300);
        Dialog submitted = ShadowDialog.getLatestDialog();
        // This form's sent dialog shows its first text in upper case.
        assertEquals("REQUEST SENT", texts(submitted.getWindow().getDecorView()).get(0));
        // Add photos: take one with the camera, keep it in the grid, and it is uploaded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Cancel on the sent dialog opens a chooser, and its item 0 leads to the camera.
        tap(submitted.findViewById(R.id.dialog_cancel_button));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        Intent toCamera = nextStarted(request);
        Activity camera = start(toCamera);
        tap(camera.findViewById(R.id.btn_take_photo));
        // One shot: the thumbnail becoming visible shows the photo was saved.
        waitFor("photo saved", () -> camera.findViewById(R.id.img_camera_view_thumbnail).getVisibility() == View.VISIBLE);
        tap(camera.findViewById(R.id.btn_done_photo));
        Activity grid = start(nextStarted(camera));
        RecyclerView photos = grid.findViewById(R.id.recycler_upload_photo);
        assertEquals(1, photos.getAdapter().getItemCount());
        tap(grid.findViewById(R.id.bt_upload_photo));
        // The grid's result goes to the request screen by hand, as the answer to toCamera.
        shadowOf(request).receiveResult(toCamera, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        waitFor("photo added", () -> texts(submitted.getWindow().getDecorView()).contains("Photo added"));
    }

    /** Business card button, camera, preview and Select; the preview's answer reaches the form (the camera forwards it). */
    private static void takeCardPhoto(Activity form) throws Exception {
        // The card button starts the camera with a photo_type extra that must be 6.
        tap(form.findViewById(R.id.BTN_ca_photo));
        Intent toCamera = nextStarted(form);
        assertEquals(6, toCamera.getIntExtra("photo_type", 0));
        GetStartedCameraViewActivity camera = start(toCamera);
        tap(camera.findViewById(R.id.btn_take_photo));
        // The business-card shot is saved turned upright and cropped to the card's band.
        Intent toPreview = nextStarted(camera);
        assertTrue(camera.isFinishing());
        // The preview receives the saved paths as a JSON array string under add_array_photo; the
        // first path is decoded from disk.
        String path = new JSONArray(toPreview.getStringExtra("add_array_photo")).getString(0);
        assertUpright(BitmapFactory.decodeFile(path));
        GetStartedCameraPreUploadActivity preview = start(toPreview);
        assertTrue(texts(preview).contains("Select"));
        tap(preview.findViewById(R.id.bt_submit));
        // The form gets the preview's result as the answer to toCamera, the Intent it started,
        // because the camera passes the result on.
        shadowOf(form).receiveResult(toCamera, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
    }

    /** The card in the photo stands upright: wider than tall, its lines of text at its top left. */
    private static void assertUpright(Bitmap photo) {
        // An upright card photo is wider than it is tall.
        assertTrue(photo.getWidth() + "x" + photo.getHeight(), photo.getWidth() > photo.getHeight());
        // The rect starts inverted, with left at width and top at height, so the first matching
        // pixel sets its top-left. union then grows it around every pixel with blue above 200.
        Rect card = new Rect(photo.getWidth(), photo.getHeight(), 0, 0);
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                if (Color.blue(photo.getPixel(x, y)) > 200) {
                    card.union(x, y);
                }
            }
        }
        // Coordinate sums of the ink pixels, used to find the ink's centre.
        long inkX = 0, inkY = 0, ink = 0;
        for (int y = card.top; y < card.bottom; y++) {
            for (int x = card.left; x < card.right; x++) {
                // Inside the card's bounds, a pixel with red below 60 counts as ink.
                if (Color.red(photo.getPixel(x, y)) < 60) {
                    inkX += x;
                    inkY += y;
                    ink++;
                }
            }
        }
        // Checking ink > 0 here stops the divisions below from dividing by zero.
        assertTrue(card.toString(), card.width() > card.height() && ink > 0);
        // Integer centroid: ink at x 10 and 30 gives 20. The ink centre must lie left of and above
        // the card's centre.
        assertTrue(card + " ink at " + inkX / ink + "," + inkY / ink, inkX / ink < card.centerX() && inkY / ink < card.centerY());
    }

    // Sets the text of the input box inside the given row.
    private static void input(Activity activity, int row, String text) {
        ((EditText) activity.findViewById(row).findViewById(R.id.input)).setText(text);
    }
}
