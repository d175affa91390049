package com.cat.corelink.tools;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.review.ShadowReviewManagerFactory;

/**
 * Starts the app under Robolectric with the backend stand-in running, follows the screens it opens
 * until it settles, prints the texts of the screen it reaches and writes a screenshot.
 *
 *   mvn -q test -Dtest=StartApp                                   (from the launcher)
 *   mvn -q test -Dtest=StartApp -Dstart.activity=com.cat.corelink.b2clogin.B2CLoginActivity
 *       -Dstart.extras="fromLogout:b=true;serial=ABC123"          (extras: name=text, name:i=int, name:b=boolean)
 *   -Dstart.user=<login id> names the user the sign-in stand-in signs in (default regular1);
 *   -Dstart.screenshot=<file> (default target/screenshot.png); -Dstart.wait=<ms> per screen (default 8000).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.google.android.play.core.review", shadows = ShadowReviewManagerFactory.class)
public class StartApp {

    /**
     * Started before each run; its port() goes into the server address the app is given.
     */
    private BackendServer server;

    @Before
    public void startServer() {
        FakeAndroidKeyStore.install();
        server = BackendServer.start(0);
        System.setProperty("corelink.server", "http://127.0.0.1:" + server.port());
        System.setProperty("corelink.signin.user", System.getProperty("start.user", "regular1"));
        System.setProperty("corelink.dealerCodeKey", server.dealerCodeKey());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen starts, so the app's permission checks find location already
        // allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Milliseconds per screen; a value that is not a number throws NumberFormatException and
        // fails the run.
        long wait = Long.parseLong(System.getProperty("start.wait", "8000"));

        Intent intent;
        // The default empty name means starting from the launcher intent.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // The launcher's splash screen sets up the user session first; an activity started by
            // intent gets the same start.
            ((com.cat.corelink.CoreLinkApplication) app).restartUserComponent();
            // An unknown class name throws ClassNotFoundException and fails the run.
            intent = new Intent(app, Class.forName(name));
            addExtras(intent, System.getProperty("start.extras", ""));
        }

        Activity activity = null;
        // Each screen runs until it opens the next one or stays put for the waiting time.
        for (int hop = 0; hop < 8 && intent != null; hop++) {
            System.out.println("screen: " + intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, as the system would on
            // launch.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Cleared so the wait below only ends on an intent started by this activity.
            intent = null;
            long end = System.currentTimeMillis() + wait;
            // Each round lets background threads run for 20 ms of wall time and moves the looper
            // clock 20 ms; a wait of 8000 gives about 400 rounds.
            while (System.currentTimeMillis() < end && intent == null) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // Only the first intent started is taken; any later ones in the queue are not
                // followed.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // An intent without a component names no class to build, so the walk stops on the
            // current screen.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("opens outside the app: " + intent);
                intent = null;
            }
        }

        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("texts on " + activity.getClass().getName() + ":");
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        // Only the most recently created dialog is checked, and only when it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog on top:");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        // A relative path resolves against the working directory the test runs in.
        File file = new File(System.getProperty("start.screenshot", "target/screenshot.png"));
        screenshot(root, file);
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void addExtras(Intent intent, String extras) {
        // Entries are separated by ";" and an empty entry from a leading or doubled ";" is
        // skipped; "fromLogout:b=true;serial=ABC123" gives a boolean extra fromLogout set to true
        // and a string extra serial set to ABC123.
        for (String extra : extras.split(";")) {
            if (extra.isEmpty()) {
                continue;
            }
            // Splits at the first "=", so a value may itself hold "="; an entry with no "=" makes
            // indexOf return -1 and substring throw.
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            if (key.endsWith(":i")) {
                // Drops the two-character ":i" suffix from the name; a value that is not an int
                // throws NumberFormatException.
                intent.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
            } else if (key.endsWith(":b")) {
                // Boolean.parseBoolean gives true only for "true" in any case, false for anything
                // else.
                intent.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    /**
     * The texts of the shown text views, in layout order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree, so none of its children's texts are
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Text views with empty text add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    private static void screenshot(View root, File file) throws IOException {
        // A root not yet laid out has zero size, which createBitmap rejects, so 320 by 470 is used
        // in its place.
        int width = root.getWidth() > 0 ? root.getWidth() : 320;
        int height = root.getHeight() > 0 ? root.getHeight() : 470;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile gives a bare file name a parent directory, so mkdirs has a directory to
        // create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
