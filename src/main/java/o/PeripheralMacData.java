package o;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import com.google.gson.Gson;

import java.io.IOException;

public class PeripheralMacData extends DeviceInfo {

	byte[] macId;

	public void setPeripheralMACID(byte[] value) {
		this.macId = value;
	}

	/**
	 * Writes macId under id 219 while requireExpose is false, then the base fields, inside one object.
	 */
	final public void writeMacData(Gson gson, JsonWriter m, FieldNameWriter writer) throws IOException {
		m.beginObject();
		if (!TypeAdapterResolver.requireExpose(gson)) {
			writer.writeName(m, 219);
			TypeAdapterResolver.resolve(gson, byte[].class, macId).write(m, macId);
		}
		writeFields(gson, m, writer);
		m.endObject();
	}

	final public void readMacData(Gson gson, JsonReader m, FieldIdReader selector) throws IOException {
		m.beginObject();
		while (m.hasNext()) {
			int id = selector.nextFieldId(m);
			boolean is_not_null = m.peek() != JsonToken.NULL;
			// Only id 19 is read here. Other ids, and every id while requireExpose is true, are left to
			// readField to consume.
			if (!TypeAdapterResolver.requireExpose(gson) && id == 19) {
				if (is_not_null) {
					macId = (gson.getAdapter(byte[].class).read(m));
				} else {
					// An explicit null clears any earlier value.
					macId = null;
					m.nextNull();
				}
			}
			else {
				readField(gson, m, id);
			}
		}
		m.endObject();
	}
}
