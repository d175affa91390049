/*
 * Holds tap-effect options read from a JSON object, plus an armed flag that is runtime state only:
 * it starts false and toJson leaves it out.
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public class TapEffectSettings {
    public boolean enabled;
    public int delay;
    public boolean tapEffect;
    public boolean armed;

    public TapEffectSettings(JSONObject settings) {
        try {
            enabled = settings.optBoolean("enabled");
            // Missing keys give enabled false, tap_effect false and a delay of 400, so {} yields a
            // delay of 400. A null settings object throws inside the try, which leaves the delay
            // at 0.
            delay = settings.optInt("delay", 400);
            tapEffect = settings.optBoolean("tap_effect");
            armed = false;
        } catch (Exception jsonException) {
            Logger2.error(jsonException.getMessage());
        }
    }

    public int getDelay() {
        return delay;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setArmed(boolean armed) {
        this.armed = armed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isArmed() {
        return armed;
    }

    public boolean isTapEffect() {
        return tapEffect;
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("enabled", enabled);
            result.put("delay", delay);
            result.put("tap_effect", tapEffect);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return result;
    }
}
