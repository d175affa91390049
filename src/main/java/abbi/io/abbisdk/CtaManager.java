/*
 * Records which trigger and target pairs have fired, keeping one set for the running session and
 * one for all earlier sessions. markTriggered adds entries to the current set, endSession moves
 * them into the previous set, and getTriggeredTargets reads only the previous set. When storage is
 * enabled both sets are saved as user values under the "CTA_MANAGER" store and read back through
 * parseTriggerSet when the singleton is built.
 */
package abbi.io.abbisdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CtaManager {
    public static CtaManager instance;
    public static String ctaStoreKey = "CTA_MANAGER";
    public static String currentSessionKey = "CTA_TRIGGERED_CURRENT_SESSION";
    public static String previousSessionKey = "CTA_TRIGGERED_PREVIOUS_SESSION";
    public Set<String> previousTriggers = new HashSet<>();
    public Set<String> currentTriggers = new HashSet<>();
    /**
     * When false, markTriggered and endSession change only the in-memory sets and nothing is
     * saved.
     */
    public boolean persistent = true;

    /**
     * Stored sets are loaded only when the app definition exists and enables storage. Without it,
     * persistent stays true and both sets start empty.
     */
    public CtaManager(){
      // Any exception while reading storage is logged, and the sets keep whatever was assigned
      // before it.
      try {
          AppDefinition config = UserData.getInstance().getAppDefinition();
          if (config != null) {
              persistent = config.isCtaManagerStorageEnabled();
              if (persistent) {
                  Object previousVal = PromoManager.getInstance().getUserValue(ctaStoreKey, previousSessionKey);
                  if (previousVal != null) {
                      previousTriggers = parseTriggerSet(previousVal);
                  }

                  Object currentVal = PromoManager.getInstance().getUserValue(ctaStoreKey, currentSessionKey);
                  if (currentVal != null) {
                      currentTriggers = parseTriggerSet(currentVal);
                  }
              }
          }
      } catch (Exception e){
          Logger2.error(e.getMessage());
      }
    }

    /**
     * Created lazily on first call; all callers share this one instance and its two sets.
     */
    public static CtaManager getInstance() {
        if (instance == null) {
            instance = new CtaManager();
        }
        return instance;
    }

    // Parses a stored set's "[a, b, c]" string form back into a set
    public final HashSet<String> parseTriggerSet(Object candidate){
        try {
            String test = candidate.toString().substring(1, candidate.toString().length() - 1);
            if (!TextUtils.isEmpty(test)) {
                return new HashSet<>(Arrays.asList(test.split(", ")));
            }
        } catch (Exception e){
            Logger2.error("failed to convert Object to hashSet "+e.getMessage());
        }
        return new HashSet<>();
    }

    /**
     * Example: markTriggered("t1", "v9") adds "t1,v9" and "t1,ANY", so a check for the trigger
     * alone can use the ANY entry; the whole current set is saved after each call.
     */
    public void markTriggered(String triggerId, String targetId) {
        try {
            String full = String.format("%s,%s", triggerId, targetId);
            String any = String.format("%s,%s", triggerId, "ANY");
            currentTriggers.add(full);
            currentTriggers.add(any);
            if (persistent) {
                PromoManager.getInstance().saveUserValue(ctaStoreKey, currentSessionKey, currentTriggers);
            }
        } catch (Exception e){
            Logger2.error(e.getMessage());
        }

    }

    /**
     * Matches whole entries only, so callers pass the combined "trigger,target" form, such as
     * "t1,ANY".
     */
    public boolean isTriggeredCurrent(String triggerId) {
        return currentTriggers != null && currentTriggers.contains(triggerId);
    }

    public boolean isTriggeredPrevious(String triggerId) {
        return previousTriggers != null && previousTriggers.contains(triggerId);
    }

    /**
     * Example: previous set {"t1,v9", "t1,ANY"} with triggerId "t1" gives ["v9"]; ANY entries and
     * entries without a target are skipped. Triggers marked in the running session appear here
     * only after endSession.
     */
    public ArrayList<String> getTriggeredTargets(String triggerId) {
        ArrayList<String> targets = new ArrayList<>();
        for (String trigger : previousTriggers) {
            if (trigger.startsWith(triggerId)) {
                String[] components = trigger.split(",");
                if (components.length > 1 && !components[1].equals("ANY")) {
                    targets.add(components[1]);
                }
            }
        }
        return targets;
    }

    /**
     * The previous set only grows; the current set is emptied and saved in its empty state, so a
     * restart begins the next session with nothing current.
     */
    public void endSession() {
        if (currentTriggers != null) {
            previousTriggers.addAll(currentTriggers);
            currentTriggers.clear();
        }
        if (persistent) {
            PromoManager.getInstance().saveUserValue(ctaStoreKey, currentSessionKey, currentTriggers);
            PromoManager.getInstance().saveUserValue(ctaStoreKey, previousSessionKey, previousTriggers);
        }
    }
}
