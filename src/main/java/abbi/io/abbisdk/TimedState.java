/*
 * A serializable pair of a state string and a time value, read from and written to JSON under the
 * keys state and time.
 */
package abbi.io.abbisdk;

import java.io.Serializable;

import org.json.JSONObject;

public class TimedState implements Serializable {

    public String state;
    public Long time;

    public String getState() {
        return state;
    }

    public void setTime(Long time) {
        this.time = time;
    }


    public void setState(String state) {
        this.state = state;
    }

    public void readJson(JSONObject jsonData){
        try {
            // Missing keys give an empty state and a time of 0 rather than null.
            this.state = jsonData.optString("state");
            this.time = jsonData.optLong("time");
        } catch (Exception ex){
            Logger2.error(ex.getMessage()+"");
        }
    }

    public Long getTime() {
        return time;
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();

        try {
            result.put("state", state);
            result.put("time", time);
        } catch (Exception ex){
            Logger2.error(ex.getMessage()+"");
        }

        return result;
    }
}
