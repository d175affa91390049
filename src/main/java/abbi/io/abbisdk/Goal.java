/*
 * Plain holder for a goal's ids, type and enabled flag, filled either from a JSON object's
 * "goal_id" and "id" fields or through its setters.
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public class Goal {
	public String id;
	public String goalId;
	public String type;
	/**
	 * Stays false unless setEnabled is called; the JSON constructor does not read it.
	 */
	public boolean enabled = false;

	public Goal() {

	}

	public Goal(JSONObject obj) {
		this.goalId = obj.optString("goal_id");
		this.id = obj.optString("id");
	}

	public String getGoalId() {
		return goalId;
	}

	public void setGoalId(String goalId) {
		this.goalId = goalId;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
