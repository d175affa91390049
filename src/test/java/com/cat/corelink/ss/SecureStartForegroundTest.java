package com.cat.corelink.ss;

import static com.cat.corelink.ss.SignedInPhone.settle;
import static com.cat.corelink.ss.SignedInPhone.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.model.cat.CatAssetModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import o.SecureStartComponent;

/**
 * Back in the foreground (the app's backgrounding observer), the stored keys lose the
 * disconnected mark that kept them from being reconnected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KeyOwnerApplication.class, shadows = ShadowSingleRegistrationContextImpl.class)
public class SecureStartForegroundTest {

    private SignedInPhone phone;

    @Before
    public void setUp() {
        phone = new SignedInPhone("regular1");
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    @Test
    public void backInTheForegroundTheStoredKeysLoseTheirDisconnectedMark() {
        phone.signIn();
        SecureStartComponent component = CoreLinkApplication.getCoreLinkApplication().getSSComponent();
        assertNotNull(component.secureStart().getCommInstance());
        CatAssetModel key = component.omsManager().getOmsAssetForSerial(KeyOwnerApplication.SERIAL);
        // The user disconnected this key earlier; it is not reconnected while so marked.
        key.isDisconnected = true;
        component.omsManager().storeOmsData();

        phone.mainController.pause().stop();
        // The process lifecycle reports the background 700 ms (clock) after the last screen stops.
        waitFor("in the background", () -> !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        assertTrue(component.omsManager().getOmsAssetForSerial(KeyOwnerApplication.SERIAL).isDisconnected);
        phone.mainController.start().resume();
        settle(500);

        assertFalse(component.omsManager().getOmsAssetForSerial(KeyOwnerApplication.SERIAL).isDisconnected);
    }
}
