/*
 * Checks that the build links resources under Robolectric. A plain Activity resolves the app's own
 * name string and a drawable from the appcompat library. An AppCompatActivity with a Material
 * theme then starts and gets a support action bar titled with that same string.
 */
package com.cat.corelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Proves the build pipeline: aapt R classes, library R classes, resources and Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {

    @Test
    public void resourcesAreLinked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("CoreLink", activity.getString(R.string.app_name));
        assertNotNull(activity.getResources().getDrawable(androidx.appcompat.R.drawable.abc_ic_ab_back_material, activity.getTheme()));
    }

    @Test
    public void appCompatActivityStarts() {
        ThemedActivity activity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
        assertEquals("CoreLink", activity.getSupportActionBar().getTitle().toString());
    }

    /**
     * The Material DarkActionBar theme gives this activity a support action bar, so the title set
     * in onCreate can be read back from it.
     */
    public static class ThemedActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, because AppCompat builds its decor and
            // action bar during that call.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_DarkActionBar);
            super.onCreate(savedInstanceState);
            setTitle(R.string.app_name);
            setContentView(new TextView(this));
        }
    }
}
