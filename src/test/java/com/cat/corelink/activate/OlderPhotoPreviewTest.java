/*
 * Writes a solid-colour JPEG into the app's files directory and passes its path, in a one-element
 * JSON array, to the older photo preview screen. It checks that the screen decodes and shows the
 * photo, and that confirming returns RESULT_OK with the same JSON text. Native graphics mode gives
 * real JPEG encoding and decoding, which the pixel comparison in close() depends on.
 */
package com.cat.corelink.activate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.activate.ActivateScanQRCameraPreUploadActivity;
import com.cat.corelink.tools.SignedInApp;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The older scanner's photo step (nothing in this version opens it; by intent with the photos taken):
 * the first photo is shown, and confirming hands the photos back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderPhotoPreviewTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theFirstPhotoIsShownAndTheListHandedBack() throws Exception {
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        // Kept under the app's files directory, so the screen can open it by the absolute path in
        // the extra.
        File photo = new File(main.getFilesDir(), "label.jpg");
        Bitmap shot = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        // One uniform colour, so the sampled pixel at (10, 10) has the same expected value however
        // the image is scaled on screen.
        shot.eraseColor(Color.rgb(200, 180, 40));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Quality 90 is lossy, and the screen decodes to fewer colour bits, so the check
            // allows a tolerance and not an exact match.
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A JSON array holding the single absolute path, in the form the screen reads from
        // "add_array_photo".
        String photos = new JSONArray().put(photo.getAbsolutePath()).toString();
        Activity preview = SignedInApp.start(new Intent(main, ActivateScanQRCameraPreUploadActivity.class).putExtra("add_array_photo", photos));
        ImageView shown = preview.findViewById(R.id.iv_photo_preview);
        // The photo, decoded as the screen asks (16-bit colour, so each channel within a step of 8).
        SignedInApp.waitFor("the photo", () -> shown.getDrawable() instanceof BitmapDrawable
                && close(((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(10, 10), shot.getPixel(10, 10)));
        SignedInApp.tap(preview.findViewById(R.id.confirm_button));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // Compared as whole strings, so the screen must return the same array text, not only the
        // same paths.
        assertEquals(photos, shadowOf(preview).getResultIntent().getStringExtra("add_array_photo"));
    }

    /**
     * Compares only red, green and blue, and ignores alpha, allowing each to differ by up to 8.
     * For example, 200,180,40 against 200,176,40 passes (differences 0, 4, 0), but a red of 190
     * fails (10 > 8).
     */
    private static boolean close(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) <= 8 && Math.abs(Color.green(color) - Color.green(expected)) <= 8
                && Math.abs(Color.blue(color) - Color.blue(expected)) <= 8;
    }
}
