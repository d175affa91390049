package com.cat.corelink.abbi;

import static com.cat.corelink.abbi.PowerModeTest.logIn;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Power Mode's login, as in {@link PowerModeTest}, for an editor whose authenticator code begins with a zero: the
 * code goes to the server as typed, and Power Mode opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerModeMfaTest {

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    @Test
    public void aCodeThatBeginsWithZeroOpensPowerMode() {
        CatCoreLinkActivity main = app.signInPastTheCard();
        synchronized (app.guide) {
            ReflectionHelpers.<Map<String, JsonObject>>getField(app.guide, "editors").get("writer@corelink.example")
                    .addProperty("mfa_code", "024680");
        }
        logIn(main, "024680");
    }
}
