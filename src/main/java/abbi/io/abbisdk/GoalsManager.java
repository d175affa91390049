/*
 * Records goal events in a JSON object that maps each goal name to an array of records, each
 * holding the trigger, timestamp, session id and optional data, and saves the whole object as one
 * string through PromoManager. recordGoalEvent reports a goal to the API, appends its record and
 * saves, then checks the onboarding lists from PromotionStore2. Each list item whose value is that
 * goal is stored once per value and reported along with the list's new completion percentage. The
 * count methods read the same records, filtered by session and by a comparison on a data field.
 */
package abbi.io.abbisdk;

import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

import abbi.io.abbisdk.api.AbbiSdkApi;
import org.json.JSONObject;
import org.json.JSONArray;

public class GoalsManager{

    /**
     * Built lazily under LOCK by getInstance; reset rebuilds it from storage at once, while
     * clearInstance only drops it until the next getInstance.
     */
    public static volatile GoalsManager instance;
    public static String storeKey = "GOALS_MANAGER";
    public static String timestampKey = "timestamp";
    public static String sessionIdKey = "session_id";
    public static String dataKey = "data";
    public static String triggerKey = "trigger";

    public static final Object LOCK = new Object();


    /**
     * Stays null if the stored string fails to parse; the readers then treat it as empty, and
     * recordGoalEvent still reports but stores nothing.
     */
    public JSONObject goals;

    public GoalsManager() {
        Object g = PromoManager.getInstance().getUserValue(storeKey, "GOALS");
        try {
            if (g instanceof String) {
                goals = new JSONObject((String)g);
            } else {
                this.goals = new JSONObject();
            }
        } catch (Exception e) {
            Logger2.error("" + e.getMessage());
        }
    }

    public static GoalsManager getInstance(){
        if(instance == null) {
            synchronized (LOCK) {
                if(instance == null){
                    instance = new GoalsManager();
                }
            }
        }
        return instance;
    }

    public static void reset(){
        instance = null;
        getInstance();
    }

    public static void clearInstance(){
        instance = null;
    }

    /**
     * Picks records by session: "current" keeps those whose session id equals UserData's,
     * "previous" keeps the rest, "any" keeps all, and any other value keeps none. With key, arg
     * and val all set, it counts records whose data[key] is non-empty and passes the test;
     * otherwise it returns the number of picked records. On an error it logs and returns the count
     * reached so far.
     */
    public int countValidGoalAtts(String goal, String session, String key, String arg, String val){
        int result = 0;
        JSONArray buf;
        try {
            switch (session){
                case "current":
                    buf = getGoalAtts(goal, true);
                    break;
                case "previous":
                    buf = getGoalAtts(goal, false);
                    break;
                case "any":
                    buf = goals != null ? goals.optJSONArray(goal) : new JSONArray();
                    break;
                default:
                    buf = new JSONArray();
                    break;
            }

            if (buf == null) return result;
            if (key != null && arg != null && val != null) {
                for (int i = 0; i < buf.length(); i += 1) {
                    String checked = ((JSONObject) buf.get(i)).optJSONObject("data").optString(key, "");
                    if (!TextUtils.isEmpty(checked)) {
                        // == and != compare strings; > and < count only when both sides are
                        // numeric and are compared as ints. Example: data {level: "5"} with > and
                        // "3" counts 1, while == with "05" counts 0.
                        if ((arg.equals("==") && checked.equals(val)) || (arg.equals("!=") && !checked.equals(val)))
                            result += 1;
                        if (SdkViewHelper.isNumeric("" + checked) && SdkViewHelper.isNumeric("" + val) && ((arg.equals(">") && Integer.parseInt(checked) > Integer.parseInt(val)) || (arg.equals("<") && Integer.parseInt(checked) < Integer.parseInt(val))))
                            result += 1;
                    }
                }
            } else result = buf.length();
        } catch (Exception e) {
            Logger2.error("Failed to get validGoalAtts " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns a new array with the goal's records whose session id matches the current one, or
     * with those whose id does not match when isCurrentSession is false.
     */
    public JSONArray getGoalAtts(String goal, boolean isCurrentSession) {
        JSONArray buffer = new JSONArray();
        try {
            if (goals != null) {
                JSONArray attrs = goals.optJSONArray(goal);
                if (attrs != null) {
                    for (int i = 0; i < attrs.length(); i += 1) {
                        JSONObject a = (JSONObject) attrs.get(i);
                        if ((isCurrentSession && a.optString(sessionIdKey).equals(UserData.getInstance().getSessionId())) || (!isCurrentSession && !a.optString(sessionIdKey).equals(UserData.getInstance().getSessionId()))) {
                            buffer.put(a);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return buffer;
    }

    public final void addOBGoalEvents(String obGoal) {
        try{
            // Each key is a list's items, mapping item key to goal name, and each value is that
            // list's id; every item in any list whose goal equals obGoal is passed on.
            Map<Map<String, String>, String> map = PromotionStore2.getInstance().getOnboardingLists();
            for (Map<String, String> item : map.keySet()) {
                String checked = map.get(item);
                if (!TextUtils.isEmpty(checked) && item.containsValue(obGoal)) {
                    for (String k : item.keySet()) {
                        if(item.get(k) != null && item.get(k).equals(obGoal)){
                            sendOBGoalEvent(checked, obGoal, k);
                        }
                    }
                }
            }
        }catch (Exception e){
            Logger2.error("failed to add OB goal event " + e.getMessage());
        }
    }

    /**
     * key is the list id, argVal the goal name and goal the item key, in the order addOBGoalEvents
     * passes them.
     */
    public void sendOBGoalEvent(String key, String argVal, String goal){
        // The stored values are read off the main thread only: a list built on screen hands its check to the
        // SDK's thread, where a goal's own check runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AbbiSdk.runOnSdkThread(new Runnable() {
                @Override
                public void run() {
                    sendOBGoalEvent(key, argVal, goal);
                }
            });
            return;
        }
        try{
            String s=PromoManager.getInstance().getUserString(storeKey,goal);
            // The item is saved and reported only when its stored value is empty or different, so
            // a repeated goal is not sent again. Saving first lets countPercentage count this
            // item: a list of 4 items with 2 done reports 75 after a third.
            if(TextUtils.isEmpty(s)||!s.equals(argVal)) {
                PromoManager.getInstance().saveUserValue(storeKey, goal, argVal);
                ABBI.setUserAttribute("oblist_" + key, countPercentage(key));
                AbbiSdkApi.getInstance().sendOnboardingItemCompleted(argVal, key, goal);
            }
        }catch (Exception e){
            Logger2.error("failed to send OB goal event " + e.getMessage());
        }
    }

    /**
     * Synchronized on the instance so two records cannot interleave their appends before saveGoals
     * writes the set. data must be non-null; for an empty map the record has no data entry,
     * because putting null removes the key.
     */
    public void recordGoalEvent(final String eventName, final Map<String, Object> data, final String trigger) {
        synchronized(this) {
            try {
                AbbiSdkApi.getInstance().sendGoal(eventName, new JSONObject(data), trigger);
                JSONObject a = new JSONObject();
                a.put(triggerKey, trigger);
                a.put(timestampKey, System.currentTimeMillis());
                a.put(sessionIdKey, UserData.getInstance().getSessionId());
                JSONObject b = null;
                if (data.size() > 0) {
                    b = new JSONObject();
                    for (String key : data.keySet()) {
                        b.put(key, data.get(key));
                    }
                }
                a.put(dataKey, b);
                if (goals!=null) {
                    JSONArray list = new JSONArray();
                    // optJSONArray returns the stored array itself, so put appends in place; a
                    // goal's first record starts a new array.
                    if (goals.optJSONArray(eventName) != null) {
                        list = goals.optJSONArray(eventName);
                    }
                    list.put(a);
                    goals.put(eventName, list);
                }
                saveGoals();
                addOBGoalEvents(eventName);
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }
    }

    public int countGoals(String goal){
        int result = 0;
        try{
            if (goals != null) {
                JSONArray list = goals.optJSONArray(goal);
                if(list != null){
                    result = list.length();
                }
            }
        }catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return result;
    }

    /**
     * Finds the first list whose id equals key and returns the share of its items that have a
     * non-empty stored value, truncated to a whole percent: 1 of 3 gives 33. Returns 0 when no
     * list matches or on an error; an empty list also gives 0, since the float NaN casts to 0.
     */
    public int countPercentage (String key){
        try {
            Map<Map<String, String>, String> map = PromotionStore2.getInstance().getOnboardingLists();
            for (Map<String, String> item : map.keySet()) {
                if (map.get(item) != null && map.get(item).equals(key)) {
                    int size=item.size();
                    int res=0;
                    for(String k:item.keySet()){
                        if(!TextUtils.isEmpty(PromoManager.getInstance().getUserString(storeKey,k))){
                            res++;
                        }
                    }
                    return (int)(res*100f/size);
                }
            }
        }catch (Exception e) {
            Logger2.error("failed to countPercentage " + e.getMessage());
        }
        return 0;
    }

    /**
     * Rewrites the whole goal set under the key the constructor reads, so each call stores every
     * record, not only the new one.
     */
    public final void saveGoals(){
        try{
            if(goals!=null) {
                PromoManager.getInstance().saveUserValue(storeKey, "GOALS", goals.toString());
            }
        }catch(Exception e){
            Logger2.error("" + e.getMessage());
        }
    }
}
