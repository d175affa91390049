package stubs.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the phone's camera (a Robolectric shadow of android.hardware.Camera): it opens,
 * previews and releases as Robolectric's camera shadow does, and a picture hands the JPEG callback, on
 * the main looper, a real photo (a business card on a desk, as the back sensor frames it) instead of no
 * bytes. Tests name it in {@code @Config(shadows = ShadowCardCamera.class)}.
 */
@Implements(Camera.class)
public class ShadowCardCamera extends ShadowCamera {

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // As the platform does, the callbacks come later on the app's main looper, not inside the call.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (raw != null) {
                raw.onPictureTaken(null, camera);
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(photo(), camera);
            }
        });
    }

    /**
     * A 1600x1200 shot as a phone's back sensor takes it: the sensor lies landscape in a phone held
     * upright, so the scene (a card upright across the middle of a 1200x1600 view) comes turned 90
     * degrees anticlockwise, and a 90 degree clockwise turn stands it upright again. Compressed as the
     * camera does.
     */
    public static byte[] photo() {
        Bitmap shot = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.rgb(93, 64, 55));
        canvas.translate(0, 1200);
        canvas.rotate(-90);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(100, 520, 1100, 1080, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(60);
        canvas.drawText("Ann Lee", 160, 640, paint);
        paint.setTextSize(40);
        canvas.drawText("Lee Paving", 160, 720, paint);
        canvas.drawText("ann.lee@example.com", 160, 800, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        shot.recycle();
        return out.toByteArray();
    }
}
