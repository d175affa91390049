package com.cat.corelink.ss;

import static com.cat.corelink.ss.SignedInPhone.settle;
import static com.cat.corelink.ss.SignedInPhone.texts;
import static com.cat.corelink.ss.SignedInPhone.waitFor;
import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.fragment.FragmentSSKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.ble.BleDeviceStandIn;

/**
 * The keys tab lists the machine key found by the scan; the user opens it, connects the phone to
 * the machine's key module (MDID, challenge and answer over GATT) and disconnects it again, and
 * each screen shows the state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KeyOwnerApplication.class, shadows = ShadowSingleRegistrationContextImpl.class)
public class SecureStartKeysTest {

    private SignedInPhone phone;
    private BleDeviceStandIn keyModule;

    @Before
    public void setUp() {
        phone = new SignedInPhone("regular1");
        keyModule = BleDeviceStandIn.keyModule(KeyOwnerApplication.DEVICE_ADDRESS,
                KeyOwnerApplication.SERIAL, KeyOwnerApplication.KEY_HEX);
    }

    @After
    public void tearDown() {
        keyModule.leaveRange();
        phone.stop();
    }

    @Test
    public void keysTabConnectsAndDisconnectsTheScannedKey() {
        CatCoreLinkActivity main = phone.signIn();
        // The device advertises only once the app is signed in, so the scan started by the keys
        // screen hears it.
        keyModule.comeIntoRange(RuntimeEnvironment.getApplication());
        // Nothing in the app opens the keys screen (its tab shows "coming soon"): the host opens it.
        main.replaceFragmentOnStack(new FragmentSSKeys());

        String available = main.getTextManager().getStringById(R.string.general_available_lbl);
        View row = waitForKeyRow(main, available);
        // "CAT 320" is KeyOwnerApplication's MAKE and MODEL joined by a space, taken from the
        // stored key.
        assertEquals("CAT 320", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("S/N: " + KeyOwnerApplication.SERIAL, ((TextView) row.findViewById(R.id.serial)).getText().toString());

        tap(row);
        String connectLabel = main.getTextManager().getStringById(R.string.general_connect_button);
        // The connect button's label doubles as the link state: it reads "connect" here and
        // "disconnect" once linked.
        waitFor("connect screen", () -> shownText(main, R.id.connect).equals(connectLabel));
        assertEquals(main.getTextManager().getStringById(R.string.general_connect_to_lbl) + " CAT 320", shownText(main, R.id.title));
        assertEquals(main.getTextManager().getStringById(R.string.secure_start_disconnected_help_msg), shownText(main, R.id.status));

        tap(main.findViewById(R.id.connect));
        String disconnectLabel = main.getTextManager().getStringById(R.string.general_disconnect_button);
        waitFor("connected", () -> shownText(main, R.id.connect).equals(disconnectLabel));
        assertEquals(main.getTextManager().getStringById(R.string.general_connected_to_lbl) + " CAT 320", shownText(main, R.id.title));
        assertEquals(main.getTextManager().getStringById(R.string.secure_start_connected_msg), shownText(main, R.id.status));
        // The GATT key exchange can finish after the screen already shows connected, so it is
        // waited for separately.
        waitFor("key exchange", keyModule::isUnlocked);
        // The expected bytes are KeyOwnerApplication.MDID_HEX read pair by pair, so the module
        // received the phone's stored MDID.
        assertArrayEquals(new byte[]{0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F, 0x60, 0x71}, keyModule.mdid());

        // Disconnecting by the button leaves the connect screen.
        tap(main.findViewById(R.id.connect));
        waitFor("disconnected", () -> !keyModule.isLinked());
        waitFor("the connect screen left", () -> shown(main.getWindow().getDecorView(), R.id.connect) == null);
        // Exactly one connection shows that the single connect needed no retry.
        assertEquals(1, keyModule.connections());
    }

    /** Waits until the key list shows one row with this status, and returns the row. */
    private static View waitForKeyRow(CatCoreLinkActivity main, String status) {
        // A one-element array lets the polling lambda hand the found row back, because a lambda
        // cannot assign a local.
        View[] row = new View[1];
        waitFor("key row " + status, () -> {
            // Each poll first runs the main looper for 50 ms so the list can bind its rows.
            settle(50);
            RecyclerView list = shown(main.getWindow().getDecorView(), R.id.help_keys_equipment_list);
            // Exactly one child is required, the single in-range key; zero means the list is not
            // filled yet.
            if (list == null || list.getChildCount() != 1) {
                return false;
            }
            row[0] = list.getChildAt(0);
            return texts(row[0]).contains(status);
        }, () -> "screen " + texts(main.getWindow().getDecorView()));
        return row[0];
    }

    private static String shownText(CatCoreLinkActivity main, int id) {
        TextView view = shown(main.getWindow().getDecorView(), id);
        // An absent view gives "" so comparisons inside waitFor never hit null.
        return view == null ? "" : view.getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(View view, int id) {
        // A view that is INVISIBLE or GONE cuts off its whole subtree, so only what the user can
        // see is matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return (T) view;
        }
        // Depth-first in child order; the first visible match wins.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
