/*
 * Wraps caller-supplied luminance bytes as a fixed 1280x720 frame; the plane, image and info views
 * are rebuilt on every call, and close runs the given callback only the first time.
 */
package stubs.camerax;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.SystemClock;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import java.nio.ByteBuffer;

/**
 * Part of the CameraX stand-in ({@link ShadowProcessCameraProvider}): one YUV_420_888 frame of the back
 * camera, as the sensor lies (landscape, to be turned 90 degrees for a phone held upright). Closing it
 * lets the camera hand the analyzer the next frame.
 */
final class CameraFrame implements ImageProxy {

    static final int WIDTH = 1280;
    static final int HEIGHT = 720;
    static final int ROTATION = 90;

    private final byte[] luminance;
    private final Runnable onClose;
    private final long timestamp = SystemClock.elapsedRealtimeNanos();
    private Rect cropRect = new Rect(0, 0, WIDTH, HEIGHT);
    private boolean closed;

    CameraFrame(byte[] luminance, Runnable onClose) {
        this.luminance = luminance;
        this.onClose = onClose;
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            onClose.run();
        }
    }

    @Override
    public Rect getCropRect() {
        return cropRect;
    }

    @Override
    public void setCropRect(Rect rect) {
        cropRect = rect == null ? new Rect(0, 0, WIDTH, HEIGHT) : rect;
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public PlaneProxy[] getPlanes() {
        Image.Plane[] planes = getImage().getPlanes();
        PlaneProxy[] proxies = new PlaneProxy[planes.length];
        for (int i = 0; i < planes.length; i++) {
            Image.Plane plane = planes[i];
            proxies[i] = new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return plane.getRowStride();
                }

                @Override
                public int getPixelStride() {
                    return plane.getPixelStride();
                }

                @Override
                public ByteBuffer getBuffer() {
                    return plane.getBuffer();
                }
            };
        }
        return proxies;
    }

    @Override
    public ImageInfo getImageInfo() {
        return new ImageInfo() {
            @Override
            public TagBundle getTagBundle() {
                return TagBundle.emptyBundle();
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public int getRotationDegrees() {
                return ROTATION;
            }

            @Override
            public void populateExifData(ExifData.Builder exifBuilder) {
                exifBuilder.setOrientationDegrees(ROTATION);
            }
        };
    }

    @Override
    public Image getImage() {
        return new Image() {
            @Override
            public int getFormat() {
                return ImageFormat.YUV_420_888;
            }

            @Override
            public int getWidth() {
                return WIDTH;
            }

            @Override
            public int getHeight() {
                return HEIGHT;
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public int getTransform() {
                return 0;
            }

            @Override
            public int getScalingMode() {
                return 0;
            }

            @Override
            public Plane[] getPlanes() {
                // Both chroma planes are filled with 128, so this stub's frame is always
                // colourless grey, unlike a real camera frame, whose chroma carries the scene;
                // each call also allocates fresh chroma arrays rather than handing back the same
                // buffers.
                byte[] chroma = new byte[WIDTH * HEIGHT / 4];
                java.util.Arrays.fill(chroma, (byte) 128);
                return new Plane[] {plane(luminance, WIDTH), plane(chroma, WIDTH / 2), plane(chroma.clone(), WIDTH / 2)};
            }

            @Override
            public void close() {
                CameraFrame.this.close();
            }
        };
    }

    private static Image.Plane plane(byte[] data, int rowStride) {
        return new Image.Plane() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return 1;
            }

            @Override
            public ByteBuffer getBuffer() {
                return ByteBuffer.wrap(data).asReadOnlyBuffer();
            }
        };
    }
}
