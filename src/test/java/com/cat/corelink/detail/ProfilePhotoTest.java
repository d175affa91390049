package com.cat.corelink.detail;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.ProfilePhotoActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import stubs.camera.ShadowCardCamera;

/** The machine's photo, opened by a tap on the photo of its detail screen: taken, cropped, uploaded and stored. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ProfilePhotoTest.ShadowImagesMedia.class)
public class ProfilePhotoTest {

    /** The media store reads the image behind a Uri, as the platform does (Robolectric's hands back a blank 100x100). */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private SignedInApp app;

    @Before
    public void startBackend() {
        app = new SignedInApp("regular1");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aTakenPhotoIsCroppedUploadedAndShownAfterTheNextSync() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "ABC123");
        tap(detail.findViewById(R.id.equip_img));
        Intent photoIntent = DetailScreens.next(detail, ProfilePhotoActivity.class);
        ProfilePhotoActivity photo = SignedInApp.start(photoIntent);
        SignedInApp.settle(500);

        // The phone has a camera app, and the user allows the camera and the storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);

        tap(photo.findViewById(R.id.photo_button));
        Intent capture = shadowOf(photo).getNextStartedActivityForResult().intent;
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            capture = shadowOf(photo).getNextStartedActivityForResult().intent;
        }
        // The camera app writes its 1600x1200 shot where the screen asked.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = photo.getContentResolver().openOutputStream(output)) {
            out.write(ShadowCardCamera.photo());
        }
        shadowOf(photo).receiveResult(capture, Activity.RESULT_OK, null);
        SignedInApp.settle(300);

        tap(photo.findViewById(R.id.confirm_button));
        SignedInApp.waitFor("the upload", photo::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        shadowOf(detail).receiveResult(photoIntent, Activity.RESULT_OK, null);
        SignedInApp.settle(500);

        // The next sync of the machine brings the photo's address back from the backend.
        SwipeRefreshLayout refresh = detail.findViewById(R.id.swipe_refresh_layout);
        refresh.setRefreshing(true);
        DetailScreens.refreshListener(refresh).onRefresh();
        SignedInApp.waitFor("the sync of ABC123", () -> !refresh.isRefreshing());
        SignedInApp.settle(1000);
        String url = detail.getAssetManager().getAssetForUniqueAssetKey("ABC123_CAT").image_url;
        assertTrue(url, url.startsWith("http://127.0.0.1:" + app.server.port() + "/res/"));
        // What was uploaded is the centre square of the 1600x1200 shot: the desk at its corner, the card in its middle.
        try (InputStream in = new URL(url).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(1200, uploaded.getWidth());
            assertEquals(1200, uploaded.getHeight());
            assertNotEquals(Color.WHITE, uploaded.getPixel(10, 10));
            assertEquals(Color.WHITE, uploaded.getPixel(600, 600));
        }
        // The detail screen shows that photo (once loaded, in place of the placeholder shape).
        ImageView image = detail.findViewById(R.id.equip_img);
        SignedInApp.waitFor("the photo on the detail", () -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), shown.getHeight());
        assertEquals(Color.WHITE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
