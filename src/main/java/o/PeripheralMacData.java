package o;

import com.google.gson.Gson;

import java.io.IOException;

public class PeripheralMacData extends DeviceData {

	byte[] macId;

	public void setPeripheralMACID(byte[] value) {
		this.macId = value;
	}

	/**
	 * Writes macId under id 219 while getApp is false, then the base fields, inside one object.
	 */
	final public void writeFields(Gson gson, getBottom_D9Ej5fM m, FieldWriter writer) throws IOException {
		m.beginObject();
		if (!gson.setEventsFilter.getApp) {
			writer.writeName(m, 219);
			AdapterProvider.adapterFor(gson, byte[].class, macId).write(m, macId);
		}
		writeBase(gson, m, writer);
		m.endObject();
	}

	final public void readFields(Gson gson, calculateBottomPadding_D9Ej5fM m, FieldSelector selector) throws IOException {
		m.beginObject();
		while (m.hasNext()) {
			int id = selector.readFieldId(m);
			boolean is_not_null = m.peek() != getStart_D9Ej5fM.NULL;
			// Only id 19 is read here. Other ids, and every id while getApp is true, are left to
			// readField to consume.
			if (!gson.setEventsFilter.getApp && id == 19) {
				if (is_not_null) {
					macId = (byte[]) (gson.getAdapter(byte[].class).read(m));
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
