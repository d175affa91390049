package com.cat.corelink.abbi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Predicate;

import abbi.io.abbisdk.ABBI;
import abbi.io.abbisdk.ActivityHolder;
import abbi.io.abbisdk.CampaignManager;
import abbi.io.abbisdk.ExecutorManager;
import common.WalkMeManager;
import stubs.abbi.AbbiServer;

/**
 * The app with the guidance SDK's backend stand-in running and the app's manager pointed at it, for the
 * time of a test (a rule): signs a seed user in up to the fleet, where the manager starts the SDK after the
 * sync.
 */
final class GuideApp extends ExternalResource {

    static final String KEY = "corelink-guide-key";

    private final String user;
    AbbiServer guide;
    SignedInApp app;

    GuideApp(String user) {
        this.user = user;
    }

    @Override
    protected void before() {
        guide = AbbiServer.start(0);
        System.setProperty(WalkMeManager.APP_KEY_PROPERTY, KEY);
        System.setProperty(WalkMeManager.APP_SECRET_PROPERTY, "corelink-guide-secret");
        System.setProperty(WalkMeManager.SERVER_URL_PROPERTY, "http://127.0.0.1:" + guide.port() + "/gateway");
        app = new SignedInApp(user);
    }

    @Override
    protected void after() {
        app.stop();
        guide.stop();
        System.clearProperty(WalkMeManager.APP_KEY_PROPERTY);
        System.clearProperty(WalkMeManager.APP_SECRET_PROPERTY);
        System.clearProperty(WalkMeManager.SERVER_URL_PROPERTY);
    }

    /**
     * From the launcher through sign-in and the fleet sync to the main screen, with the process lifecycle
     * running, which the library's manifest entry (androidx.startup) starts on a phone: the main screen runs
     * its start-up dialogs, and then the guidance, when the app comes to the front.
     */
    CatCoreLinkActivity signIn() {
        return app.signIn();
    }

    /** Signs in up to the fleet and closes the guidance card that the fleet shows first. */
    CatCoreLinkActivity signInPastTheCard() {
        CatCoreLinkActivity main = signIn();
        SignedInApp.waitFor("the guidance card", () -> SignedInApp.texts(main).contains("Your fleet at a glance"));
        SignedInApp.tap(find(main.getWindow().getDecorView(), "Close"));
        SignedInApp.waitFor("the card to close", () -> !SignedInApp.texts(main).contains("Your fleet at a glance"));
        return main;
    }

    /** Every screen goes to the background, then the main screen comes back to the front. */
    static void backToTheFleet(CatCoreLinkActivity main) {
        ActivityController<? extends Activity> mainScreen = null;
        for (ActivityController<? extends Activity> screen : SignedInApp.started) {
            if (((LifecycleOwner) screen.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                screen.pause().stop();
            }
            if (screen.get() == main) {
                mainScreen = screen;
            }
        }
        // the process counts as in the background a moment after its last screen stopped
        SignedInApp.waitFor("the app in the background",
                () -> !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        // away for a moment
        SignedInApp.settle(2000);
        mainScreen.restart().resume();
        SignedInApp.settle(500);
    }

    /** Every screen goes to the background: the phone's home screen comes to the front. */
    static void toTheBackground() {
        for (ActivityController<? extends Activity> screen : SignedInApp.started) {
            if (((LifecycleOwner) screen.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                screen.pause().stop();
            }
        }
        SignedInApp.waitFor("the app in the background",
                () -> !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
    }

    /**
     * The phone ends the app's process while it is in the background, and the user starts the app again
     * from the launcher up to the fleet. The SDK's run ends with the process; what a new process starts
     * without is dropped: the app's manager of the SDK and its process-wide flags, the SDK's current
     * screen and its campaign list. The files of both stay.
     */
    CatCoreLinkActivity nextStart() {
        endTheSdksRun();
        return app.signIn();
    }

    /** The SDK's run ends as with the process. */
    private static void endTheSdksRun() {
        ABBI.stop();
        SignedInApp.waitFor("the SDK's work to end",
                () -> ExecutorManager.parallelExecutor.getActiveCount() == 0 && ExecutorManager.parallelExecutor.getQueue().isEmpty());
        ActivityHolder.getInstance().setCurrentActivity(null);
        ReflectionHelpers.<AtomicBoolean>getField(CampaignManager.getInstance(), "dataNotFetched").set(true);
        ReflectionHelpers.setStaticField(WalkMeManager.class, "instance", null);
        try {
            for (Field flag : CoreLinkApplication.class.getDeclaredFields()) {
                if (flag.getType() == boolean.class && Modifier.isStatic(flag.getModifiers()) && !Modifier.isFinal(flag.getModifiers())) {
                    flag.setAccessible(true);
                    flag.setBoolean(null, false);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stand-in serves the shipped seed with this change to the guide app's part (its caps, campaigns...), from
     * a file of the test class's own, until the class clears the abbi.seed property.
     */
    static void serveSeed(Consumer<JsonObject> change) throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/data/abbi-seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed.getAsJsonObject("apps").getAsJsonObject(KEY));
        File file = File.createTempFile("abbi-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("abbi.seed", file.getPath());
    }

    /** How many of the events the stand-in stored match (read under its lock, under which it stores them). */
    long events(Predicate<JsonObject> event) {
        synchronized (guide) {
            return guide.app(KEY).events.stream().filter(event).count();
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
