/*
 * Builds a seed whose settings.minVersion is 22501 from the shared seed file, writes it to a
 * temporary file and points the backend.seed system property at it before constructing
 * SignedInApp. The single test grants the location permissions, starts the splash screen directly
 * with a serial extra, follows it to the login and checks that the extra arrived and that the
 * splash screen is finishing. Teardown stops the harness and clears the property, because system
 * properties are JVM-wide and later test classes would otherwise read this seed.
 */
package com.cat.corelink.login;

import static com.cat.corelink.tools.SignedInApp.follow;
import static com.cat.corelink.tools.SignedInApp.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cat.corelink.activity.login.NLoginActivity;
import com.cat.corelink.activity.login.SplashScreenActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The older splash screen (nothing in the current start opens it, so it is started by intent): it
 * checks the minimum version with the backend stand-in and, where that minimum admits its build
 * (22501), opens the username and password login, handing on the launch extras.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderSplashTest {

    private SignedInApp app;

    @Before
    public void startServer() throws Exception {
        // The path is relative, so it resolves against the working directory and the test has to
        // run from the directory that holds stubs/data.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/data/backend-seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonObject("settings").addProperty("minVersion", 22501);
        // Each run writes a new temporary copy, and deleteOnExit removes it when the JVM ends, so
        // the shared seed file is never changed.
        File file = File.createTempFile("backend-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.seed", file.getPath());
        app = new SignedInApp("regular1");
    }

    @After
    public void stopServer() {
        app.stop();
        System.clearProperty("backend.seed");
    }

    @Test
    public void opensTheLoginWithTheLaunchExtras() {
        Application application = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the splash screen starts, so they are
        // already held when it runs its checks.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity splash = start(new Intent(application, SplashScreenActivity.class).putExtra("serial", "ABC123"));

        NLoginActivity login = follow(splash);
        assertEquals("ABC123", login.getIntent().getStringExtra("serial"));
        assertTrue(splash.isFinishing());
    }
}
