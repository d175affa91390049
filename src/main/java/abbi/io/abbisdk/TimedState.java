package abbi.io.abbisdk;

import java.io.Serializable;

import o.JsonMap;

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

    public void readJson(JsonMap jsonData){
        try {
            this.state = jsonData.optString("state");
            this.time = jsonData.optLong("time");
        } catch (Exception ex){
            SdkLog.error(ex.getMessage()+"");
        }
    }

    public Long getTime() {
        return time;
    }

    public JsonMap toJson() {
        JsonMap result = new JsonMap();

        try {
            result.put("state", state);
            result.put("time", time);
        } catch (Exception ex){
            SdkLog.error(ex.getMessage()+"");
        }

        return result;
    }
}
