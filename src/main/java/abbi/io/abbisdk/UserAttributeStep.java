/*
 * Runs a promotion step's "set_user_attribute" actions. Each key in an action's "attributes"
 * object is stored on the user counters with its value as a string. When a shared-storage session
 * is active and a current activity exists, the same pair is also written through the content
 * resolver: it updates if a query with the key finds a row and inserts otherwise. The step reports
 * onActionResult(null) after the loop. Any exception that escapes reports onActionRetry(false)
 * instead, and zero retries and zero delay are declared.
 */
package abbi.io.abbisdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Iterator;

import abbi.io.abbisdk.model.PromotionStep;

import org.json.JSONObject;
import org.json.JSONArray;

public class UserAttributeStep implements ActionStepTiming {


    @Override
    public void execute(final PromotionStep step, final TimedActionRunner.ActionStepCallbacks callbacks) {

        try {
            final JSONArray stepActions = step.getStepActions();
            if(stepActions != null) {
                for (int i = 0; i < stepActions.length(); i++) {
                    final JSONObject action = stepActions.getJSONObject(i);
                    // Actions of any other type are skipped without effect.
                    switch (action.optString("type")){
                        case "set_user_attribute":{
                            JSONObject data = action.optJSONObject("attributes");
                            // A missing "attributes" object makes data null. The resulting
                            // NullPointerException reaches the outer catch, which stops the
                            // remaining actions and reports a retry with false.
                            final Iterator<?> keys = data.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                // optString converts numbers and booleans to their string form
                                // before storing.
                                UserData.getInstance().getCounters().setAttribute(key, data.optString(key));
                                if(SharedStorageUtils.isSessionActive()) {
                                    Context context = ActivityHolder.getInstance().getCurrentActivity();
                                    if(context != null) {
                                        try {
                                            final Uri serviceUri = SharedStorageUtils.getActiveSharedStorageUri();
                                            if (serviceUri != null) {
                                                final ContentValues storageValues = new ContentValues();
                                                storageValues.put(key, data.optString(key));
                                                // The key is passed as the selection, and the
                                                // presence of a first row decides between update and
                                                // insert.
                                                final Cursor cursor = context.getContentResolver().query(serviceUri, null, key, null, null);
                                                if (cursor != null && cursor.moveToFirst()) {
                                                    context.getContentResolver().update(serviceUri, storageValues, null, null);
                                                } else {
                                                    context.getContentResolver().insert(serviceUri, storageValues);
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A storage failure for one key is logged, and the
                                            // loop continues with the next key.
                                            Logger2.error("failed to save wmData to globalStorage " + e.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            callbacks.onActionResult(null);
        } catch (Exception e) {
            Logger2.error("DataStep exception: " + e.getMessage());
            // The null check guards against callbacks being null when reporting the failure.
            if(callbacks != null)
                callbacks.onActionRetry(false);
        }
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public int getDelayMs() {
        return 0;
    }
}
