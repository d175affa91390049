/*
 * Shows fault notification preferences passed in as JSON under the intent extra notif_pref. It
 * parses them with the app's Gson parser into CatNotifPreferences and binds them to the view
 * holder. Without the extra, only the title is set.
 */
package com.cat.corelink.activity.preferences;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.viewholder.NotifFaultsPreferencesActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.model.cat.CatNotifPreferences;
import com.google.gson.reflect.TypeToken;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class NotifFaultPreferencesActivity extends NotifBasePreferenceActivity {

    private NotifFaultsPreferencesActivityViewHolder viewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView (R.layout.activity_preferences_fault);

        GenericParser parser = CoreLinkApplication.getGsonParser ();

        final String jsonStr =  getIntent ().getStringExtra ("notif_pref");
        // viewHolder is assigned in initViewHolder, which has to have run by this point, or these
        // calls throw a NullPointerException.
        if(jsonStr != null) {
            parser.parse(jsonStr, new TypeToken<CatNotifPreferences>() {}.getType());
            viewHolder.bindData ((CatNotifPreferences) parser.getResult ());

        }
        viewHolder.setTitle();

    }

    @Override
    public BaseViewHolder<CatNotifPreferences> initViewHolder() {
        // The root is looked up in the current content view, so it is found only once the fault
        // layout has been set.
        View view = findViewById (R.id.notif_fault_preferences_root);
        viewHolder = new NotifFaultsPreferencesActivityViewHolder (view, this);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.NOTIFICATION_PREFS_SCREEN;
    }
}
