/*
 * Signs in as "regular1", opens the add-equipment screen from the main header's right button,
 * fills in serial, make, model, asset id and acquisition date, and saves. The save button must
 * stay disabled until the make is picked from the autocomplete suggestions. After the confirmation
 * dialog is closed, a refresh of the equipment list must show the new machine's card, and the
 * asset manager must hold it unverified under its serial plus "_CAT".
 */
package com.cat.corelink.detail;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.cat.corelink.R;
import com.cat.corelink.activity.AddUnvalidatedEquipmentActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.fragment.FragmentEquipment;
import com.cat.corelink.fragment.vh.FragmentEquipmentViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A machine the user adds by hand, from the add button of the main screen's header. */
@RunWith(RobolectricTestRunner.class)
public class AddUnvalidatedEquipmentTest {

    /**
     * Created before each test and stopped after it.
     */
    private SignedInApp app;

    @Before
    public void startBackend() {
        app = new SignedInApp("regular1");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Each row is a container with its own row_value field, so the row id chooses which field gets
     * the text.
     */
    private static void type(AddUnvalidatedEquipmentActivity screen, int row, String text) {
        ((EditText) screen.findViewById(row).findViewById(R.id.row_value)).setText(text);
    }

    @Test
    public void anAddedMachineAppearsUnverifiedInTheFleet() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        tap(main.getPresenter().header().rightButton1());
        AddUnvalidatedEquipmentActivity add = SignedInApp.start(DetailScreens.next(main, AddUnvalidatedEquipmentActivity.class));

        type(add, R.id.serial_number_row, "NEW777");
        AutoCompleteTextView make = add.findViewById(R.id.make_row).findViewById(R.id.row_edit_text_autocomplete);
        make.setText("Cat");
        // A serial number and a typed make are not enough: the make must be one of the list's.
        assertFalse(add.findViewById(R.id.add_equipment_button).isEnabled());
        // The user taps the first suggestion (the makes come from the raw CSV).
        ListView suggestions = new ListView(add);
        suggestions.setAdapter(make.getAdapter());
        assertEquals("Caterpillar", suggestions.getItemAtPosition(0).toString());
        // Calling the field's item-click listener is what enables the save button, as the next
        // assertion checks.
        make.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        assertTrue(add.findViewById(R.id.add_equipment_button).isEnabled());
        type(add, R.id.model_row, "D3");
        type(add, R.id.asset_id_row, "NEW-1");
        // Shows the further fields, which include the acquisition date row.
        tap(add.findViewById(R.id.show_fields_button));
        tap(add.findViewById(R.id.acquisition_row).findViewById(R.id.row_date_picker_button));
        SignedInApp.settle(300);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: month 2 is shown as 3 in the field below.
        picker.updateDate(2024, 2, 15);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        SignedInApp.settle(300);
        assertEquals("3/15/2024", ((EditText) add.findViewById(R.id.acquisition_row).findViewById(R.id.row_value)).getText().toString());
        tap(add.findViewById(R.id.add_equipment_button));

        SignedInApp.waitFor("the confirmation", () -> DetailScreens.shownDialogButton(R.id.dialog_ok_button) != null);
        // The dialog lists serial, make, model and asset id on consecutive lines.
        assertTrue(SignedInApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("S/N: NEW777\nCaterpillar\nD3\nNEW-1\n"));
        tap(DetailScreens.shownDialogButton(R.id.dialog_ok_button));
        assertTrue(add.isFinishing());

        // The next sync of the fleet lists the new machine, not yet verified.
        FragmentEquipment equipment = (FragmentEquipment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        FragmentEquipmentViewHolder list = equipment.getFragmentEquipmentViewHolder();
        // Calls the swipe listener directly instead of performing a gesture.
        DetailScreens.refreshListener(list.swipeRefreshLayout).onRefresh();
        SignedInApp.waitFor("the fleet", () -> list.adapter.getItemCount() == 4);
        SignedInApp.settle(500);
        // Filters the list by the new serial so its card is bound and can be found.
        list.search.setText("NEW777");
        SignedInApp.waitFor("the row of NEW777", () -> DetailScreens.card(list.equipListView, "NEW777") != null);
        assertTrue(SignedInApp.texts(DetailScreens.card(list.equipListView, "NEW777")).containsAll(List.of("NEW-1", "NEW777 D3")));
        // The key is the serial, "_", then the make code stored for the picked make.
        CatAssetModel added = main.getAssetManager().getAssetForUniqueAssetKey("NEW777_CAT");
        assertNotNull(added);
        assertFalse(added.verified);
    }
}
