package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * Transition settings read from a config object.
 */
public class TransitionConfig {

    public int type;

    public int direction;


    /**
     * Default C'tor.
     */
    public TransitionConfig() {
        type = 0;
    }

    /**
     * Reads transition data in JSON format.
     *
     * @param jTransition the JSON object.
     */
    public TransitionConfig(JSONObject jTransition) {
        // Missing type or direction default to 0.
        type = jTransition.optInt("type", 0);
        direction = jTransition.optInt("direction", 0);
        jTransition.optInt("duration", 300);
    }

    public int getDirection() {
        return direction;
    }

    public int getType() {
        return type;
    }
}
