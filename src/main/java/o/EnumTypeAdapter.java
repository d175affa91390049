/*
 * Turns ScanConfig.ScanMode values into numeric ids and back. write maps a mode to an int and
 * passes it to the FieldIdWriter. read takes an int from the FieldSelector, maps it to an index,
 * then maps that index to a mode, or to null if the int is not known.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

public final class EnumTypeAdapter
		extends CompactTypeAdapter
		implements EnumCodec {
	private Gson gson;
	private FieldSelector selector;
	private FieldIdWriter fieldIds;
	
	public EnumTypeAdapter(Gson gson, FieldSelector selector, FieldIdWriter fieldIds) {
		this.gson = gson;
		this.selector = selector;
		this.fieldIds = fieldIds;
	}
	
	@Override
	public final void write(CompactJsonWriter writer, Object value) throws IOException {
		int i;
		if (value == null) {
			writer.nullValue();
			return;
		}
		if (value == ScanConfig.ScanMode.SCAN_ON) {
			i = 222;
		} else if (value == ScanConfig.ScanMode.SCAN_OFF) {
			i = 11;
		} else {
			// Any other object, including a mode not listed above, is written as -1 instead of
			// being rejected.
			i = -1;
		}
		this.fieldIds.writeEnumId(writer, i);
	}
	
	@Override
	public final Object read(CompactJsonReader reader) throws IOException {
		int n;
		switch (this.selector.readEnumId(reader)) {
			default:
				n = -1;
				break;
			case 565:
				n = 1;
				break;
			case 401:
				n = 0;
				break;
		} 
		if (n != 0) {
			if (n != 1)
				return null;
			return ScanConfig.ScanMode.SCAN_OFF;
		} 
		return ScanConfig.ScanMode.SCAN_ON;
	}
}
