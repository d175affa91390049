/*
 * Static helpers for inspecting and changing the running app's view hierarchy: converting units
 * and colours, reading text out of views, locating root windows, dialogs and popups, and reading
 * or replacing private listeners and window callbacks through reflection. Most window-level
 * lookups start at getRootViews, which reflects into the platform window manager's list of root
 * views and filters it by size and state. getFrontRootView, findTopDecorView, findTargetRootView,
 * isDialogShowing and getCurrentRootGroup all build on that list. Many methods read the current
 * activity from ActivityHolder, so they yield an empty point, null or false while none is set.
 * Many also catch their own exceptions, log through Logger2 and return a neutral value instead of
 * throwing.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ViewUtils2 {
    /**
     * Character cap for extractLimitedText: its concatenation stops growing once it reaches this
     * length and is then cut to exactly this many characters. Because it is a public mutable
     * static, a change applies to every later call.
     */
    public static int maxTextLength = 300;

    /**
     * Scales by the system display density and truncates toward zero. For example, 10 dp at
     * density 2.75 gives 27.5, returned as 27.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns null for a null or empty string unless alpha is 0, in which case the int 0 (fully
     * transparent) is returned. A string that Color.parseColor rejects leaves parsedColor null, so
     * callers must handle null. For example, "#FF0000" with alpha 0.5 gives alpha round(255 * 0.5)
     * = 128, that is 0x80FF0000.
     */
    public static Integer parseColorWithAlpha(String colorString, float alpha) {
        Integer parsedColor = null;
        if (TextUtils.isEmpty(colorString)) {
            if (alpha == 0) return 0;
            return null;
        }
        try {
            parsedColor = Color.parseColor(colorString);
            parsedColor = ViewUtils2.scaleColorAlpha(parsedColor, alpha);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return parsedColor;
    }

    /**
     * Multiplies only the alpha channel by ratio and rounds, leaving RGB unchanged. For example,
     * alpha 200 with ratio 0.25 gives 50. The ratio is expected in 0..1, since Color.argb does not
     * clamp a channel above 255.
     */
    public static int scaleColorAlpha(int color, float ratio) {
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(alpha, r, g, b);
    }

    /**
     * Multiplies each RGB channel by factor and keeps alpha. Channels are capped at 255 so
     * brightening cannot spill into the next channel. For example, red 200 with factor 1.5 gives
     * 300, which is capped to 255, while factor 0.5 gives 100.
     */
    public static int adjustColorBrightness(int color, float factor) {
        int alpha = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(alpha, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
    }

    /**
     * Ids above 1000 are treated as resource ids and resolved to their entry name; if that lookup
     * throws, the numeric id is returned as text. Views without an id (View.NO_ID is -1) or with
     * small ids fall back to the class's simple name, such as "LinearLayout".
     */
    public static String getViewName(View v) {
        if (v.getId() > 1000) {
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                Logger2.error("exception. message: %s", e.getMessage());
                return v.getId() + "";
            }
        } else {
            return v.getClass().getSimpleName();
        }
    }

    /**
     * Returns the navigation bar height only when the display is rotated to ROTATION_270; any
     * other rotation, a null display or any exception gives 0. On API 30+ the context's own
     * display is used, which can be null and then also yields 0.
     */
    public static int getRotatedNavBarOffset(Context context) {
        if (context == null) return 0;
        try {
            Display display;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display = context.getDisplay();
            } else {
                final WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                display = wm.getDefaultDisplay();
            }

            if (null == display) return 0;
            if (display.getRotation() == Surface.ROTATION_270) {
                return getNavigationBarHeight(context);
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Returns the hint, not the typed text. A null hint makes toString throw, which is swallowed,
     * so the result stays the empty string.
     */
    public static String getEditTextHint(EditText et) {
        String extracted = "";
        try {
            extracted = et.getHint().toString();
        } catch (Exception e) {
        }
        return extracted;
    }

    /**
     * Gives whole seconds since the epoch; integer division drops the millisecond remainder.
     */
    public static long nowInSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap. A drawable without
     * an intrinsic size reports -1, which makes createBitmap throw; the error is logged and null
     * is returned. The drawable's bounds are changed as a side effect.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return bitmap;
    }

    /**
     * Prefers the selected item when it is a non-empty String. For other adapter items it reads
     * text from the selected row view through getViewText, which may fall back to a view name.
     * Returns the empty string when nothing is selected or on error.
     */
    public static String getSpinnerText(Spinner spinner) {
        try {
            Object item = spinner.getSelectedItem();
            if (item instanceof String && !TextUtils.isEmpty(((String) item))) {
                return (String) item;
            } else {
                View selectedView = spinner.getSelectedView();
                if (selectedView != null) {
                    return getViewText(selectedView);
                }
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return "";
    }

    /**
     * Falls back to the content description only when the visible text is empty, so views showing
     * no text can still yield a label.
     */
    public static String getTextViewText(TextView tv) {
        try {
            String text = tv.getText().toString();
            if (text.isEmpty() && tv.getContentDescription() != null) {
                text = tv.getContentDescription().toString();
            }
            return text;
        } catch (Exception e) {
            Logger2.error(e.toString());
            return "";
        }
    }

    /**
     * Canonical names are null for anonymous and local classes, so those fall back to getName,
     * which gives something like "Outer$1".
     */
    public static String getClassName(Class m) {
        String className = m.getCanonicalName();
        if (className == null) {
            className = m.getName();
        }
        return className;
    }

    /**
     * Cuts the string to its first length characters; null, empty and already short strings are
     * returned unchanged. For example, truncate("abcdef", 3) gives "abc".
     */
    public static String truncate(final String value, int length) {
        return (!TextUtils.isEmpty(value) && value.length() > length) ? value.substring(0, length) : value;
    }

    /**
     * EditText is tested before TextView because it is a subclass, so edit fields report their
     * hint rather than their contents. Views of other types, and a cleared reference, give the
     * empty string.
     */
    public static String extractSimpleText(WeakReference<View> view) {
        try {
            if (view.get() instanceof EditText) {
                return getEditTextHint(((EditText) view.get()));
            } else if (view.get() instanceof TextView) {
                return getTextViewText(((TextView) view.get()));
            } else if (view.get() instanceof Spinner) {
                return getSpinnerText(((Spinner) view.get()));
            }
        } catch (Exception e) {
            Logger2.error("failed to extractTextFromSimpleView " + e.getMessage());
        }
        return "";
    }

    /**
     * Reads the private mViews field of the window manager object. Depending on platform level
     * that field holds either a List or a View array; the array is wrapped with Arrays.asList, so
     * that list is fixed-size. An unexpected type yields an empty list, while a missing field or
     * an access failure yields null, which getRootViews treats as having no roots.
     */
    public static List<View> getViewsFromManager(Class<?> mWMG, Object mGlobal) {
        List<View> views;
        try {
            final Field fViews = mWMG.getDeclaredField("mViews");
            fViews.setAccessible(true);
            Object object = fViews.get(mGlobal);
            if (object instanceof List) {
                views = (List<View>) fViews.get(mGlobal);
            } else if (object instanceof View[]) {
                views = Arrays.asList((View[]) fViews.get(mGlobal));
            } else {
                views = new ArrayList<>();
            }
        } catch (Exception e) {
            views = null;
        }
        return views;
    }

    /**
     * Converts a point in window coordinates into one relative to the front window's content area
     * by subtracting the content view's window location. The container is the front root view, or
     * else the current activity's decor view. For action-bar activities the container itself is
     * the reference; otherwise its android.R.id.content child is used when present. Returns (0,0)
     * when there is no activity or no container.
     */
    public static Point toWindowPoint(int x, int y) {
        Point windowPoint = new Point();
        try {
            Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
            if (null == currentActivity) {
                return windowPoint;
            }
            boolean isActionBarActivity = SdkViewHelper.isActionBarActivity(currentActivity);
            View container = getFrontRootView();
            if (container == null) {
                final View decorView = currentActivity.getWindow().peekDecorView();
                if (decorView != null) {
                    container = decorView;
                }
            }
            if (null == container) {
                return windowPoint;
            }
            View contentView;
            if (isActionBarActivity) {
                contentView = container;
            } else {
                contentView = container.findViewById(android.R.id.content);
            }
            windowPoint = toWindowRelativePoint(contentView != null ? contentView : container, x, y);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return windowPoint;
    }

    /**
     * Shrinks a size-like point by one system bar. A bar narrower than it is tall is treated as a
     * side bar and its width is taken from x; otherwise, including a square bar, its height is
     * taken from y. The subtraction is applied only if the result stays positive. For example,
     * point (1080, 2340) with a 1080x63 status bar becomes (1080, 2277).
     */
    public static Point adjustPointForView(Point point, View target) {
        int x = point.x;
        int y = point.y;
        int targetWidth = target.getWidth();
        int targetHeight = target.getHeight();
        if (targetWidth < targetHeight) {
            int adjustedX = (x - targetWidth);
            if (adjustedX > 0) {
                x = adjustedX;
            }
        } else {
            int adjustedY = (y - targetHeight);
            if (adjustedY > 0) {
                y = adjustedY;
            }
        }
        return new Point(x, y);
    }

    /**
     * For example, with the view at window location (0, 210), input (500, 700) becomes (500, 490).
     * If getLocationInWindow throws, the point stays (0,0).
     */
    public static Point toWindowRelativePoint(View view, int x, int y) {
        Point relativePoint = new Point();
        try {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            relativePoint.x = x - location[0];
            relativePoint.y = y - location[1];
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return relativePoint;
    }

    /**
     * Walks up the parent chain until a parent is an instance of any given type, and returns that
     * parent. When nothing matches, the walk ends at null, which is returned; with no types given
     * this is always the case. A matching parent that is not a View makes the cast throw, and the
     * catch then returns null.
     */
    public static View findParentOfType(View view, Class... types) {
        try {
            ViewParent parent = view.getParent();
            boolean found = false;
            while (parent != null && !found) {
                for (Class type : types) {
                    if (type.isInstance(parent)) {
                        found = true;
                    }
                }
                if (!found) {
                    parent = parent.getParent();
                }
            }
            return (View) parent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Does a depth-first, pre-order search: it returns the view itself if it matches, or else the
     * first match among its descendants in child order.
     */
    public static View findViewOfType(Class type, View view) {
        if (view == null) {
            return null;
        }
        try {
            if (type.isInstance(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = findViewOfType(type, group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return null;
    }

    /**
     * Chooses the parent root for the view. When forceDecor is set or no dialog is showing, it
     * uses the top decor from getRootViewOf. Otherwise it uses the current activity's own decor
     * view instead of the dialog's window. A null view, or a null chosen root, leaves everything
     * unchanged apart from detaching the view.
     */
    public static void addViewToDecor(Activity activity, View view, boolean forceDecor) {
        try {
            if (view == null) return;
            ViewGroup decor;
            if (forceDecor || !isDialogShowing()) {
                decor = (ViewGroup) getRootViewOf(activity);
            } else {
                decor = (ViewGroup) activity.getWindow().peekDecorView();
            }
            // A view already attached to the chosen root is left in place. A view attached
            // elsewhere is detached first, because addView throws for a child that already has a
            // parent.
            if (view.getParent() != decor) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (decor != null) {
                    decor.addView(view);
                }
            }
        } catch (Exception e) {
            Logger2.error("failed to add view to decor: %s", e.getMessage());
        }
    }

    /**
     * A null view or drawable makes this a no-op, so any existing background is kept.
     */
    public static void setViewBackground(View view, Drawable drawable) {
        if (view != null && drawable != null) {
            view.setBackground(drawable);
        }
    }

    // ---- Touch Listener --- //
    /*
     * Sets the touch listener directly on the view's ListenerInfo through reflection,
     * falling back to setOnTouchListener when that is not possible.
     */
    public static void setTouchListenerSafely(View view, View.OnTouchListener onTouchListener) {
        // The listener is written straight into the view's ListenerInfo object. When that object
        // does not exist yet, the public setter is used instead. Throwable is caught, so
        // reflection failures also fall back to the public setter.
        Object listenerInfo;
        try {
            listenerInfo = getListenerInfo(view);
            if (listenerInfo == null) {
                view.setOnTouchListener(onTouchListener);
                return;
            }

            final Class<?> listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
            final Field mOnTouchListener = listenerInfoClass.getDeclaredField("mOnTouchListener");
            if (mOnTouchListener != null) {
                mOnTouchListener.setAccessible(true);
                mOnTouchListener.set(listenerInfo, onTouchListener);
            }
        } catch (Throwable e) {
            Logger2.error(e.getMessage());
            try {
                view.setOnTouchListener(onTouchListener);
            } catch (Exception ex) {
                Logger2.error(ex.getMessage());
            }
        }
    }

    /**
     * mWindow is looked up only on the view's own runtime class. It therefore works only for root
     * views whose class declares that field; for any other view getDeclaredField throws and the
     * error is just logged.
     */
    public static void setWindowCallback(View view, Window.Callback windowCallback) {
        try {
            Field field = view.getClass().getDeclaredField("mWindow");
            field.setAccessible(true);
            Window window = (Window) field.get(view);
            if (window != null) {
                window.setCallback(windowCallback);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * On API 19+ the script runs through evaluateJavascript with no result callback. Older
     * versions load a javascript: URL instead, which also discards any result.
     */
    public static void evaluateJs(WebView webView, String jsString) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(jsString, null);
        } else {
            webView.loadUrl("javascript:" + jsString);
        }
    }

    // Tints the text cursor through the hidden TextView/Editor fields.
    public static void setCursorColor(EditText editText, int color) {
        // Reads the cursor drawable's resource id and loads that drawable. It tints it with
        // SRC_IN, so the colour replaces the drawable's own colours while keeping its shape. It
        // then stores the drawable twice in the editor's mCursorDrawable array. Any failure, such
        // as a missing field, is swallowed before that final write, so the cursor is left
        // unchanged.
        try {
            Field cursorResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorResField.setAccessible(true);
            int cursorRes = cursorResField.getInt(editText);
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);
            Drawable cursor = ContextCompat.getDrawable(editText.getContext(), cursorRes);
            if (cursor != null) {
                cursor.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            Drawable[] cursors = {cursor, cursor};
            Field cursorField = editor.getClass().getDeclaredField("mCursorDrawable");
            cursorField.setAccessible(true);
            cursorField.set(editor, cursors);
        } catch (Exception e) {
        }
    }

    /**
     * Free headroom is maxMemory minus the used heap, where used heap is totalMemory minus
     * freeMemory. For example, with max 256 MB, total 100 MB and free 20 MB there are 176 MB
     * available, so a request for 150 MB returns true. Returns false on error.
     */
    public static boolean hasFreeMemory(double requiredBytes) {
        try {
            Runtime runtime = Runtime.getRuntime();
            return (float) runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory()) > requiredBytes;
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return false;
        }
    }

    /**
     * Deletes children depth-first before the directory itself, since a non-empty directory cannot
     * be deleted. It stops at the first child that fails and returns false, leaving the remaining
     * entries in place. A path that does not exist also gives false from delete.
     */
    public static boolean deleteRecursively(File file) {
        try {
            if (file.isDirectory()) {
                String[] children = file.list();
                if (null != children) {
                    for (String child : children) {
                        final File childFile = new File(file, child);
                        boolean success = deleteRecursively(childFile);
                        if (!success) {
                            return false;
                        }
                    }
                }
            }
            return file.delete();
        } catch (Exception e) {
            Logger2.error("failed to delete dir " + e.getMessage());
            return false;
        }
    }

    /**
     * The walk starts at the child's parent, so a view is never reported as its own descendant. It
     * stops at the first parent that is not a View, such as the view root. Returns false when
     * either reference is already cleared, or on error.
     */
    public static boolean isDescendantOf(WeakReference<View> parentView, WeakReference<View> childView) {
        try {
            if (parentView.get() == null || childView.get() == null) return false;
            WeakReference<View> tempChild = new WeakReference<>(childView.get());
            while (tempChild.get() != null && tempChild.get().getParent() instanceof View) {
                tempChild = new WeakReference<>(((View) tempChild.get().getParent()));
                if (tempChild.get() != null && tempChild.get().equals(parentView.get())) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return false;
    }

    /**
     * Maps a rotation value to a four-element inset array, indexes 0 to 3. Rotation 0 puts
     * navWidth at index 2, 90 puts navHeight at index 3, 180 puts navWidth at index 0, and 270
     * puts navHeight at index 1. The other listed values combine two of these placements. Any
     * unlisted value, such as 360, behaves like 270.
     */
    public static int[] getRotationInsets(int rotation, int navWidth, int navHeight) {
        switch (rotation) {
            case 90:
                return new int[]{0, 0, 0, navHeight};
            case 45:
                return new int[]{0, 0, navWidth, navHeight};
            case 180:
                return new int[]{navWidth, 0, 0, 0};
            case 135:
                return new int[]{navWidth, 0, 0, navHeight};
            case 270:
                return new int[]{0, navHeight, 0, 0};
            case 315:
                return new int[]{0, navHeight, navWidth, 0};
            case 225:
                return new int[]{navWidth, navHeight, 0, 0};
            case 0:
                return new int[]{0, 0, navWidth, 0};
            default:
                return new int[]{0, navHeight, 0, 0};
        }
    }

    /**
     * Returns the anchor offset inside a width x height box for a gravity name. Unknown names,
     * like "center", give the midpoint; for example, 101x50 gives (50, 25) after integer division.
     * A null gravity throws NullPointerException, because a switch on a String dereferences it.
     */
    public static int[] getGravityOffset(String gravity, int width, int height) {
        switch (gravity) {
            case "top-right":
                return new int[]{width, 0};
            case "top-left":
                return new int[]{0, 0};
            case "bottom-right":
                return new int[]{width, height};
            case "bottom-left":
                return new int[]{0, height};
            case "center":
            default:
                return new int[]{width / 2, height / 2};
        }
    }

    /**
     * Works like dpToPx but accepts a fractional dp value; the result is still truncated.
     */
    public static int dpToPxPrecise(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Inverse of dpToPx, also truncating. For example, 27 px at density 2.75 gives 9.8, returned
     * as 9.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDpPrecise(double px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Scans root views from the last entry to the first, treating the last as front-most, and
     * returns the first suitable one. With includePopup set, a popup window root wins at once. A
     * root that belongs to a dialog fragment is returned next. A decor-like root is skipped when
     * its first child belongs to an Activity that lacks window focus or is finishing, or when it
     * carries the tag checked below; otherwise it is returned. If nothing qualifies, the
     * activity's own decor view is used, which may be null.
     */
    public static View findTopDecorView(Activity activity, boolean includePopup) {
        List<View> rootViews = getRootViews();
        for (int i = rootViews.size() - 1; i >= 0; i--) {
            View rootView = rootViews.get(i);
            if (includePopup && rootView.getClass().toString().contains("PopupDecorView")) {
                return rootView; // special handling for popup view (window w/o activity)
            } else if (isInDialogFragment(rootView)) {
               return rootView;
            } else if (rootView.getClass().toString().contains("DecorView")
                    && !rootView.getClass().toString().contains("PopupDecorView")) {
                // Class names are matched as text because decor view classes are internal to the
                // platform. A root with no first child, or whose child has no context, is passed
                // over.
                View candidate = ((ViewGroup) rootView).getChildAt(0);
                if (candidate != null && candidate.getContext() != null) {
                    if (candidate.getContext() instanceof Activity) {
                        if (!((Activity) candidate.getContext()).hasWindowFocus() || ((Activity) candidate.getContext()).isFinishing()) {
                            continue;
                        }
                        return rootView;
                    } else if (candidate.getContext() instanceof Activity) {
                        continue;
                    } else if (rootView.getTag() != null && rootView.getTag().equals("WALKME_VIEW")){
                        continue;
                    }
                    return rootView;
                }
            }
        }
        return activity.getWindow().peekDecorView();
    }

    /**
     * Reads the platform dimen "navigation_bar_height" from application resources, and returns 0
     * when that id is missing. The value is returned whether or not a bar is actually on screen.
     */
    public static int getNavigationBarHeight(Context context) {
        if (null == context) return 0;
        Resources resources = context.getApplicationContext().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Builds a full-size RelativeLayout whose background draws only the outline of rect, in the
     * layout's own coordinates, using the given colour and stroke width. The layout uses the
     * current activity as its context but is not attached, so the caller must add it to a parent.
     * setAlpha and setColorFilter do nothing, so any transparency must come from color.
     */
    public static RelativeLayout addOutlineOverlay(final RectF rect, final int color, final int width) {
        if (rect == null) {
            return null;
        }
        final RelativeLayout lay = new RelativeLayout(ActivityHolder.getInstance().getCurrentActivity());
        lay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Paint p = new Paint();
        p.setAntiAlias(true);    // make brush nice and smooth
        p.setDither(true);
        p.setColor(color);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(width);
        final Drawable drawable = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawRect(rect, p);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };
        setViewBackground(lay, drawable);
        return lay;
    }

    /**
     * Returns the top decor view, ignoring popup windows.
     */
    public static View getRootViewOf(Activity activity) {
        return findTopDecorView(activity, false);
    }

    /**
     * Returns the content group of the front root view. It is null when there is no root view or
     * no current activity, and also on error.
     */
    public static ViewGroup getCurrentRootGroup() {
        ViewGroup rootGroup = null;
        try {
            View currentRootView = getFrontRootView();
            rootGroup = getContentGroup(currentRootView);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return rootGroup;
    }

    /**
     * Follows TextView.mEditor, then Editor.mInputContentType, then that object's
     * onEditorActionListener. When mInputContentType is null the result is null. Error is caught
     * alongside the reflective exceptions, so linkage errors also end in null.
     */
    public static TextView.OnEditorActionListener getOnEditorActionListener(EditText editText) {
        TextView.OnEditorActionListener listener = null;
        try {
            final Field editorField = Class.forName("android.widget.TextView").getDeclaredField("mEditor");
            Object editor;
            if (editorField != null) {
                editorField.setAccessible(true);
                editor = editorField.get(editText);
            } else {
                editor = null;
            }
            final Field inputContentTypeField = Class.forName("android.widget.Editor").getDeclaredField("mInputContentType");
            Object inputContentType;
            if (inputContentTypeField != null) {
                inputContentTypeField.setAccessible(true);
                inputContentType = inputContentTypeField.get(editor);
            } else {
                inputContentType = null;
            }
            final Field listenerField = Class.forName("android.widget.Editor$InputContentType")
                    .getDeclaredField("onEditorActionListener");
            if (listenerField != null && inputContentType != null) {
                listenerField.setAccessible(true);
                listener = (TextView.OnEditorActionListener) listenerField.get(inputContentType);
            }
        } catch (NoSuchFieldException e) {
            Logger2.error("getOnEditorActionListener() No Such Field. " + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.error("getOnEditorActionListener() Illegal Access. " + e.getMessage());
        } catch (ClassNotFoundException e) {
            Logger2.error("getOnEditorActionListener() Class Not Found. " + e.getMessage());
        } catch (Error e) {
            Logger2.error("getOnEditorActionListener error " + e.getMessage());
        }
        return listener;
    }

    /**
     * Returns text from the first non-empty leaf in the subtree, at most 128 characters. Failing
     * that, it returns the view's id entry name or class name. The result is never null.
     */
    public static String getViewText(View view) {
        String text = extractTextFromTree(new WeakReference<View>(view));
        if (TextUtils.isEmpty(text)) {
            text = getViewName(view);
        }
        return text == null ? "" : text;
    }

    // Top of the decor view's visible frame, 0 when unavailable or negative.
    public static int getVisibleFrameTop(Activity activity) {
        // Exceptions are swallowed and also give 0. A missing decor view falls back to an empty
        // Rect, whose top is 0.
        if (activity == null) {
            return 0;
        }
        try {
            Rect emptyRect = new Rect();
            View decorView = activity.getWindow().peekDecorView();
            int top = (decorView != null ? ViewUtils.getVisibleDisplayBounds(decorView) : emptyRect).top;
            if (top >= 0) {
                return top;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns the configured height of the platform "status_bar_height" dimen, or 0 if it is
     * absent. It does not check whether the bar is visible.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Prefers the landscape-specific dimen and falls back to the generic status bar height when
     * the platform does not define it.
     */
    public static int getLandscapeStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height_landscape", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return getStatusBarHeight(context);
    }

    /**
     * Prefers the portrait-specific dimen, with the same fallback as the landscape variant.
     */
    public static int getPortraitStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height_portrait", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return getStatusBarHeight(context);
    }

    /**
     * Maps the app's densityDpi to a bucket name. 160 gives mdpi, and 213 and 240 give hdpi. 360,
     * 400, 420 and 480 set xxhdpi and fall through to the shared return, while 280 and 320 return
     * the default xhdpi. 560 and 640 give xxxhdpi. Any other value, a missing app or an exception
     * gives xhdpi.
     */
    public static String getDensityName() {
        String densityName = "xhdpi";
        try {
            Context app = ABBI.getApp();
            Context applicationContext = app != null ? app.getApplicationContext() : null;
            if (applicationContext != null) {
                switch (applicationContext.getResources().getDisplayMetrics().densityDpi) {
                    case 160:
                        densityName = "mdpi";
                        break;
                    case 213:
                    case 240:
                        return "hdpi";
                    case 360:
                    case 400:
                    case 420:
                    case 480:
                        densityName = "xxhdpi";
                        // falls through
                    case 280:
                    case 320:
                        return densityName;
                    case 560:
                    case 640:
                        return "xxxhdpi";
                    default:
                        break;
                }
                return densityName;
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return "xhdpi";
    }

    /**
     * True whenever findTargetRootView finds a popup, a dialog-fragment window or a window that
     * does not belong to an activity in front.
     */
    public static boolean isPopupShowing() {
        return findTargetRootView() != null;
    }

    /**
     * Also counts the front root as a dialog when it covers less than 70% of the usable screen
     * area. This catches dialog windows that findTargetRootView does not recognise.
     */
    public static boolean isDialogShowing() {
        boolean showing = isPopupShowing();

        if (!showing) {
            View decor = getFrontRootView();
            if (decor != null) {
                showing = isSmallView(decor);
            }
        }
        return showing;
    }

    /**
     * Compares the view's area with 70% of the usable screen area. For example, on a 1080x2000
     * usable screen the cut-off is 1,512,000 px², so an 800x1200 view (960,000 px²) is small. With
     * no current activity the screen size is (0,0), the cut-off is 0, and no view counts as small.
     * An unmeasured view has area 0 and counts as small whenever the screen size is known.
     */
    public static boolean isSmallView(View view) {
        boolean isSmall = false;
        if (view != null) {
            Point size = getUsableScreenSize();
            float actualArea = (float) (size.x * size.y);
            float currentViewArea = view.getWidth() * view.getHeight();
            isSmall = currentViewArea < actualArea * .7f;
        }
        return isSmall;
    }

    /**
     * Climbs parents until the next parent's class name contains DecorView, or the current view's
     * class name contains DialogLayout, and returns that view. When a parent is not a View, such
     * as the view root, the cast throws and the highest view reached so far is returned.
     */
    public static View getTopViewBelowDecor(View v) {
        try {
            while (v.getParent() != null && !v.getParent().getClass().toString().contains("DecorView") && !v.getClass().toString().contains("DialogLayout")) {
                v = (View) v.getParent();
            }
        } catch (Exception ex) {
            // return what we got so far
        }
        return v;
    }

    /**
     * A null context gives false, and square or undefined orientation also counts as not
     * landscape.
     */
    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity appears. Returns null
     * when the chain ends at a context that is not a wrapper.
     */
    public static Activity getActivityOf(View view) {
        for (Context context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    /**
     * Returns the front-most root, taken as the last entry of getRootViews. It is null only when
     * that list is empty or an exception occurs.
     */
    public static View getFrontRootView() {
        try {
            List<View> rootViews = getRootViews();
            return !rootViews.isEmpty() ? rootViews.get(rootViews.size() - 1) : null;
        } catch (Exception e) {
            Logger2.error("failed to getFrontRootView " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns true if v is the root view of a shown DialogFragment. It checks three sources in
     * turn: the support fragment manager's fragments, the platform fragment manager's back-stack
     * entries, and on API 26+ the platform manager's fragment list. Fragments without a view are
     * skipped. A null current activity or any exception gives false.
     */
    public static boolean isInDialogFragment(View v) {
        try {
            Activity currentAct = ActivityHolder.getInstance().getCurrentActivity();
            if (currentAct != null) {
                if (currentAct instanceof FragmentActivity) {
                    List<Fragment> fragments = ((FragmentActivity) currentAct).getSupportFragmentManager().getFragments();
                    if (fragments != null && !fragments.isEmpty()) {
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                                if (v.equals(fragment.getView().getRootView())) {
                                    return true;
                                }
                            }
                        }
                    }
                }


                FragmentManager fragmentManager = currentAct.getFragmentManager();
                if (fragmentManager == null) return false;

                // Failures while reading the back stack are ignored, so the API 26+ fragment list
                // below is still checked.
                try {
                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                        //find the current presented fragment
                        android.app.Fragment fragment = fragmentManager.findFragmentById(
                                fragmentManager.getBackStackEntryAt(i).getId());
                        if (fragment instanceof android.app.DialogFragment) {
                            if (fragment.getView() != null && v.equals(fragment.getView().getRootView())) {
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    List<android.app.Fragment> fragments = fragmentManager.getFragments();
                    if (fragments != null && !fragments.isEmpty()) {
                        for (android.app.Fragment fragment : fragments) {
                            if (fragment instanceof android.app.DialogFragment && fragment.getView() != null) {
                                if (v.equals(fragment.getView().getRootView())) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return false;
    }

    /**
     * Assumes the parent is a ViewGroup. A parent that is not one, such as the view root, makes
     * the cast fail; that is logged and the view stays attached.
     */
    public static void removeFromParent(View view) {
        try {
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {
            Logger2.error("failed to remove view from decor: %s", e.getMessage());
        }
    }

    /**
     * Reads the Window held in the field mWindow of the view's own class and returns its callback.
     * NoSuchFieldException is expected for views whose class lacks the field and is not logged;
     * other failures are logged.
     */
    public static Window.Callback getWindowCallback(View view) {
        try {
            Field field = view.getClass().getDeclaredField("mWindow");
            field.setAccessible(true);
            Window window = (Window) field.get(view);
            if (window != null) {
                return window.getCallback();
            }
        } catch (Exception e) {
            if (!(e instanceof NoSuchFieldException)) {
                Logger2.error(e.getMessage());
            }
        }
        return null;
    }

    /**
     * Does a depth-first search and returns the first non-empty text found among the leaves, in
     * child order; texts from siblings are not combined. Each level truncates its result to 128
     * characters. The ViewGroup loop re-reads the weak reference on every step and stops if it has
     * been cleared.
     */
    public static String extractTextFromTree(WeakReference<View> view) {
        if (view.get() == null) return "";
        String ret = "";
        try {
            if (view.get() instanceof ViewGroup) {
                int i = 0;
                while (view.get() != null && i < ((ViewGroup) view.get()).getChildCount()) {
                    View tempChild = ((ViewGroup) view.get()).getChildAt(i);
                    String temp = extractTextFromTree(new WeakReference<>(tempChild));
                    if (!TextUtils.isEmpty(temp)) {
                        ret = temp;
                        break;
                    }
                    i++;
                }
            } else { //this is a leaf..
                ret = extractSimpleText(view);
            }

            ret = truncate(ret, 128);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }

        return ret;
    }

    /**
     * Unlike extractTextFromTree, this joins the text of all leaves in child order with no
     * separator. It stops once the running length reaches maxTextLength and then truncates to that
     * length. For example, with the cap at 300, children yielding 200 and 150 characters stop the
     * loop at 350, and the result is the first 300.
     */
    public static String extractLimitedText(WeakReference<View> view) {
        if (view.get() == null) return "";
        String ret = "";
        try {
            if (view.get() instanceof ViewGroup) {
                int i = 0;
                StringBuilder tempAppender = new StringBuilder();
                while (view.get() != null && i < ((ViewGroup) view.get()).getChildCount()) {
                    View tempChild = ((ViewGroup) view.get()).getChildAt(i);
                    String temp = extractLimitedText(new WeakReference<>(tempChild));
                    if (!TextUtils.isEmpty(temp)) {
                        tempAppender.append(temp);
                        if (tempAppender.length() >= maxTextLength) {
                            break;
                        }
                    }
                    i++;
                }
                ret = tempAppender.toString();
            } else { //this is a leaf..
                ret = extractSimpleText(view);
            }

            ret = truncate(ret, maxTextLength);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }

        return ret;
    }

    /**
     * Uses peekDecorView, so it returns null rather than creating a decor view when the window has
     * none yet.
     */
    public static ViewGroup getDecorView(Activity activity) {
        return ((activity != null) && (activity.getWindow() != null)) ? (ViewGroup) activity.getWindow().peekDecorView() : null;
    }

    /**
     * Reads View's private mListenerInfo for the given view. Returns null when the field cannot be
     * read or the view holds no such object.
     */
    public static Object getListenerInfo(View view) {
        try {
            final Class<?> viewClass = Class.forName("android.view.View");
            final Field listenerInfo = viewClass.getDeclaredField("mListenerInfo");
            if (listenerInfo != null) {
                listenerInfo.setAccessible(true);
                return listenerInfo.get(view);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return null;
    }

    /**
     * Returns null when the view has no ListenerInfo or no touch listener set. Reflective failures
     * are logged by kind.
     */
    public static View.OnTouchListener getOnTouchListener(View v) {
        View.OnTouchListener onTouchListener = null;
        try {
            final Object listenerInfo = getListenerInfo(v);
            final Class<?> listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
            final Field mOnTouchListener = listenerInfoClass.getDeclaredField("mOnTouchListener");
            if (mOnTouchListener != null && listenerInfo != null) {
                mOnTouchListener.setAccessible(true);
                onTouchListener = (View.OnTouchListener) mOnTouchListener.get(listenerInfo);
            }
        } catch (NoSuchFieldException e) {
            Logger2.error("getOnTouchListener() No Such Field. " + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.error("getOnTouchListener() Illegal Access. " + e.getMessage());
        } catch (ClassNotFoundException e) {
            Logger2.error("getOnTouchListener() Class Not Found. " + e.getMessage());
        }
        return onTouchListener;
    }

    /**
     * Looks the field up on the runtime class of the ListenerInfo object, rather than by class
     * name as getOnTouchListener does. Any failure gives null.
     */
    public static View.OnFocusChangeListener getOnFocusChangeListener(View view) {
        try {
            final Object listenerInfo = getListenerInfo(view);
            if (listenerInfo != null) {
                Field field = listenerInfo.getClass().getDeclaredField("mOnFocusChangeListener");
                field.setAccessible(true);
                return (View.OnFocusChangeListener) field.get(listenerInfo);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return null;
    }

    /**
     * Returns the window manager's root views that are larger than the configured share of the
     * screen size, falling back to the current activity's decor view.
     */
    public static List<View> getRootViews() {
        // Reflects into the platform's global window manager, using WindowManagerImpl.getDefault
        // below API 17 and WindowManagerGlobal.getInstance from API 17 on. It then reads that
        // manager's root view list for the filtering below.
        List<View> rootViews = null;
        try {
            Class<?> mWMG;
            Object mGlobal;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mWMG = Class.forName("android.view.WindowManagerImpl");
                mGlobal = mWMG.getMethod("getDefault").invoke(null);
            } else {
                mWMG = Class.forName("android.view.WindowManagerGlobal");
                mGlobal = mWMG.getMethod("getInstance").invoke(null);
            }

            rootViews = getViewsFromManager(mWMG, mGlobal);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }

        List<View> results = new ArrayList<>();

        if (rootViews != null) {
            // Above API 23, kept roots must also hold a non-null private mWindow field.
            boolean shouldVerifyWindow = Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
            // The default size thresholds are 20 percent of each screen dimension; the app
            // configuration overrides them when it is available.
            int windowWidth = 20;
            int windowHeight = 20;
            AppDefinition appDefinition = ActivityHolder.getInstance().getConfig();
            if (appDefinition != null) {
                windowWidth = appDefinition.getWindowWidth();
                windowHeight = appDefinition.getWindowHeight();
            }
            Point screenSize = getUsableScreenSize();
            // For example, a usable screen of 1080x2000 with 20/20 gives thresholds of 216 and
            // 400, so a root is kept if it is wider than 216 or taller than 400. With no current
            // activity both thresholds are 0, so any root with positive width or height passes
            // this test.
            int windowReplacementValueWidth = (screenSize.x * windowWidth) / 100;
            int windowReplacementValueHeight = (screenSize.y * windowHeight) / 100;
            for (View view : rootViews) {
                try {
                    if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
                        View child = ((ViewGroup) view).getChildAt(0);
                        // Roots whose first child belongs to a finishing Activity are dropped, so
                        // a closing screen is not picked as a front window.
                        if (child.getContext() instanceof Activity && ((Activity) child.getContext()).isFinishing()) {
                            continue;
                        }
                    }

                    if (view.getWidth() > windowReplacementValueWidth || view.getHeight() > windowReplacementValueHeight) {
                        if (shouldVerifyWindow) {
                            // The field lookup throws for root classes that do not declare
                            // mWindow. The catch below then keeps such a root only if its first
                            // child's class name contains PopupBackgroundView.
                            Field f = view.getClass().getDeclaredField("mWindow");
                            f.setAccessible(true);
                            Window w = (Window) f.get(view);
                            if (w != null) {
                                results.add(view);
                            }
                            continue;
                        }
                        results.add(view);
                    }
                } catch (Exception e) {
                    try {
                        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 && ((ViewGroup) view).getChildAt(0).getClass().toString().contains("PopupBackgroundView")) {
                            results.add(view);
                        }
                    } catch (Exception ex) {
                        Logger2.error("Failed to get root " + ex.getMessage());
                    }
                }
            }
        }

        try {
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();
            // The fallback applies only when filtering left nothing and the activity exists and is
            // not finishing, so the returned list can still be empty.
            if (results.isEmpty() && activity != null && !activity.isFinishing()) {
                View decorView = activity.getWindow().peekDecorView();
                if (decorView != null) {
                    results.add(decorView);
                }
            }
        } catch (Exception e) {
            Logger2.error("failed to add decorView " + e.getMessage());
        }

        return results;
    }

    /**
     * On API 30+ it takes the current window bounds minus the system bar insets, whether or not
     * the bars are visible at the moment. Earlier levels use the default display's metrics. It
     * returns (0,0) when there is no current activity or on error, which turns the size thresholds
     * in getRootViews and isSmallView into 0.
     */
    public static Point getUsableScreenSize() {
        Point size = new Point();
        try {
            Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
            if (currentActivity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowMetrics windowMetrics = currentActivity.getWindowManager().getCurrentWindowMetrics();
                    Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                    size.x = windowMetrics.getBounds().width() - insets.left - insets.right;
                    size.y = windowMetrics.getBounds().height() - insets.top - insets.bottom;
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    size.x = metrics.widthPixels;
                    size.y = metrics.heightPixels;
                }
            }
        } catch (Exception e) {
            Logger2.error("Can't get screen size: " + e.getLocalizedMessage());
        }
        return size;
    }

    /**
     * For activities that SdkViewHelper.isActionBarActivity does not flag, it returns the
     * android.R.id.content group below the root. Otherwise, or when that lookup finds nothing, it
     * returns the root itself cast to ViewGroup. Null when the root is null or no activity is
     * current.
     */
    public static ViewGroup getContentGroup(View currentRootView) {
        ViewGroup result = null;
        if (currentRootView != null) {
            Activity topActivity = ActivityHolder.getInstance().getCurrentActivity();
            if (topActivity != null) {
                boolean isActionBarActivity = SdkViewHelper.isActionBarActivity(topActivity);

                if (!isActionBarActivity) {
                    result = (ViewGroup) currentRootView.findViewById(android.R.id.content);
                }

                if (result == null) {
                    result = (ViewGroup) currentRootView;
                }
            }
        }
        return result;
    }

    /**
     * Returns the full display size, including system decorations, through getRealSize above API
     * 16 and getSize below it. It is (0,0) without a current activity.
     */
    public static Point getScreenSize() {
        Point deviceSize = new Point();
        try {
            Context context = ActivityHolder.getInstance().getCurrentActivity();
            if (context != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(deviceSize);
                } else {
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(deviceSize);
                }
            }
        } catch (Exception e) {
            Logger2.error("Can't get screen size: " + e.getLocalizedMessage());
        }

        return deviceSize;
    }

    /**
     * Converts an adapter position into a visible child index by subtracting the first visible
     * position. For example, first visible 5 and wanted 7 gives child 2. Positions scrolled out of
     * view return null.
     */
    public static View getAdapterChildAt(int wantedPosition, AdapterView absListView) {
        final int firstChildPosition = absListView.getFirstVisiblePosition();
        final int wantedChild = wantedPosition - firstChildPosition;

        if (wantedChild < 0 || wantedChild >= absListView.getChildCount()) {
            return null;
        }
        return absListView.getChildAt(wantedChild);
    }

    /**
     * Checks only the direct children of root, but viewHasText searches each child's subtree. The
     * returned view is therefore the first direct child that contains a match, not necessarily the
     * matching text view itself.
     */
    public static View findViewWithText(String text, ViewGroup root) {
        if (text != null && root != null) {
            for (int i = 0; i < root.getChildCount(); i++) {
                View currentView = root.getChildAt(i);
                if (viewHasText(currentView, text)) {
                    return currentView;
                }
            }
        }
        return null;
    }

    /**
     * Uses an exact, case-sensitive comparison. An EditText is compared by its hint, a TextView by
     * its text or its content-description fallback, and a group matches if any descendant does.
     * Other views never match.
     */
    public static boolean viewHasText(View v, String text) {
        if (v == null) {
            return false;
        }
        if (v instanceof EditText) {
            return getEditTextHint(((EditText) v)).equals(text);
        } else if (v instanceof TextView) {
            return getTextViewText(((TextView) v)).equals(text);
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (viewHasText(vg.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does a depth-first search, starting with root itself, for the first view whose class name
     * contains DialogLayout. Returns null if none is found or on error.
     */
    public static View findDialogLayout(WeakReference<View> root) {
        View dialogLayout = null;
        try {
            if (root.get() != null && root.get().getClass().toString().contains("DialogLayout")) {
                return root.get();
            } else if (root.get() instanceof ViewGroup) {
                int i = 0;
                while (root.get() != null && i < ((ViewGroup) root.get()).getChildCount()) {
                    WeakReference<View> tempChild = new WeakReference<>(((ViewGroup) root.get()).getChildAt(i));
                    dialogLayout = findDialogLayout(tempChild);
                    if (dialogLayout != null) {
                        break;
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

        return dialogLayout;
    }

    /**
     * For a measured view on API 21+, it starts from the view's size and subtracts the status bar
     * and navigation bar background views found inside it. Each subtraction uses
     * adjustPointForView's orientation rule. For example, a 1080x2340 decor with a 1080x63 status
     * bar and a 1080x126 navigation bar gives (1080, 2151). A null view, a zero dimension or an
     * older platform returns getUsableScreenSize instead.
     */
    public static Point getViewSizeWithoutBars(View view) {
        int width = view != null ? view.getWidth() : 0;
        int height = view != null ? view.getHeight() : 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && width != 0 && height != 0) {
            View navBar = view != null ? view.findViewById(android.R.id.navigationBarBackground) : null;
            View statusBar = view != null ? view.findViewById(android.R.id.statusBarBackground) : null;

            // start with the view's width / height and subtract the system bars
            Point result = new Point(width, height);
            if (statusBar != null) {
                result = adjustPointForView(result, statusBar);
            }
            if (navBar != null) {
                result = adjustPointForView(result, navBar);
            }

            return result;
        }
        return getUsableScreenSize();
    }

    /**
     * Returns the view's bounds relative to its window. When the window location is 0 on an axis
     * but the view's getX or getY (relative to its parent) is positive, that value is truncated
     * and used instead.
     */
    public static Rect getWindowRect(View view) {
        int[] floydLoc = new int[2];
        view.getLocationInWindow(floydLoc);
        int x = floydLoc[0];
        if (floydLoc[0] == 0 && view.getX() > 0f) {
            x = (int) view.getX();
        }
        int y = floydLoc[1];
        if (floydLoc[1] == 0 && view.getY() > 0f) {
            y = (int) view.getY();
        }

        return new Rect(x, y, x + view.getWidth(), y + view.getHeight());
    }

    /**
     * True when the top root, including popup windows, is not at the screen origin, for example a
     * popup placed at (0, 540). It is false when there is no current activity or no top view.
     */
    public static boolean isPopupOffset() {
        int viewOffset[] = {0, 0};
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (null != activity) {
            View topview = findTopDecorView(activity, true);
            if (null != topview) {
                viewOffset = ViewUtils.getLocationOnScreen(topview);
                return !(viewOffset[0] == 0 && viewOffset[1] == 0);
            }
        }
        return false;
    }

    /**
     * Works like getWindowRect but uses screen coordinates and returns floats. The fallback values
     * from getX and getY are still truncated to whole pixels first.
     */
    public static RectF getScreenRectF(View view) {
        int[] floydLoc = new int[2];
        view.getLocationOnScreen(floydLoc);
        float x = floydLoc[0];
        if (floydLoc[0] == 0 && view.getX() > 0f) {
            x = (int) view.getX();
        }
        float y = floydLoc[1];
        if (floydLoc[1] == 0 && view.getY() > 0f) {
            y = (int) view.getY();
        }

        return new RectF(x, y, x + view.getWidth(), y + view.getHeight());
    }

    /**
     * The activity counts as ready when its window already has a decor view, or, for an
     * AppCompatActivity, when its lifecycle is at least CREATED. Any Throwable is logged and
     * treated as not ready.
     */
    public static boolean isActivityReady(Activity activity) {
        boolean isReady = false;
        try {
            if ((activity.getWindow() != null && activity.getWindow().peekDecorView() != null)
                    || (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))) {
                isReady = true;
            }
        } catch (Throwable throwable) {
            Logger2.error(throwable.getMessage());
        }
        return isReady;
    }

    /**
     * Like isPopupShowing, but true only for platform popup windows, not for dialogs.
     */
    public static boolean isPopupDecorShowing() {
        View topView = ViewUtils2.findTargetRootView();
        return (topView != null && topView.getClass().toString().contains("PopupDecorView"));
    }

    /**
     * Decides whether the top root, including popups, is something other than the activity's own
     * window. It returns the root when it is a popup window, a small dialog-fragment window, or
     * contains a DialogLayout. Otherwise it checks the root's first child: an Activity context,
     * whether direct or as the base of a single ContextWrapper, gives null. Any other non-null
     * context returns the root, and a root with no first child gives null.
     */
    public static View findTargetRootView() {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity != null) {
            View topView = ViewUtils2.findTopDecorView(activity, true);
            if (topView == null) {
                return null;
            } else if (topView.getClass().toString().contains("PopupDecorView")
                    || isSmallView(topView) && isInDialogFragment(topView)
                    ) {
                return topView;
            } else if (findDialogLayout(new WeakReference<>(topView)) != null) {
                return topView;
            }
            View candidate = ((ViewGroup) topView).getChildAt(0);
            Context context = null;
            if (candidate != null) {
                context = candidate.getContext();
                if (context instanceof Activity) {
                    return null;
                } else if (context instanceof ContextWrapper) {
                    if (((ContextWrapper) candidate.getContext()).getBaseContext() instanceof Activity) {
                        return null;
                    } else {
                        return topView;
                    }
                }
            }
            if (context != null) {
                return topView;
            }
        }
        return null;
    }

    /**
     * Compares strings by their integer value, so "9" sorts before "10". Strings that are not
     * integers, and null, make compare throw NumberFormatException.
     */
    public static Comparator<String> getNumericStringComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                int firstValue = Integer.parseInt(first);
                int secondValue = Integer.parseInt(second);
                return firstValue == secondValue ? 0 : firstValue > secondValue ? 1 : -1;
            }
        };
    }
}
