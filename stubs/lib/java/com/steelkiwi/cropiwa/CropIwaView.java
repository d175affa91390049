// Stand-in for com.steelkiwi.cropiwa.CropIwaView (cropiwa is not served by the registry): shows the
// image of a Uri and, on crop, writes the whole image to the save config's Uri and reports it.
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.InputStream;
import java.io.OutputStream;

public class CropIwaView extends ImageView {
    private final CropIwaOverlayConfig overlayConfig = new CropIwaOverlayConfig();
    private Uri imageUri;
    private CropSaveCompleteListener cropSaveCompleteListener;

    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public CropIwaView(Context context) {
        super(context);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropIwaOverlayConfig configureOverlay() {
        return overlayConfig;
    }

    public void setImageUri(Uri uri) {
        this.imageUri = uri;
        setImageURI(uri);
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        this.cropSaveCompleteListener = listener;
    }

    public void crop(CropIwaSaveConfig saveConfig) {
        if (imageUri == null) {
            return;
        }
        Bitmap bitmap;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = getContext().getContentResolver().openOutputStream(saveConfig.getDstUri())) {
            bitmap.compress(saveConfig.getCompressFormat(), saveConfig.getQuality(), out);
        } catch (Exception e) {
            return;
        }
        if (cropSaveCompleteListener != null) {
            cropSaveCompleteListener.onCroppedRegionSaved(saveConfig.getDstUri());
        }
    }
}
