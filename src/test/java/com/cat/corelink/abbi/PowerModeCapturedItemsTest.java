package com.cat.corelink.abbi;

import static com.cat.corelink.abbi.PowerModeTest.logIn;
import static com.cat.corelink.abbi.PowerModeTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import abbi.io.abbisdk.PromotionStore;
import abbi.io.abbisdk.ScreenEvent;

/**
 * Power Mode's captured items, after the login of {@link PowerModeTest}: the list opens once, and the elements it
 * lists (none captured yet) carry one header for the current screen's and one for the other screens'.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerModeCapturedItemsTest {

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    @Test
    public void capturedItemsOpenOnceWithTheirTwoHeaders() {
        CatCoreLinkActivity main = app.signInPastTheCard();
        logIn(main, "135790");
        menu(main, "CAPTURED ITEMS");
        assertNotNull(SignedInApp.nextStarted(main));
        SignedInApp.settle(1000);
        assertNull("the captured items opened again", shadowOf(main).getNextStartedActivity());
        List<String> rows = PromotionStore.getInstance().getTriggers().stream().map(ScreenEvent::getDescription).collect(Collectors.toList());
        assertEquals(Arrays.asList("Current screen elements", "Other screen elements"), rows);
    }
}
