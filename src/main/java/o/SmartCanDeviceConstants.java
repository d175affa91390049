/*
 * Holds Bluetooth GATT UUID strings, each in its own mutable field with a getter. Four of the
 * getters override DeviceConstants, so shared code can ask for the service, read, write and
 * client-config UUIDs, and a fifth override supplies the notification list. The same fields go to
 * and from a JSON object keyed by numeric ids. writeAllFields emits this class's fields and then
 * calls the base writeFields inside the same object. readFields assigns the indices it knows and
 * hands the rest to the base readField. Reads overwrite fields in place, so after a read the
 * getters return the read values, not the initial literals.
 */
package o;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

public class SmartCanDeviceConstants extends DeviceConstants {
	public static final int ID_A = 190;
	public static final int ID_B = 110;
	public static final int ID_C = 183;
	public static final int ID_D = 168;
	public static final int ID_E = 247;
	public static final int ID_F = 100;
	/**
	 * None of these fields is final, and readFields replaces them. The literals are only the
	 * values a new instance starts with. All but clientCharacteristicConfig share one base and
	 * differ only in the first group.
	 */
	private String serviceUuid = "C359EDF0-3F3F-41E3-A739-EF94CCBB8924";
	private String rdCharacteristicUuid = "C359EDF2-3F3F-41E3-A739-EF94CCBB8924";
	private String wrCharacteristicUuid = "C359EDF1-3F3F-41E3-A739-EF94CCBB8924";
	/**
	 * Holds the same string as wrVerificationNoAuthUuid and uuidFef1. They are still separate
	 * fields, so reading or changing one leaves the other two as they were.
	 */
	private String verificationNoCharacteristicUuid = "C359FEF1-3F3F-41E3-A739-EF94CCBB8924";
	/**
	 * The standard Bluetooth Client Characteristic Configuration descriptor, 16-bit 0x2902,
	 * written in full on the Bluetooth base UUID.
	 */
	private String clientCharacteristicConfig = "00002902-0000-1000-8000-00805f9b34fb";
	private String uuidEdf3 = "C359EDF3-3F3F-41E3-A739-EF94CCBB8924";
	private String rdDiagnosticsSummaryUuid = "C359EDF4-3F3F-41E3-A739-EF94CCBB8924";
	private String uuidEdf5 = "C359EDF5-3F3F-41E3-A739-EF94CCBB8924";
	private String rdDiagnosticsDataUuid = "C359EDF6-3F3F-41E3-A739-EF94CCBB8924";
	private String rdAssetSerialNoUuid = "C359EDF7-3F3F-41E3-A739-EF94CCBB8924";
	/**
	 * Starts with the same string as uuidEdf8. Each is written and read under its own id, so the
	 * two can differ after a read.
	 */
	private String rdPeripheralIdUuid = "C359EDF8-3F3F-41E3-A739-EF94CCBB8924";
	private String uuidEdf8 = "C359EDF8-3F3F-41E3-A739-EF94CCBB8924";
	/**
	 * Same starting string as uuidEdf9, but a separate field with its own ids.
	 */
	private String rdUserIdRoleUuid = "C359EDF9-3F3F-41E3-A739-EF94CCBB8924";
	private String uuidEdf9 = "C359EDF9-3F3F-41E3-A739-EF94CCBB8924";
	/**
	 * Same starting string as uuidEdfaFlags. Only uuidEdfaPrivate can be set through the index 265
	 * case.
	 */
	private String uuidEdfaPrivate = "C359EDFA-3F3F-41E3-A739-EF94CCBB8924";
	private String uuidEdfaFlags = "C359EDFA-3F3F-41E3-A739-EF94CCBB8924";
	private String wrMdidAuthUuid = "C359FBF2-3F3F-41E3-A739-EF94CCBB8924";
	private String wrVerificationNoAuthUuid = "C359FEF1-3F3F-41E3-A739-EF94CCBB8924";
	private String uuidFef1 = "C359FEF1-3F3F-41E3-A739-EF94CCBB8924";
	private String uuidEdfb = "C359EDFB-3F3F-41E3-A739-EF94CCBB8924";
	private String rdWriteDataAckUuid = "C359EDFC-3F3F-41E3-A739-EF94CCBB8924";
	
	/**
	 * Each getter returns the field as it now stands. That is null if readFields met a JSON null
	 * for the field's index.
	 */
	public String getVERIFICATION_NO_CHARACTERISTIC_UUID() {
		return verificationNoCharacteristicUuid;
	}
	
	public String getRD_DIAGNISTICS_SUMMARY_CHARACTERISTIC_UUID() {
		return rdDiagnosticsSummaryUuid;
	}
	
	public String getRD_DIAGNISTICS_DATA_CHARACTERISTIC_UUID() {
		return rdDiagnosticsDataUuid;
	}
	
	/**
	 * As an override, this makes code that holds a DeviceConstants get this class's service UUID,
	 * including one replaced by readFields.
	 */
	@Override
	public String getSERVICE_UUID() {
		return serviceUuid;
	}
	
	@Override
	public String getRD_CHARACTERISTIC_UUID() {
		return rdCharacteristicUuid;
	}
	
	@Override
	public String getWR_CHARACTERISTIC_UUID() {
		return wrCharacteristicUuid;
	}
	
	@Override
	public String getCLIENT_CHARACTERISTIC_CONFIG() {
		return clientCharacteristicConfig;
	}
	
	public String getRD_ASSET_SERIAL_NO_CHARACTERISTIC_UUID() {
		return rdAssetSerialNoUuid;
	}
	
	public String getRD_PERIPHERAL_ID_CHARACTERISTIC_UUID() {
		return rdPeripheralIdUuid;
	}
	
	public String getRD_USERID_ROLE_CHARACTERISTIC_UUID() {
		return rdUserIdRoleUuid;
	}
	
	public String getWR_MDID_AUTH_CHARACTERISTIC_UUID() {
		return wrMdidAuthUuid;
	}
	
	/**
	 * Returns the same string as getVERIFICATION_NO_CHARACTERISTIC_UUID unless a read changed one
	 * of the two fields.
	 */
	public String getWR_VERYFICATION_NO_AUTH_CHARACTERISTIC_UUID() {
		return wrVerificationNoAuthUuid;
	}
	
	public String getRD_WRITE_DATA_ACK_CHARACTERISTIC_UUID() {
		return rdWriteDataAckUuid;
	}
	
	@Override
	public ArrayList<String> getNotificationServiceUuidList() {
		// Puts a new empty list in the inherited notificationServiceUuidList on every call. The
		// result is therefore always empty, and a list a caller kept from an earlier call is no
		// longer the field's value.
		notificationServiceUuidList = new ArrayList<>();
		return notificationServiceUuidList;
	}
	
	// Writes each field under its numeric id, then the base class's fields.
	public final void writeAllFields(Gson gson, JsonWriter writer, FieldNameWriter fieldIdWriter) throws IOException {
		// Opened here and closed only after the base class writes, so both sets of fields share
		// one JSON object.
		writer.beginObject();
		// Every field carries the same Gson flag check. While excluder().requireExpose is set, none
		// of this class's fields are written and the object holds only the base class's fields.
		if ((Object) this != this.clientCharacteristicConfig && !TypeAdapterResolver.requireExpose(gson)) {
			// Each field's id is fixed in code. Changing one changes what writeName receives for
			// that field, and so the key it is stored under.
			fieldIdWriter.writeName(writer, 354);
			String value = this.clientCharacteristicConfig;
			// The adapter is looked up for each field from gson, the declared String type and the
			// value. It writes the value right after the name written above.
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.rdAssetSerialNoUuid && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 602);
			String value = this.rdAssetSerialNoUuid;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.rdCharacteristicUuid && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 511);
			String value = this.rdCharacteristicUuid;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.rdDiagnosticsDataUuid && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 390);
			String value = this.rdDiagnosticsDataUuid;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.rdDiagnosticsSummaryUuid && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 724);
			String value = this.rdDiagnosticsSummaryUuid;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.rdPeripheralIdUuid && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 373);
			String value = this.rdPeripheralIdUuid;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.rdUserIdRoleUuid && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 313);
			String value = this.rdUserIdRoleUuid;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.uuidEdfaPrivate && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 114);
			String value = this.uuidEdfaPrivate;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.uuidFef1 && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 336);
			String value = this.uuidFef1;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.rdWriteDataAckUuid && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 671);
			String value = this.rdWriteDataAckUuid;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		// Output order follows these blocks, not the order the fields are declared in. readFields
		// accepts any order.
		if ((Object) this != this.serviceUuid && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 507);
			String value = this.serviceUuid;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.verificationNoCharacteristicUuid && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 165);
			String value = this.verificationNoCharacteristicUuid;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.wrCharacteristicUuid && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 129);
			String value = this.wrCharacteristicUuid;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.uuidEdf5 && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 179);
			String value = this.uuidEdf5;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.uuidEdf3 && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 501);
			String value = this.uuidEdf3;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.wrMdidAuthUuid && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 577);
			String value = this.wrMdidAuthUuid;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.uuidEdf8 && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 4);
			String value = this.uuidEdf8;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.uuidEdf9 && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 459);
			String value = this.uuidEdf9;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.uuidEdfaFlags && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 52);
			String value = this.uuidEdfaFlags;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		// With the initial values, this value and the ones under ids 165 and 336 are the same
		// string, so the output holds it three times.
		if ((Object) this != this.wrVerificationNoAuthUuid && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 462);
			String value = this.wrVerificationNoAuthUuid;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		if ((Object) this != this.uuidEdfb && !TypeAdapterResolver.requireExpose(gson)) {
			fieldIdWriter.writeName(writer, 347);
			String value = this.uuidEdfb;
			TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
		} 
		// Runs while the object is still open, so the base fields land inside it. Moving the call
		// after endObject would put them outside the object.
		writeFields(gson, writer, fieldIdWriter);
		writer.endObject();
	}
	
	// Ids not handled here, or all ids while the Gson flag is set, go to the base class.
	public final void readFields(Gson gson, JsonReader reader, FieldIdReader fieldSelector) throws IOException {
		// Expects the reader at the start of an object. Fields may come in any order. A field
		// whose index never appears keeps its current value.
		reader.beginObject();
		while (reader.hasNext()) {
			// Reads the next name as an index; the value after it is still unread.
			int fieldIndex = fieldSelector.nextFieldId(reader);
			// Checked before dispatch so each case can tell a JSON null from a string without
			// consuming it.
			boolean hasValue = reader.peek() != JsonToken.NULL;
			// While the flag is set, every index, including the ones listed below, goes to
			// readField.
			if (!TypeAdapterResolver.requireExpose(gson)) {
				switch (fieldIndex) {
					case 0:
						if (hasValue) {
							// Each case assigns without checking, so if an index appears twice,
							// the later value wins.
							this.verificationNoCharacteristicUuid = gson.getAdapter(String.class).read(reader);
							// continue skips readField. Only unmatched indices, through the
							// default branch, reach it.
							continue;
						} 
						// An explicit JSON null clears the field and replaces its initial UUID.
						// The getter then returns null.
						this.verificationNoCharacteristicUuid = null;
						// nextNull consumes the null token. Without it the reader would still sit
						// on the value when the loop asks for the next name.
						reader.nextNull();
						continue;
					case 44:
						if (hasValue) {
							this.uuidEdf8 = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.uuidEdf8 = null;
						reader.nextNull();
						continue;
					case 95:
						if (hasValue) {
							this.rdDiagnosticsDataUuid = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.rdDiagnosticsDataUuid = null;
						reader.nextNull();
						continue;
					case 102:
						if (hasValue) {
							this.wrCharacteristicUuid = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.wrCharacteristicUuid = null;
						reader.nextNull();
						continue;
					case 145:
						if (hasValue) {
							this.rdWriteDataAckUuid = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.rdWriteDataAckUuid = null;
						reader.nextNull();
						continue;
					case 204:
						if (hasValue) {
							this.wrMdidAuthUuid = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.wrMdidAuthUuid = null;
						reader.nextNull();
						continue;
					case 223:
						if (hasValue) {
							this.uuidEdfaFlags = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.uuidEdfaFlags = null;
						reader.nextNull();
						continue;
					case 225:
						if (hasValue) {
							this.rdDiagnosticsSummaryUuid = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.rdDiagnosticsSummaryUuid = null;
						reader.nextNull();
						continue;
					case 241:
						if (hasValue) {
							this.rdAssetSerialNoUuid = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.rdAssetSerialNoUuid = null;
						reader.nextNull();
						continue;
					case 265:
						if (hasValue) {
							this.uuidEdfaPrivate = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.uuidEdfaPrivate = null;
						reader.nextNull();
						continue;
					case 311:
						if (hasValue) {
							this.uuidEdf9 = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.uuidEdf9 = null;
						reader.nextNull();
						continue;
					// Index 336 sets only uuidFef1. verificationNoCharacteristicUuid and
					// wrVerificationNoAuthUuid keep their values, though all three start equal.
					case 336:
						if (hasValue) {
							this.uuidFef1 = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.uuidFef1 = null;
						reader.nextNull();
						continue;
					case 428:
						if (hasValue) {
							this.rdUserIdRoleUuid = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.rdUserIdRoleUuid = null;
						reader.nextNull();
						continue;
					case 469:
						if (hasValue) {
							this.uuidEdf5 = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.uuidEdf5 = null;
						reader.nextNull();
						continue;
					case 506:
						if (hasValue) {
							this.uuidEdf3 = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.uuidEdf3 = null;
						reader.nextNull();
						continue;
					case 511:
						if (hasValue) {
							this.uuidEdfb = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.uuidEdfb = null;
						reader.nextNull();
						continue;
					case 689:
						if (hasValue) {
							this.clientCharacteristicConfig = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						// Example: an entry whose index is 689 with value null leaves
						// clientCharacteristicConfig null, so getCLIENT_CHARACTERISTIC_CONFIG
						// returns null to base-class callers.
						this.clientCharacteristicConfig = null;
						reader.nextNull();
						continue;
					case 711:
						if (hasValue) {
							this.wrVerificationNoAuthUuid = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.wrVerificationNoAuthUuid = null;
						reader.nextNull();
						continue;
					case 721:
						if (hasValue) {
							// Replaces the value getSERVICE_UUID returns to code that holds the
							// base type.
							this.serviceUuid = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.serviceUuid = null;
						reader.nextNull();
						continue;
					case 734:
						if (hasValue) {
							this.rdCharacteristicUuid = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.rdCharacteristicUuid = null;
						reader.nextNull();
						continue;
					case 757:
						if (hasValue) {
							this.rdPeripheralIdUuid = gson.getAdapter(String.class).read(reader);
							continue;
						} 
						this.rdPeripheralIdUuid = null;
						reader.nextNull();
						continue;
					// Unmatched indices fall through to readField below instead of being
					// skipped.
					default:
						break;
				} 
			}
			// The value, null or not, is still unread here. hasValue is not passed on, so
			// readField gets only the index and the reader positioned at that value.
			readField(gson, reader, fieldIndex);
		} 
		// Reached once hasNext finds no more names; it closes the object opened at the top.
		reader.endObject();
	}
}
