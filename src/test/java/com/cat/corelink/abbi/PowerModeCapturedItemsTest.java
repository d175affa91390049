package com.cat.corelink.abbi;

import static com.cat.corelink.abbi.PowerModeTest.byClass;
import static com.cat.corelink.abbi.PowerModeTest.logIn;
import static com.cat.corelink.abbi.PowerModeTest.mainScreen;
import static com.cat.corelink.abbi.PowerModeTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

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
 * lists (none captured yet) carry one header for the current screen's and one for the other screens', which its
 * screen shows as the rows of its list.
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
        Intent next = SignedInApp.nextStarted(main);
        assertNotNull(next);
        SignedInApp.settle(1000);
        assertNull("the captured items opened again", shadowOf(main).getNextStartedActivity());
        List<String> rows = PromotionStore.getInstance().getTriggers().stream().map(ScreenEvent::getDescription).collect(Collectors.toList());
        assertEquals(Arrays.asList("Current screen elements", "Other screen elements"), rows);

        // the screen opens over the main screen, its list of elements showing the two headers
        mainScreen(main).pause();
        Activity items = SignedInApp.start(next);
        ListView list = (ListView) byClass(items.getWindow().getDecorView(), ListView.class);
        SignedInApp.waitFor("the elements", () -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Current screen elements"), SignedInApp.texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Other screen elements"), SignedInApp.texts(list.getChildAt(1)));
    }
}
