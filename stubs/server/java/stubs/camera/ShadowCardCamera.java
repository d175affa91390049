package stubs.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the phone's camera (a Robolectric shadow of android.hardware.Camera): it opens,
 * previews and releases as Robolectric's camera shadow does, and a picture hands the JPEG callback a
 * real photo (a business card lying on a desk) instead of no bytes. Tests name it in
 * {@code @Config(shadows = ShadowCardCamera.class)}.
 */
@Implements(Camera.class)
public class ShadowCardCamera extends ShadowCamera {

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (raw != null) {
            raw.onPictureTaken(null, camera);
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(photo(), camera);
        }
    }

    /** A 1600x1200 shot, as a landscape sensor takes it, compressed as the camera does. */
    public static byte[] photo() {
        Bitmap shot = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.rgb(93, 64, 55));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(300, 400, 1300, 800, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(60);
        canvas.drawText("Ann Lee", 360, 520, paint);
        paint.setTextSize(40);
        canvas.drawText("Lee Paving", 360, 600, paint);
        canvas.drawText("ann.lee@example.com", 360, 680, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        shot.recycle();
        return out.toByteArray();
    }
}
