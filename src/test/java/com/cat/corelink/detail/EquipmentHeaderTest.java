/*
 * Robolectric tests that start a local backend for the user "regular1", sign in, open a machine's
 * detail through the fleet search and check its header and module cards. The weather check asks
 * that same backend for current conditions at the machine's coordinates and compares the
 * temperature and icon the header shows with that answer. The share and navigate taps are checked
 * through the intents the detail starts. The module check opens three machines in turn from one
 * signed-in main screen and reads each detail's card types from its list adapter.
 */
package com.cat.corelink.detail;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.http.task.catapi.WeatherstackTask;
import com.cat.corelink.model.module.IModule.ModuleType;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The equipment detail's header (weather, share, navigate) and the module cards each subscription level gets. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentHeaderTest {

    /**
     * A fresh app and backend for each test, built in startBackend and stopped in stop.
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

    @Test
    public void theHeaderShowsTheWeatherWhereTheMachineIsAndSharesAndNavigatesThere() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "ABC123");
        TextView weather = detail.findViewById(R.id.weather_text);
        // The weather comes in after the screen opens; until then the text is empty.
        SignedInApp.waitFor("the weather", () -> weather.getText().length() > 0);
        // The weather service's current conditions at the machine's last position, in Fahrenheit (a US locale).
        JsonObject current = weatherAt("40.7021,-89.614");
        // The expected text is built from the backend's answer, so a temperature of 72 must show
        // as "72°F".
        assertEquals(current.get("temperature").getAsInt() + "°F", weather.getText().toString());
        int code = current.get("weather_code").getAsInt();
        // The weather code is mapped to an icon resource, which must be the resource the shown
        // drawable was created from.
        int icon = WeatherstackTask.WeatherSupport.getSupportedWeatherForCode(code).getWeatherIconResource();
        ImageView weatherIcon = detail.findViewById(R.id.weather_icon);
        assertEquals(icon, shadowOf(weatherIcon.getDrawable()).getCreatedFromResId());

        tap(detail.findViewById(R.id.share));
        // The started intent carries the send intent in its EXTRA_INTENT extra, so the send intent
        // is read from there.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://maps.google.com/?q=40.7021,-89.614", share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.navigate).getVisibility());
        tap(detail.findViewById(R.id.navigate));
        Intent navigate = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        assertEquals("https://maps.google.com/maps?daddr=40.7021,-89.614", navigate.getDataString());
    }

    @Test
    public void eachSubscriptionLevelGetsItsModuleCards() throws Exception {
        // One sign-in serves all three openings; openFromFleet clears the search and refreshes the
        // fleet before each one.
        CatCoreLinkActivity main = app.signIn();
        // Basic: the fuel-level offer and no fault card.
        assertEquals(List.of(ModuleType.UTILIZATION, ModuleType.FUEL_UPSELL_LEVEL, ModuleType.MAINTENANCE,
                ModuleType.INSPECT, ModuleType.SOS), cards(DetailScreens.openFromFleet(main, "ABC123")));
        // A higher level: its faults and fuel cards.
        assertEquals(List.of(ModuleType.UTILIZATION, ModuleType.FAULTS, ModuleType.FUEL, ModuleType.MAINTENANCE,
                ModuleType.INSPECT, ModuleType.SOS), cards(DetailScreens.openFromFleet(main, "DEF456")));
        // Unconnected: only inspection and oil samples.
        assertEquals(List.of(ModuleType.INSPECT, ModuleType.SOS), cards(DetailScreens.openFromFleet(main, "GHI789")));
    }

    /** The types of the module cards on the detail, top to bottom. */
    private static List<ModuleType> cards(EquipmentDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.filterList);
        List<ModuleType> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each view type is read as a ModuleType ordinal; a view type outside the enum's range
            // throws here.
            types.add(ModuleType.values()[list.getAdapter().getItemViewType(i)]);
        }
        return types;
    }

    private JsonObject weatherAt(String latLon) throws Exception {
        // Units are set to f to match the Fahrenheit text the header shows for a US locale.
        URL url = new URL("http://127.0.0.1:" + app.server.port() + "/current?units=f&query=" + latLon);
        try (InputStream in = url.openStream()) {
            // The whole body is read as UTF-8 and only its "current" object is returned; the
            // stream is closed on return or on failure.
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("current");
        }
    }
}
