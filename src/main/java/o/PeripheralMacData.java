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
	final public void writeMacData(Gson gson, JsonWriter writer, FieldNameWriter nameWriter) throws IOException {
		writer.beginObject();
		if (!TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 219);
			TypeAdapterResolver.resolve(gson, byte[].class, macId).write(writer, macId);
		}
		writeFields(gson, writer, nameWriter);
		writer.endObject();
	}

	final public void readMacData(Gson gson, JsonReader reader, FieldIdReader selector) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			int id = selector.nextFieldId(reader);
			boolean is_not_null = reader.peek() != JsonToken.NULL;
			// Only id 19 is read here. Other ids, and every id while requireExpose is true, are left to
			// readField to consume.
			if (!TypeAdapterResolver.requireExpose(gson) && id == 19) {
				if (is_not_null) {
					macId = (gson.getAdapter(byte[].class).read(reader));
				} else {
					// An explicit null clears any earlier value.
					macId = null;
					reader.nextNull();
				}
			}
			else {
				readField(gson, reader, id);
			}
		}
		reader.endObject();
	}
}
