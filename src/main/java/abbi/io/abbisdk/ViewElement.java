/*
 * Describes a captured view element by its id, name, parsed element description and screen flags;
 * it is built from JSON, copied, or serialized back. The JSON form stores the description as a
 * string under "data" and the flags under "fe_flags".
 */
package abbi.io.abbisdk;

import android.text.TextUtils;

import org.json.JSONObject;

public class ViewElement {
	public WMElementDescription data;
	public ScreenConfig2 flags;
	public String name;
	public String id;

	public ViewElement() {
	}

	public ViewElement(WMElementDescription data, ScreenConfig2 flags) {
		this.data = data;
		this.flags = flags;
	}

	public WMElementDescription getData() {
		return data;
	}

	public void setData(WMElementDescription data) {
		this.data = data;
	}

	public ViewElement(ViewElement copy) {
		this.data = new WMElementDescription(copy.getData());
		this.name = copy.getName();
		this.id = copy.getId();
		this.flags = copy.getFlags() != null ? new ScreenConfig2(copy.getFlags()) : null;
	}

	public ViewElement(JSONObject obj) {
		try {
			String description = obj.optString("data");
			JSONObject flagsToParse = obj.optJSONObject("fe_flags");
			this.name = obj.optString("name");
			this.id = obj.optString("id");
			// The "data" field holds JSON text, so it is parsed a second time. An empty string
			// leaves data null, and malformed text throws into the catch, which keeps the name and
			// id already set.
			this.data = description != null && !TextUtils.isEmpty(description) ? new WMElementDescription(new JSONObject(description)) : null;
			this.flags = flagsToParse != null ? new ScreenConfig2(flagsToParse) : null;

			// The web config listener is attached only when both the description and the flags
			// parsed and the flags carry a web config.
			if (data != null && flags != null && flags.getWebConfig() != null) {
				data.attachWebElementListener(flags.getWebConfig());
			}
		} catch (Exception ex) {
			Logger2.error(ex.getMessage());
		}
	}


	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Only fills an id or name that is null or empty; existing values win.
	 */
	public void fillMissingFields(JSONObject obj) {
		if (TextUtils.isEmpty(id)) {
			this.id = obj.optString("id");
		}
		if (TextUtils.isEmpty(name)) {
			this.name = obj.optString("name");
		}

	}

	public String getId() {
		return this.id;
	}

	public String getName() {
		return name;
	}

	public ScreenConfig2 getFlags() {
		return flags;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();

		try {
			json.put("id", this.id);
			json.put("name", name);
			if (data != null && data.toJson() != null) {
				json.put("data", this.data.toJson().toString());
			}
			if (flags != null) {
				json.put("fe_flags", this.flags.toJson());
			}
		} catch (Exception ignored) {
		}

		return json;
	}
}
