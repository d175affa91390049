/*
 * Converts CatAssetModel objects to and from JSON objects for Gson, with a separate block of code
 * per field. write() walks the fields in a fixed order, asks FieldNameWriter to emit each key from
 * an integer id, and encodes each value with an adapter obtained from TypeAdapterResolver.resolve.
 * read() asks FieldIdReader for an integer id per incoming key and dispatches on it in a switch,
 * decoding values with adapters from gson.getAdapter. The two directions share nothing but the
 * Gson instance, whose requireExpose flag each of them checks once per field. Writing and reading
 * use different id numberings: serialNumber is written under 470 but read from 76 or 262.
 */
package o;

import com.cat.corelink.model.Address;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.DCNDataModel;
import com.cat.corelink.model.cat.FaultCodeCountModel;
import com.cat.corelink.model.cat.FaultCodes;
import com.cat.corelink.model.cat2.PMDataModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;
import java.util.List;

/**
 * The raw TypeAdapter type is why write takes, and read returns, a plain Object. A non-null
 * argument to write that is not a CatAssetModel fails with ClassCastException at the cast, before
 * any key is written. read hands back either null or a CatAssetModel. An instance holds only the
 * three references set in the constructor, and all per-call state lives in locals and in the
 * reader or writer passed in.
 */
public final class CatAssetModelAdapter extends TypeAdapter implements GeneratedAdapter {
    /**
     * read() asks this Gson for adapters directly through getAdapter, while write() only passes it
     * on to TypeAdapterResolver.resolve. The two directions therefore obtain their adapters for a
     * type by different routes.
     */
    private Gson gson;
    /**
     * Turns the key the reader is positioned at into an int id. An id with no case in read()'s
     * switch goes to the default branch, where its value is skipped, so unfamiliar keys in the
     * input are ignored rather than rejected.
     */
    private FieldIdReader fieldIndexReader;
    /**
     * Emits a key for an int id, and write() passes a fixed literal per field. A field's write id
     * need not match its read id: address is written under 157 but read from 795. Changing a
     * literal here therefore does not change what read() accepts.
     */
    private FieldNameWriter fieldNames;

    /**
     * gson supplies the requireExpose flag that both directions check, and the adapters
     * for nested and boxed values. fieldIndexReader is used only by read(), and fieldNames only by
     * write().
     */
    public CatAssetModelAdapter(Gson gson, FieldIdReader fieldIndexReader, FieldNameWriter fieldNames) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.fieldNames = fieldNames;
    }

    /**
     * Writes a non-null model as one JSON object whose keys follow the order of the blocks below,
     * which is alphabetical by field name. Primitive fields are always written, even when zero or
     * false. Reference fields pass a guard they can never fail, so they are also always written,
     * and a null value goes to the field's own adapter. If TypeAdapterResolver.requireExpose(gson) is true, no
     * field is written and the output is {} for any model.
     */
    @Override
    public final void write(JsonWriter writer, Object catAssetModel) throws IOException {
        // A null model is written as the JSON null token. read() turns that same token back into
        // null, so null models nested in lists or other objects round-trip.
        if (catAssetModel == null) {
            writer.nullValue();
            return;
        }
        CatAssetModel catAssetModel2 = (CatAssetModel) catAssetModel;
        // Both references are read once into locals, and every block below uses these locals.
        Gson gson = this.gson;
        FieldNameWriter fieldNames = this.fieldNames;
        // beginObject runs ahead of any flag check, so the braces appear even when requireExpose
        // is true and no key follows. The matching endObject is the last statement of the method.
        writer.beginObject();
        // This check repeats before each field, so with TypeAdapterResolver.requireExpose(gson) true the
        // object is written as {}. Because it is re-read each time, a change to the flag during a
        // write would produce an object holding only some of the fields.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            // The int is boxed with Integer.valueOf because resolve and the adapter take objects.
            // The declared type handed to resolve is Integer.TYPE rather than Integer.class, and
            // the same boxed value goes both to resolve and to write. writeName comes first
            // because, inside an object, a JsonWriter expects a name before each value.
            fieldNames.writeName(writer, 393);
            TypeAdapterResolver.resolve(gson, Integer.TYPE, Integer.valueOf(catAssetModel2.activate_161)).write(writer, Integer.valueOf(catAssetModel2.activate_161));
        }
        // Reference fields are compared against the model itself, which always differs, so they are written even when null.
        if ((Object) catAssetModel2 != catAssetModel2.active_subscriptions && !TypeAdapterResolver.requireExpose(gson)) {
            // For String fields resolve gets String.class as the declared type. What a null
            // active_subscriptions produces is up to that adapter and the writer. If the adapter
            // calls nullValue, the key went out through JsonWriter.name and serializeNulls is off,
            // JsonWriter drops the pending key together with the null, so the key is absent rather
            // than holding null.
            fieldNames.writeName(writer, 174);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.active_subscriptions).write(writer, catAssetModel2.active_subscriptions);
        }
        if ((Object) catAssetModel2 != catAssetModel2.address && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 157);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.address).write(writer, catAssetModel2.address);
        }
        if ((Object) catAssetModel2 != catAssetModel2.addressData && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 94);
            // addressData is a nested object. The adapter resolved for Address.class writes a
            // complete sub-object in place, so its keys sit between this key and the next one. If
            // that adapter throws, the outer object is left unclosed in the writer.
            TypeAdapterResolver.resolve(gson, Address.class, catAssetModel2.addressData).write(writer, catAssetModel2.addressData);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 311);
            // Primitive doubles are boxed with Double.valueOf and typed as Double.TYPE. If resolve
            // yields Gson's built-in double handling, a NaN or infinite aggWorkingMeterHours is
            // rejected with IllegalArgumentException unless the Gson was built to allow special
            // floating-point values. That ends the write partway through the object.
            TypeAdapterResolver.resolve(gson, Double.TYPE, Double.valueOf(catAssetModel2.aggWorkingMeterHours)).write(writer, Double.valueOf(catAssetModel2.aggWorkingMeterHours));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 9);
            // alerts is a primitive boolean, so false is written as well as true. Boolean.valueOf
            // hands back the shared Boolean.TRUE or Boolean.FALSE instance instead of allocating a
            // new one.
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.alerts)).write(writer, Boolean.valueOf(catAssetModel2.alerts));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 112);
            TypeAdapterResolver.resolve(gson, Double.TYPE, Double.valueOf(catAssetModel2.altitude)).write(writer, Double.valueOf(catAssetModel2.altitude));
        }
        if ((Object) catAssetModel2 != catAssetModel2.altitudeUOM && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 565);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.altitudeUOM).write(writer, catAssetModel2.altitudeUOM);
        }
        // assetKey is written under the single id 142, while read() fills the same field from
        // either of two ids, 461 and 492. Editing this block alters only the output key, not what
        // read() accepts.
        if ((Object) catAssetModel2 != catAssetModel2.assetKey && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 142);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.assetKey).write(writer, catAssetModel2.assetKey);
        }
        if ((Object) catAssetModel2 != catAssetModel2.assetKeyString && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 234);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.assetKeyString).write(writer, catAssetModel2.assetKeyString);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 405);
            // avgIdleServiceMeterReading is a primitive double, whereas idleServiceMeterReading
            // and its latest and prev variants are boxed Doubles. Of the idle readings, only this
            // average is never handed to its adapter as null.
            TypeAdapterResolver.resolve(gson, Double.TYPE, Double.valueOf(catAssetModel2.avgIdleServiceMeterReading)).write(writer, Double.valueOf(catAssetModel2.avgIdleServiceMeterReading));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 794);
            TypeAdapterResolver.resolve(gson, Double.TYPE, Double.valueOf(catAssetModel2.batteryVoltage)).write(writer, Double.valueOf(catAssetModel2.batteryVoltage));
        }
        if ((Object) catAssetModel2 != catAssetModel2.batteryVoltageTime && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 217);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.batteryVoltageTime).write(writer, catAssetModel2.batteryVoltageTime);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 726);
            // ble_data_update is a primitive long typed as Long.TYPE. If resolve yields Gson's
            // built-in long adapter, a Gson configured with LongSerializationPolicy.STRING writes
            // it as a quoted string. read() still accepts that form, because the Long adapter it
            // uses parses quoted digits, so "123" comes back as 123.
            TypeAdapterResolver.resolve(gson, Long.TYPE, Long.valueOf(catAssetModel2.ble_data_update)).write(writer, Long.valueOf(catAssetModel2.ble_data_update));
        }
        if ((Object) catAssetModel2 != catAssetModel2.calculatedWeeklyUtilization && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 689);
            // calculatedWeeklyUtilization is a boxed Double, typed as Double.class unlike the
            // primitive doubles above. It can therefore hold null, and a null goes through the
            // same route described for String fields.
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.calculatedWeeklyUtilization).write(writer, catAssetModel2.calculatedWeeklyUtilization);
        }
        if ((Object) catAssetModel2 != catAssetModel2.category && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 730);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.category).write(writer, catAssetModel2.category);
        }
        if ((Object) catAssetModel2 != catAssetModel2.chinaCoordinateId && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 216);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.chinaCoordinateId).write(writer, catAssetModel2.chinaCoordinateId);
        }
        if ((Object) catAssetModel2 != catAssetModel2.communicationMode && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 537);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.communicationMode).write(writer, catAssetModel2.communicationMode);
        }
        if ((Object) catAssetModel2 != catAssetModel2.companyId && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 719);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.companyId).write(writer, catAssetModel2.companyId);
        }
        if ((Object) catAssetModel2 != catAssetModel2.created_at && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 295);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.created_at).write(writer, catAssetModel2.created_at);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 616);
            TypeAdapterResolver.resolve(gson, Integer.TYPE, Integer.valueOf(catAssetModel2.cumulativeDieselExhaustFluid)).write(writer, Integer.valueOf(catAssetModel2.cumulativeDieselExhaustFluid));
        }
        if ((Object) catAssetModel2 != catAssetModel2.cumulativeDieselExhaustFluidUOM && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 312);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.cumulativeDieselExhaustFluidUOM).write(writer, catAssetModel2.cumulativeDieselExhaustFluidUOM);
        }
        // cumulativeFuel, cumulativeFuelDisplaced and cumulativeFuelWithoutSubstitution are
        // separate boxed Doubles, written one after another because keys follow field-name order.
        // read() assigns by id and does not depend on this order.
        if ((Object) catAssetModel2 != catAssetModel2.cumulativeFuel && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 587);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.cumulativeFuel).write(writer, catAssetModel2.cumulativeFuel);
        }
        if ((Object) catAssetModel2 != catAssetModel2.cumulativeFuelDisplaced && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 629);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.cumulativeFuelDisplaced).write(writer, catAssetModel2.cumulativeFuelDisplaced);
        }
        if ((Object) catAssetModel2 != catAssetModel2.cumulativeFuelWithoutSubstitution && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 745);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.cumulativeFuelWithoutSubstitution).write(writer, catAssetModel2.cumulativeFuelWithoutSubstitution);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 759);
            // The power value and its unit travel under separate keys: cumulativePower is a
            // primitive double and cumulativePowerUOM a String. Nothing here ties them together,
            // so the number can be written next to a null unit.
            TypeAdapterResolver.resolve(gson, Double.TYPE, Double.valueOf(catAssetModel2.cumulativePower)).write(writer, Double.valueOf(catAssetModel2.cumulativePower));
        }
        if ((Object) catAssetModel2 != catAssetModel2.cumulativePowerUOM && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 484);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.cumulativePowerUOM).write(writer, catAssetModel2.cumulativePowerUOM);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 103);
            TypeAdapterResolver.resolve(gson, Double.TYPE, Double.valueOf(catAssetModel2.cumulativeReactivePower)).write(writer, Double.valueOf(catAssetModel2.cumulativeReactivePower));
        }
        if ((Object) catAssetModel2 != catAssetModel2.cumulativeReactivePowerUOM && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 636);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.cumulativeReactivePowerUOM).write(writer, catAssetModel2.cumulativeReactivePowerUOM);
        }
        if ((Object) catAssetModel2 != catAssetModel2.customerAssetId && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 474);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.customerAssetId).write(writer, catAssetModel2.customerAssetId);
        }
        if ((Object) catAssetModel2 != catAssetModel2.daily_fuel_consumption && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 2);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.daily_fuel_consumption).write(writer, catAssetModel2.daily_fuel_consumption);
        }
        if ((Object) catAssetModel2 != catAssetModel2.date && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 539);
            // date is written as a plain String through String.class. No date parsing or
            // formatting happens in this adapter, so whatever text the model holds goes out
            // unchanged, subject only to the String adapter.
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.date).write(writer, catAssetModel2.date);
        }
        if ((Object) catAssetModel2 != catAssetModel2.dcnDataModel && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 43);
            // DCNDataModel is one of the nested model types here, along with Address, FaultCodes,
            // PMDataModel and FaultCodeCountModel. Each is handed whole to the adapter resolved
            // for its class, so a change in their shape is handled there, not in this file.
            TypeAdapterResolver.resolve(gson, DCNDataModel.class, catAssetModel2.dcnDataModel).write(writer, catAssetModel2.dcnDataModel);
        }
        if ((Object) catAssetModel2 != catAssetModel2.dealer_code && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 495);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.dealer_code).write(writer, catAssetModel2.dealer_code);
        }
        if ((Object) catAssetModel2 != catAssetModel2.dealer_id && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 17);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.dealer_id).write(writer, catAssetModel2.dealer_id);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 513);
            // deviceBatteryVoltage and batteryVoltage are distinct primitive doubles written under
            // different ids. Only batteryVoltage has a companion time field, batteryVoltageTime.
            TypeAdapterResolver.resolve(gson, Double.TYPE, Double.valueOf(catAssetModel2.deviceBatteryVoltage)).write(writer, Double.valueOf(catAssetModel2.deviceBatteryVoltage));
        }
        if ((Object) catAssetModel2 != catAssetModel2.deviceName && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 589);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.deviceName).write(writer, catAssetModel2.deviceName);
        }
        if ((Object) catAssetModel2 != catAssetModel2.device_serial_number && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 728);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.device_serial_number).write(writer, catAssetModel2.device_serial_number);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 97);
            TypeAdapterResolver.resolve(gson, Integer.TYPE, Integer.valueOf(catAssetModel2.dieselExhaustFluidLevel)).write(writer, Integer.valueOf(catAssetModel2.dieselExhaustFluidLevel));
        }
        if ((Object) catAssetModel2 != catAssetModel2.dieselExhaustFluidLevelUOM && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 84);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.dieselExhaustFluidLevelUOM).write(writer, catAssetModel2.dieselExhaustFluidLevelUOM);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 753);
            // distanceToUserInMeters is a primitive int, so it is written as a whole number with
            // no fractional part. Whatever value the model holds, including one left from
            // construction, goes out.
            TypeAdapterResolver.resolve(gson, Integer.TYPE, Integer.valueOf(catAssetModel2.distanceToUserInMeters)).write(writer, Integer.valueOf(catAssetModel2.distanceToUserInMeters));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 5);
            TypeAdapterResolver.resolve(gson, Double.TYPE, Double.valueOf(catAssetModel2.dynamicGasBlending)).write(writer, Double.valueOf(catAssetModel2.dynamicGasBlending));
        }
        if ((Object) catAssetModel2 != catAssetModel2.dynamicGasBlendingUOM && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 63);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.dynamicGasBlendingUOM).write(writer, catAssetModel2.dynamicGasBlendingUOM);
        }
        if ((Object) catAssetModel2 != catAssetModel2.engineStartStops && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 566);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.engineStartStops).write(writer, catAssetModel2.engineStartStops);
        }
        if ((Object) catAssetModel2 != catAssetModel2.engineStatus && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 617);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.engineStatus).write(writer, catAssetModel2.engineStatus);
        }
        if ((Object) catAssetModel2 != catAssetModel2.equipment_id && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 113);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.equipment_id).write(writer, catAssetModel2.equipment_id);
        }
        if ((Object) catAssetModel2 != catAssetModel2.faultCodes && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 160);
            // faultCodes is delegated whole to the FaultCodes adapter. The separate
            // totalFaultsCount field further down goes through its own FaultCodeCountModel
            // adapter, and nothing here checks that the two agree.
            TypeAdapterResolver.resolve(gson, FaultCodes.class, catAssetModel2.faultCodes).write(writer, catAssetModel2.faultCodes);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 57);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.faults)).write(writer, Boolean.valueOf(catAssetModel2.faults));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 320);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.from_ccds)).write(writer, Boolean.valueOf(catAssetModel2.from_ccds));
        }
        if ((Object) catAssetModel2 != catAssetModel2.fuelLevel && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 764);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.fuelLevel).write(writer, catAssetModel2.fuelLevel);
        }
        if ((Object) catAssetModel2 != catAssetModel2.fuelLevelTime && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 514);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.fuelLevelTime).write(writer, catAssetModel2.fuelLevelTime);
        }
        if ((Object) catAssetModel2 != catAssetModel2.fuelLevelUOM && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 744);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.fuelLevelUOM).write(writer, catAssetModel2.fuelLevelUOM);
        }
        if (catAssetModel2 != catAssetModel2.fuelModels && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 492);
            // fuelModels is a List, and resolve receives a FuelLevelListUseCase object as its type
            // argument instead of a Class; a fresh one is created on each write. This block and
            // the sosList one compare without the (Object) cast but reach the same result as the
            // other reference fields.
            TypeAdapterResolver.resolve(gson, new FuelLevelListUseCase(), catAssetModel2.fuelModels).write(writer, catAssetModel2.fuelModels);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 704);
            TypeAdapterResolver.resolve(gson, Double.TYPE, Double.valueOf(catAssetModel2.fuelPercentage)).write(writer, Double.valueOf(catAssetModel2.fuelPercentage));
        }
        if ((Object) catAssetModel2 != catAssetModel2.fuelUOM && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 557);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.fuelUOM).write(writer, catAssetModel2.fuelUOM);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 88);
            // gps_rollover_status is a primitive int written as a number. read() restores it
            // through the Integer adapter, and a JSON null on input leaves it untouched.
            TypeAdapterResolver.resolve(gson, Integer.TYPE, Integer.valueOf(catAssetModel2.gps_rollover_status)).write(writer, Integer.valueOf(catAssetModel2.gps_rollover_status));
        }
        if ((Object) catAssetModel2 != catAssetModel2.group_id && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 476);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.group_id).write(writer, catAssetModel2.group_id);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 490);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.hasUtilizationData)).write(writer, Boolean.valueOf(catAssetModel2.hasUtilizationData));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 155);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.hasWorkingHours)).write(writer, Boolean.valueOf(catAssetModel2.hasWorkingHours));
        }
        if ((Object) catAssetModel2 != catAssetModel2.id && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 73);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.id).write(writer, catAssetModel2.id);
        }
        if ((Object) catAssetModel2 != catAssetModel2.idleFuel && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 442);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.idleFuel).write(writer, catAssetModel2.idleFuel);
        }
        if ((Object) catAssetModel2 != catAssetModel2.idleServiceMeterReading && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 85);
            // idleServiceMeterReading is a boxed Double written under one id, while read() fills
            // it from either of two ids, 538 and 790.
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.idleServiceMeterReading).write(writer, catAssetModel2.idleServiceMeterReading);
        }
        if ((Object) catAssetModel2 != catAssetModel2.image_url && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 15);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.image_url).write(writer, catAssetModel2.image_url);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 454);
            // isConnected, isDirty, isDisconnected, isInRange, isNewlyAddedEmptyAsset and
            // isUTCTime are independent primitive booleans. This adapter writes each as it stands
            // and does not reconcile pairs such as isConnected and isDisconnected.
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.isConnected)).write(writer, Boolean.valueOf(catAssetModel2.isConnected));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 568);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.isDirty)).write(writer, Boolean.valueOf(catAssetModel2.isDirty));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 519);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.isDisconnected)).write(writer, Boolean.valueOf(catAssetModel2.isDisconnected));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 778);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.isInRange)).write(writer, Boolean.valueOf(catAssetModel2.isInRange));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 206);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.isNewlyAddedEmptyAsset)).write(writer, Boolean.valueOf(catAssetModel2.isNewlyAddedEmptyAsset));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 789);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.isUTCTime)).write(writer, Boolean.valueOf(catAssetModel2.isUTCTime));
        }
        if ((Object) catAssetModel2 != catAssetModel2.lastReportedTime && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 280);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.lastReportedTime).write(writer, catAssetModel2.lastReportedTime);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 561);
            // last_dcn_update, like ble_data_update, is a primitive long. The
            // LongSerializationPolicy remark on ble_data_update applies here as well.
            TypeAdapterResolver.resolve(gson, Long.TYPE, Long.valueOf(catAssetModel2.last_dcn_update)).write(writer, Long.valueOf(catAssetModel2.last_dcn_update));
        }
        if ((Object) catAssetModel2 != catAssetModel2.last_reported_fuel_level && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 752);
            // The last reported fuel level is a boxed Double, and its unit is the separate String
            // last_reported_fuel_level_uom two blocks down. Either one can be null independently
            // of the other.
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.last_reported_fuel_level).write(writer, catAssetModel2.last_reported_fuel_level);
        }
        if ((Object) catAssetModel2 != catAssetModel2.last_reported_fuel_level_uom && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 673);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.last_reported_fuel_level_uom).write(writer, catAssetModel2.last_reported_fuel_level_uom);
        }
        if ((Object) catAssetModel2 != catAssetModel2.latestIdleServiceMeterReading && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 578);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.latestIdleServiceMeterReading).write(writer, catAssetModel2.latestIdleServiceMeterReading);
        }
        if ((Object) catAssetModel2 != catAssetModel2.latestServiceMeterReading && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 153);
            // The latest, prev and plain service meter readings, together with the working and
            // negative working variants, are independent boxed Doubles. Nothing in this adapter
            // derives one from another; each is written as stored.
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.latestServiceMeterReading).write(writer, catAssetModel2.latestServiceMeterReading);
        }
        if ((Object) catAssetModel2 != catAssetModel2.latestWorkingServiceMeterReading && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 449);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.latestWorkingServiceMeterReading).write(writer, catAssetModel2.latestWorkingServiceMeterReading);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 140);
            // latitude is a primitive double and has no null form. A model whose position was
            // never set still writes whatever the field holds, so a reader of the JSON cannot tell
            // an unset coordinate from a real one.
            TypeAdapterResolver.resolve(gson, Double.TYPE, Double.valueOf(catAssetModel2.latitude)).write(writer, Double.valueOf(catAssetModel2.latitude));
        }
        if ((Object) catAssetModel2 != catAssetModel2.locations && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 692);
            // locations is a single String written through String.class, so any structured
            // location data travels as text inside it. address versus addressData is the same
            // split between text and a nested Address object.
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.locations).write(writer, catAssetModel2.locations);
        }
        if ((Object) catAssetModel2 != catAssetModel2.locationsTime && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 120);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.locationsTime).write(writer, catAssetModel2.locationsTime);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 93);
            TypeAdapterResolver.resolve(gson, Double.TYPE, Double.valueOf(catAssetModel2.longitude)).write(writer, Double.valueOf(catAssetModel2.longitude));
        }
        if ((Object) catAssetModel2 != catAssetModel2.make && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 624);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.make).write(writer, catAssetModel2.make);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 722);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.mcc_connected)).write(writer, Boolean.valueOf(catAssetModel2.mcc_connected));
        }
        if ((Object) catAssetModel2 != catAssetModel2.mfgDescription && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 123);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.mfgDescription).write(writer, catAssetModel2.mfgDescription);
        }
        if ((Object) catAssetModel2 != catAssetModel2.mobileDeviceKey && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 478);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.mobileDeviceKey).write(writer, catAssetModel2.mobileDeviceKey);
        }
        if ((Object) catAssetModel2 != catAssetModel2.model && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 322);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.model).write(writer, catAssetModel2.model);
        }
        if ((Object) catAssetModel2 != catAssetModel2.negativeWorkingServiceMeterReading && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 379);
            // negativeWorkingServiceMeterReading is a boxed Double like the other meter readings.
            // Its sign is not checked here; the value is written exactly as stored.
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.negativeWorkingServiceMeterReading).write(writer, catAssetModel2.negativeWorkingServiceMeterReading);
        }
        if ((Object) catAssetModel2 != catAssetModel2.odometerTime && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 708);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.odometerTime).write(writer, catAssetModel2.odometerTime);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 36);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.owned)).write(writer, Boolean.valueOf(catAssetModel2.owned));
        }
        if ((Object) catAssetModel2 != catAssetModel2.pmData && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 367);
            // pmData goes to the adapter resolved for PMDataModel and is written as a nested
            // object.
            TypeAdapterResolver.resolve(gson, PMDataModel.class, catAssetModel2.pmData).write(writer, catAssetModel2.pmData);
        }
        if ((Object) catAssetModel2 != catAssetModel2.prevIdleServiceMeterReading && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 318);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.prevIdleServiceMeterReading).write(writer, catAssetModel2.prevIdleServiceMeterReading);
        }
        if ((Object) catAssetModel2 != catAssetModel2.prevServiceMeterReading && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 408);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.prevServiceMeterReading).write(writer, catAssetModel2.prevServiceMeterReading);
        }
        if ((Object) catAssetModel2 != catAssetModel2.prevWorkingServiceMeterReading && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 330);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.prevWorkingServiceMeterReading).write(writer, catAssetModel2.prevWorkingServiceMeterReading);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 487);
            // reporting_frequency is a primitive int. Its unit is not recorded in the JSON.
            TypeAdapterResolver.resolve(gson, Integer.TYPE, Integer.valueOf(catAssetModel2.reporting_frequency)).write(writer, Integer.valueOf(catAssetModel2.reporting_frequency));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 687);
            // rssi is a primitive int, so negative readings such as -70 are written as they are.
            TypeAdapterResolver.resolve(gson, Integer.TYPE, Integer.valueOf(catAssetModel2.rssi)).write(writer, Integer.valueOf(catAssetModel2.rssi));
        }
        if ((Object) catAssetModel2 != catAssetModel2.self && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 356);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.self).write(writer, catAssetModel2.self);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 227);
            // self_install is an int rather than a boolean. Whatever integer the model holds goes
            // out, and read() restores it through the Integer adapter.
            TypeAdapterResolver.resolve(gson, Integer.TYPE, Integer.valueOf(catAssetModel2.self_install)).write(writer, Integer.valueOf(catAssetModel2.self_install));
        }
        if ((Object) catAssetModel2 != catAssetModel2.serialNumber && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 470);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.serialNumber).write(writer, catAssetModel2.serialNumber);
        }
        if ((Object) catAssetModel2 != catAssetModel2.serviceMeterReading && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 441);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.serviceMeterReading).write(writer, catAssetModel2.serviceMeterReading);
        }
        if ((Object) catAssetModel2 != catAssetModel2.serviceMeterReadingTime && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 136);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.serviceMeterReadingTime).write(writer, catAssetModel2.serviceMeterReadingTime);
        }
        if ((Object) catAssetModel2 != catAssetModel2.serviceMeterReadingUOM && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 672);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.serviceMeterReadingUOM).write(writer, catAssetModel2.serviceMeterReadingUOM);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 32);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.sosActionRequired)).write(writer, Boolean.valueOf(catAssetModel2.sosActionRequired));
        }
        if (catAssetModel2 != catAssetModel2.sosList && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 156);
            // sosList gets a fresh SosListToken on each write, in the same way fuelModels gets its
            // FuelLevelListUseCase. The list's elements are written by whatever adapter resolve
            // returns for that token.
            TypeAdapterResolver.resolve(gson, new SosListToken(), catAssetModel2.sosList).write(writer, catAssetModel2.sosList);
        }
        if ((Object) catAssetModel2 != catAssetModel2.stored_address && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 481);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.stored_address).write(writer, catAssetModel2.stored_address);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 286);
            // subscription_level is a primitive int. active_subscriptions, written near the top,
            // is a separate String, and the two are not cross-checked.
            TypeAdapterResolver.resolve(gson, Integer.TYPE, Integer.valueOf(catAssetModel2.subscription_level)).write(writer, Integer.valueOf(catAssetModel2.subscription_level));
        }
        if ((Object) catAssetModel2 != catAssetModel2.telemetry_model && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 10);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.telemetry_model).write(writer, catAssetModel2.telemetry_model);
        }
        if ((Object) catAssetModel2 != catAssetModel2.totalFaultsCount && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 35);
            // totalFaultsCount is written as a nested object through the FaultCodeCountModel
            // adapter, not as a bare number.
            TypeAdapterResolver.resolve(gson, FaultCodeCountModel.class, catAssetModel2.totalFaultsCount).write(writer, catAssetModel2.totalFaultsCount);
        }
        if ((Object) catAssetModel2 != catAssetModel2.unval_equipment_guid && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 524);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.unval_equipment_guid).write(writer, catAssetModel2.unval_equipment_guid);
        }
        if ((Object) catAssetModel2 != catAssetModel2.unval_equipment_id && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 777);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.unval_equipment_id).write(writer, catAssetModel2.unval_equipment_id);
        }
        if ((Object) catAssetModel2 != catAssetModel2.updated_at && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 455);
            TypeAdapterResolver.resolve(gson, String.class, catAssetModel2.updated_at).write(writer, catAssetModel2.updated_at);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 343);
            // utilization is a primitive int, so it holds only whole numbers. weekly_utilization
            // and calculatedWeeklyUtilization are boxed Doubles that can carry fractions or null.
            TypeAdapterResolver.resolve(gson, Integer.TYPE, Integer.valueOf(catAssetModel2.utilization)).write(writer, Integer.valueOf(catAssetModel2.utilization));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 384);
            TypeAdapterResolver.resolve(gson, Boolean.TYPE, Boolean.valueOf(catAssetModel2.verified)).write(writer, Boolean.valueOf(catAssetModel2.verified));
        }
        if ((Object) catAssetModel2 != catAssetModel2.weekly_fuel_consumption && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 529);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.weekly_fuel_consumption).write(writer, catAssetModel2.weekly_fuel_consumption);
        }
        if ((Object) catAssetModel2 != catAssetModel2.weekly_utilization && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 137);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.weekly_utilization).write(writer, catAssetModel2.weekly_utilization);
        }
        if ((Object) catAssetModel2 != catAssetModel2.workingFuel && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 328);
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.workingFuel).write(writer, catAssetModel2.workingFuel);
        }
        if ((Object) catAssetModel2 != catAssetModel2.workingServiceMeterReading && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNames.writeName(writer, 787);
            // workingServiceMeterReading comes last in the field-name order, so its block is the
            // final key before the object is closed.
            TypeAdapterResolver.resolve(gson, Double.class, catAssetModel2.workingServiceMeterReading).write(writer, catAssetModel2.workingServiceMeterReading);
        }
        // endObject closes the object opened at the top. If any adapter above throws, this line is
        // not reached and the writer is left inside an unfinished object.
        writer.endObject();
    }

    /**
     * Builds a CatAssetModel from one JSON object whose keys may come in any order. A JSON null
     * yields null; any other token that does not open an object makes beginObject throw
     * IllegalStateException. A key seen twice keeps the value from its last occurrence, and fields
     * with no key keep what the CatAssetModel constructor gave them. If a value adapter throws,
     * the exception propagates and the partly built model is dropped.
     */
    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // skipValue consumes the null token, so the caller's reader moves past it just as it
            // would past a whole object.
            reader.skipValue();
            return null;
        }
        // A new model is created per call, so nothing carries over from earlier reads.
        CatAssetModel catAssetModel = new CatAssetModel();
        Gson gson = this.gson;
        FieldIdReader fieldIndexReader = this.fieldIndexReader;
        reader.beginObject();
        // hasNext turns false at the closing brace. The endObject after the loop then consumes
        // that brace.
        while (reader.hasNext()) {
            // nextFieldId has to consume the key itself, because the next step peeks at the value
            // token. The int it returns is all the switch sees, so two key names that map to the
            // same id fill the same field.
            int fieldIndex = fieldIndexReader.nextFieldId(reader);
            // peek is true for a string, number, boolean, array or nested object, and false only
            // for JSON null. It is computed before the flag check, so it is evaluated even for
            // values that are then skipped.
            boolean peek = reader.peek() != JsonToken.NULL;
            // With TypeAdapterResolver.requireExpose(gson) true, every value is skipped and the result is a
            // CatAssetModel with no field set from the input. This mirrors write(), which emits {}
            // under the same flag.
            if (!TypeAdapterResolver.requireExpose(gson)) {
                // Each case consumes one value, either through an adapter or with nextNull. That
                // leaves the reader at the next key or at the closing brace when the loop repeats.
                switch (fieldIndex) {
                    // daily_fuel_consumption is a boxed Double, so a JSON null is stored as null
                    // rather than ignored. With a repeated key the later value wins: 1.5 followed
                    // by null leaves null, and null followed by 1.5 leaves 1.5.
                    case 7:
                        if (peek) {
                            catAssetModel.daily_fuel_consumption = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.daily_fuel_consumption = null;
                            reader.nextNull();
                            break;
                        }
                    // subscription_level is a primitive int, so a JSON null is only consumed and
                    // the field keeps its value from construction or from an earlier occurrence of
                    // the key. With Gson's built-in Integer adapter, 2.5 or 3000000000 is rejected
                    // with JsonSyntaxException, while a quoted "7" is accepted as 7.
                    case 13:
                        if (peek) {
                            catAssetModel.subscription_level = gson.getAdapter(Integer.class).read(reader).intValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    // With Gson's built-in String adapter, a number or boolean value is also
                    // accepted and stored as text, so 42 becomes "42" and true becomes "true". An
                    // object or array value makes that adapter throw.
                    case 23:
                        if (peek) {
                            catAssetModel.engineStatus = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.engineStatus = null;
                            reader.nextNull();
                            break;
                        }
                    // isDisconnected is a primitive boolean assigned from a Boolean. Because peek
                    // excluded the JSON null token, the unboxing does not meet a null produced by
                    // that token. Gson's built-in Boolean adapter also takes a string and parses
                    // it with Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false.
                    case 25:
                        if (peek) {
                            catAssetModel.isDisconnected = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 26:
                        if (peek) {
                            catAssetModel.latestServiceMeterReading = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.latestServiceMeterReading = null;
                            reader.nextNull();
                            break;
                        }
                    // The FaultCodeCountModel adapter consumes the whole sub-object, including its
                    // closing brace, which leaves the reader at the next key of this object.
                    case 30:
                        if (peek) {
                            catAssetModel.totalFaultsCount = gson.getAdapter(FaultCodeCountModel.class).read(reader);
                            break;
                        } else {
                            catAssetModel.totalFaultsCount = null;
                            reader.nextNull();
                            break;
                        }
                    // Gson's built-in Double adapter reads with nextDouble, which also accepts a
                    // quoted number, so "12.6" gives 12.6. Text that is not a number, such as
                    // "n/a", throws NumberFormatException. doubleValue unboxes the result into the
                    // primitive field.
                    case 37:
                        if (peek) {
                            catAssetModel.deviceBatteryVoltage = gson.getAdapter(Double.class).read(reader).doubleValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 42:
                        if (peek) {
                            catAssetModel.pmData = gson.getAdapter(PMDataModel.class).read(reader);
                            break;
                        } else {
                            catAssetModel.pmData = null;
                            reader.nextNull();
                            break;
                        }
                    case 64:
                        if (peek) {
                            catAssetModel.companyId = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.companyId = null;
                            reader.nextNull();
                            break;
                        }
                    // last_dcn_update is read through the Long adapter. With Gson's built-in one,
                    // nextLong accepts quoted digits, so "123" gives 123, but a value such as 1.5
                    // that is not an exact integer is rejected. A JSON null leaves the field as it
                    // was.
                    case 73:
                        if (peek) {
                            catAssetModel.last_dcn_update = gson.getAdapter(Long.class).read(reader).longValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    // Both ids fill serialNumber. If the input carries both keys, whichever
                    // appears later decides the final value, and a null under the later key
                    // overwrites a string under the earlier one.
                    case 76:
                    case 262:
                        if (peek) {
                            catAssetModel.serialNumber = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.serialNumber = null;
                            reader.nextNull();
                            break;
                        }
                    // isUTCTime also accepts two ids. Being primitive, it ignores a null under
                    // either key rather than clearing the field.
                    case 89:
                    case 629:
                        if (peek) {
                            catAssetModel.isUTCTime = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 104:
                        if (peek) {
                            catAssetModel.locationsTime = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.locationsTime = null;
                            reader.nextNull();
                            break;
                        }
                    case 110:
                        if (peek) {
                            catAssetModel.mobileDeviceKey = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.mobileDeviceKey = null;
                            reader.nextNull();
                            break;
                        }
                    case 122:
                        if (peek) {
                            catAssetModel.cumulativeFuelWithoutSubstitution = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.cumulativeFuelWithoutSubstitution = null;
                            reader.nextNull();
                            break;
                        }
                    case 124:
                        if (peek) {
                            catAssetModel.equipment_id = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.equipment_id = null;
                            reader.nextNull();
                            break;
                        }
                    case 126:
                        if (peek) {
                            catAssetModel.verified = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 128:
                        if (peek) {
                            catAssetModel.image_url = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.image_url = null;
                            reader.nextNull();
                            break;
                        }
                    case 139:
                        if (peek) {
                            catAssetModel.cumulativePower = gson.getAdapter(Double.class).read(reader).doubleValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 151:
                        if (peek) {
                            catAssetModel.gps_rollover_status = gson.getAdapter(Integer.class).read(reader).intValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 157:
                        if (peek) {
                            catAssetModel.dealer_code = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.dealer_code = null;
                            reader.nextNull();
                            break;
                        }
                    case 161:
                        if (peek) {
                            catAssetModel.stored_address = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.stored_address = null;
                            reader.nextNull();
                            break;
                        }
                    case 166:
                        if (peek) {
                            catAssetModel.cumulativeReactivePowerUOM = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.cumulativeReactivePowerUOM = null;
                            reader.nextNull();
                            break;
                        }
                    // serviceMeterReading accepts two ids, and a null under either one sets the
                    // boxed field to null. If one key carries 5.0 and a later one carries null,
                    // the field ends up null.
                    case 171:
                    case 473:
                        if (peek) {
                            catAssetModel.serviceMeterReading = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.serviceMeterReading = null;
                            reader.nextNull();
                            break;
                        }
                    case 173:
                        if (peek) {
                            catAssetModel.mfgDescription = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.mfgDescription = null;
                            reader.nextNull();
                            break;
                        }
                    case 174:
                        if (peek) {
                            catAssetModel.category = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.category = null;
                            reader.nextNull();
                            break;
                        }
                    case 180:
                        if (peek) {
                            catAssetModel.prevWorkingServiceMeterReading = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.prevWorkingServiceMeterReading = null;
                            reader.nextNull();
                            break;
                        }
                    // cumulativeDieselExhaustFluid is a primitive int even though cumulativeFuel
                    // is a boxed Double. A fractional JSON value here fails in the Integer adapter
                    // rather than being truncated.
                    case 181:
                        if (peek) {
                            catAssetModel.cumulativeDieselExhaustFluid = gson.getAdapter(Integer.class).read(reader).intValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 185:
                    case 544:
                        if (peek) {
                            catAssetModel.serviceMeterReadingUOM = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.serviceMeterReadingUOM = null;
                            reader.nextNull();
                            break;
                        }
                    case 189:
                        if (peek) {
                            catAssetModel.id = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.id = null;
                            reader.nextNull();
                            break;
                        }
                    // activate_161 is a primitive int. A JSON null under its id leaves the value
                    // set by the constructor.
                    case 213:
                        if (peek) {
                            catAssetModel.activate_161 = gson.getAdapter(Integer.class).read(reader).intValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 224:
                        if (peek) {
                            catAssetModel.sosActionRequired = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 234:
                        if (peek) {
                            catAssetModel.batteryVoltage = gson.getAdapter(Double.class).read(reader).doubleValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 237:
                        if (peek) {
                            catAssetModel.faultCodes = gson.getAdapter(FaultCodes.class).read(reader);
                            break;
                        } else {
                            catAssetModel.faultCodes = null;
                            reader.nextNull();
                            break;
                        }
                    case 240:
                        if (peek) {
                            catAssetModel.date = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.date = null;
                            reader.nextNull();
                            break;
                        }
                    // addressData is decoded as a nested Address object, while address, under a
                    // different id, is decoded as a String. The same JSON value cannot satisfy
                    // both: a string sent to this case fails unless the Address adapter accepts
                    // strings.
                    case 246:
                        if (peek) {
                            catAssetModel.addressData = gson.getAdapter(Address.class).read(reader);
                            break;
                        } else {
                            catAssetModel.addressData = null;
                            reader.nextNull();
                            break;
                        }
                    case 250:
                        if (peek) {
                            catAssetModel.cumulativeFuel = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.cumulativeFuel = null;
                            reader.nextNull();
                            break;
                        }
                    case 258:
                        if (peek) {
                            catAssetModel.isNewlyAddedEmptyAsset = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 271:
                        if (peek) {
                            catAssetModel.latitude = gson.getAdapter(Double.class).read(reader).doubleValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 278:
                        if (peek) {
                            catAssetModel.hasWorkingHours = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 281:
                    case 691:
                        if (peek) {
                            catAssetModel.lastReportedTime = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.lastReportedTime = null;
                            reader.nextNull();
                            break;
                        }
                    case 285:
                        if (peek) {
                            catAssetModel.dynamicGasBlending = gson.getAdapter(Double.class).read(reader).doubleValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 289:
                        if (peek) {
                            catAssetModel.calculatedWeeklyUtilization = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.calculatedWeeklyUtilization = null;
                            reader.nextNull();
                            break;
                        }
                    // chinaCoordinateId accepts two ids, and the later occurrence in the input
                    // wins, null included.
                    case 291:
                    case 775:
                        if (peek) {
                            catAssetModel.chinaCoordinateId = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.chinaCoordinateId = null;
                            reader.nextNull();
                            break;
                        }
                    case 293:
                        if (peek) {
                            catAssetModel.avgIdleServiceMeterReading = gson.getAdapter(Double.class).read(reader).doubleValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 295:
                        if (peek) {
                            catAssetModel.weekly_utilization = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.weekly_utilization = null;
                            reader.nextNull();
                            break;
                        }
                    // dcnDataModel is read through the DCNDataModel adapter. That adapter may
                    // itself be a generated one, so a malformed sub-object fails there and aborts
                    // this read.
                    case 317:
                        if (peek) {
                            catAssetModel.dcnDataModel = gson.getAdapter(DCNDataModel.class).read(reader);
                            break;
                        } else {
                            catAssetModel.dcnDataModel = null;
                            reader.nextNull();
                            break;
                        }
                    case 329:
                        if (peek) {
                            catAssetModel.unval_equipment_guid = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.unval_equipment_guid = null;
                            reader.nextNull();
                            break;
                        }
                    case 333:
                        if (peek) {
                            catAssetModel.communicationMode = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.communicationMode = null;
                            reader.nextNull();
                            break;
                        }
                    case 334:
                    case 542:
                        if (peek) {
                            catAssetModel.workingServiceMeterReading = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.workingServiceMeterReading = null;
                            reader.nextNull();
                            break;
                        }
                    case 348:
                        if (peek) {
                            catAssetModel.odometerTime = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.odometerTime = null;
                            reader.nextNull();
                            break;
                        }
                    case 349:
                        if (peek) {
                            catAssetModel.prevIdleServiceMeterReading = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.prevIdleServiceMeterReading = null;
                            reader.nextNull();
                            break;
                        }
                    case 366:
                        if (peek) {
                            catAssetModel.batteryVoltageTime = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.batteryVoltageTime = null;
                            reader.nextNull();
                            break;
                        }
                    // getAdapter accepts only a Class or a TypeToken, so the SosListToken instance
                    // is a TypeToken for the list type. The raw List cast matches the field. A
                    // JSON null stores null, not an empty list.
                    case 367:
                        if (peek) {
                            catAssetModel.sosList = (List) gson.getAdapter(new SosListToken()).read(reader);
                            break;
                        } else {
                            catAssetModel.sosList = null;
                            reader.nextNull();
                            break;
                        }
                    case 371:
                        if (peek) {
                            catAssetModel.weekly_fuel_consumption = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.weekly_fuel_consumption = null;
                            reader.nextNull();
                            break;
                        }
                    case 377:
                        if (peek) {
                            catAssetModel.dieselExhaustFluidLevelUOM = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.dieselExhaustFluidLevelUOM = null;
                            reader.nextNull();
                            break;
                        }
                    case 378:
                        if (peek) {
                            catAssetModel.mcc_connected = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 381:
                        if (peek) {
                            catAssetModel.isInRange = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 396:
                        if (peek) {
                            catAssetModel.engineStartStops = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.engineStartStops = null;
                            reader.nextNull();
                            break;
                        }
                    case 398:
                        if (peek) {
                            catAssetModel.updated_at = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.updated_at = null;
                            reader.nextNull();
                            break;
                        }
                    // aggWorkingMeterHours is a primitive double. An explicit null in the input
                    // leaves the constructor's value rather than setting anything.
                    case 413:
                        if (peek) {
                            catAssetModel.aggWorkingMeterHours = gson.getAdapter(Double.class).read(reader).doubleValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 417:
                        if (peek) {
                            catAssetModel.negativeWorkingServiceMeterReading = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.negativeWorkingServiceMeterReading = null;
                            reader.nextNull();
                            break;
                        }
                    case 434:
                        if (peek) {
                            catAssetModel.isConnected = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 437:
                        if (peek) {
                            catAssetModel.latestWorkingServiceMeterReading = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.latestWorkingServiceMeterReading = null;
                            reader.nextNull();
                            break;
                        }
                    case 439:
                        if (peek) {
                            catAssetModel.prevServiceMeterReading = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.prevServiceMeterReading = null;
                            reader.nextNull();
                            break;
                        }
                    case 446:
                    case 632:
                        if (peek) {
                            catAssetModel.fuelLevelTime = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.fuelLevelTime = null;
                            reader.nextNull();
                            break;
                        }
                    case 451:
                        if (peek) {
                            catAssetModel.reporting_frequency = gson.getAdapter(Integer.class).read(reader).intValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    // assetKey accepts two ids, 461 and 492, while write() emits it under 142. A
                    // document carrying both keys keeps the later one.
                    case 461:
                    case 492:
                        if (peek) {
                            catAssetModel.assetKey = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.assetKey = null;
                            reader.nextNull();
                            break;
                        }
                    case 462:
                        if (peek) {
                            catAssetModel.fuelPercentage = gson.getAdapter(Double.class).read(reader).doubleValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    // last_reported_fuel_level and its unit field, handled under id 698, are
                    // assigned independently, so a document can supply one without the other.
                    case 466:
                        if (peek) {
                            catAssetModel.last_reported_fuel_level = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.last_reported_fuel_level = null;
                            reader.nextNull();
                            break;
                        }
                    case 468:
                        if (peek) {
                            catAssetModel.active_subscriptions = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.active_subscriptions = null;
                            reader.nextNull();
                            break;
                        }
                    case 477:
                        if (peek) {
                            catAssetModel.dealer_id = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.dealer_id = null;
                            reader.nextNull();
                            break;
                        }
                    case 482:
                        if (peek) {
                            catAssetModel.cumulativeDieselExhaustFluidUOM = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.cumulativeDieselExhaustFluidUOM = null;
                            reader.nextNull();
                            break;
                        }
                    case 486:
                        if (peek) {
                            catAssetModel.workingFuel = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.workingFuel = null;
                            reader.nextNull();
                            break;
                        }
                    case 495:
                        if (peek) {
                            catAssetModel.telemetry_model = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.telemetry_model = null;
                            reader.nextNull();
                            break;
                        }
                    case 496:
                        if (peek) {
                            catAssetModel.fuelLevel = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.fuelLevel = null;
                            reader.nextNull();
                            break;
                        }
                    case 507:
                        if (peek) {
                            catAssetModel.cumulativeReactivePower = gson.getAdapter(Double.class).read(reader).doubleValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 517:
                        if (peek) {
                            catAssetModel.altitudeUOM = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.altitudeUOM = null;
                            reader.nextNull();
                            break;
                        }
                    case 532:
                        if (peek) {
                            catAssetModel.cumulativePowerUOM = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.cumulativePowerUOM = null;
                            reader.nextNull();
                            break;
                        }
                    case 538:
                    case 790:
                        if (peek) {
                            catAssetModel.idleServiceMeterReading = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.idleServiceMeterReading = null;
                            reader.nextNull();
                            break;
                        }
                    case 545:
                        if (peek) {
                            catAssetModel.unval_equipment_id = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.unval_equipment_id = null;
                            reader.nextNull();
                            break;
                        }
                    case 560:
                        if (peek) {
                            catAssetModel.altitude = gson.getAdapter(Double.class).read(reader).doubleValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 562:
                        if (peek) {
                            catAssetModel.group_id = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.group_id = null;
                            reader.nextNull();
                            break;
                        }
                    case 567:
                        if (peek) {
                            catAssetModel.make = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.make = null;
                            reader.nextNull();
                            break;
                        }
                    case 570:
                        if (peek) {
                            catAssetModel.alerts = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    // self_install is read as an int, so a JSON true or false here fails in the
                    // Integer adapter.
                    case 573:
                        if (peek) {
                            catAssetModel.self_install = gson.getAdapter(Integer.class).read(reader).intValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 590:
                        if (peek) {
                            catAssetModel.created_at = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.created_at = null;
                            reader.nextNull();
                            break;
                        }
                    case 593:
                        if (peek) {
                            catAssetModel.serviceMeterReadingTime = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.serviceMeterReadingTime = null;
                            reader.nextNull();
                            break;
                        }
                    case 610:
                        if (peek) {
                            catAssetModel.dieselExhaustFluidLevel = gson.getAdapter(Integer.class).read(reader).intValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 613:
                        if (peek) {
                            catAssetModel.isDirty = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 621:
                        if (peek) {
                            catAssetModel.locations = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.locations = null;
                            reader.nextNull();
                            break;
                        }
                    // rssi accepts negative integers such as -70 directly.
                    case 634:
                        if (peek) {
                            catAssetModel.rssi = gson.getAdapter(Integer.class).read(reader).intValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 645:
                        if (peek) {
                            catAssetModel.latestIdleServiceMeterReading = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.latestIdleServiceMeterReading = null;
                            reader.nextNull();
                            break;
                        }
                    case 654:
                        if (peek) {
                            catAssetModel.fuelLevelUOM = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.fuelLevelUOM = null;
                            reader.nextNull();
                            break;
                        }
                    // fuelModels is decoded the same way as sosList, with a FuelLevelListUseCase
                    // token standing for the list's type. A fresh token is made per occurrence.
                    case 656:
                        if (peek) {
                            catAssetModel.fuelModels = (List) gson.getAdapter(new FuelLevelListUseCase()).read(reader);
                            break;
                        } else {
                            catAssetModel.fuelModels = null;
                            reader.nextNull();
                            break;
                        }
                    case 659:
                        if (peek) {
                            catAssetModel.faults = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 663:
                        if (peek) {
                            catAssetModel.customerAssetId = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.customerAssetId = null;
                            reader.nextNull();
                            break;
                        }
                    case 665:
                        if (peek) {
                            catAssetModel.assetKeyString = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.assetKeyString = null;
                            reader.nextNull();
                            break;
                        }
                    case 672:
                        if (peek) {
                            catAssetModel.longitude = gson.getAdapter(Double.class).read(reader).doubleValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 677:
                        if (peek) {
                            catAssetModel.self = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.self = null;
                            reader.nextNull();
                            break;
                        }
                    // ble_data_update is read through the Long adapter and unboxed with longValue.
                    // A quoted "123" becomes 123 under Gson's built-in adapter.
                    case 681:
                        if (peek) {
                            catAssetModel.ble_data_update = gson.getAdapter(Long.class).read(reader).longValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 690:
                        if (peek) {
                            catAssetModel.device_serial_number = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.device_serial_number = null;
                            reader.nextNull();
                            break;
                        }
                    case 698:
                        if (peek) {
                            catAssetModel.last_reported_fuel_level_uom = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.last_reported_fuel_level_uom = null;
                            reader.nextNull();
                            break;
                        }
                    case 700:
                        if (peek) {
                            catAssetModel.owned = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 720:
                        if (peek) {
                            catAssetModel.from_ccds = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 730:
                        if (peek) {
                            catAssetModel.distanceToUserInMeters = gson.getAdapter(Integer.class).read(reader).intValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    // utilization is a primitive int, so a JSON 87.5 is rejected by Gson's
                    // built-in Integer adapter, unlike weekly_utilization, which accepts it as a
                    // Double.
                    case 749:
                        if (peek) {
                            catAssetModel.utilization = gson.getAdapter(Integer.class).read(reader).intValue();
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 754:
                        if (peek) {
                            catAssetModel.deviceName = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.deviceName = null;
                            reader.nextNull();
                            break;
                        }
                    case 756:
                        if (peek) {
                            catAssetModel.hasUtilizationData = gson.getAdapter(Boolean.class).read(reader);
                            break;
                        } else {
                            reader.nextNull();
                            break;
                        }
                    case 758:
                        if (peek) {
                            catAssetModel.model = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.model = null;
                            reader.nextNull();
                            break;
                        }
                    case 774:
                        if (peek) {
                            catAssetModel.dynamicGasBlendingUOM = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.dynamicGasBlendingUOM = null;
                            reader.nextNull();
                            break;
                        }
                    // This switch assigns 777 to cumulativeFuelDisplaced, while write() passes 777
                    // for unval_equipment_id. The two numberings are independent, so an id cannot
                    // be copied from write() into this switch.
                    case 777:
                        if (peek) {
                            catAssetModel.cumulativeFuelDisplaced = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.cumulativeFuelDisplaced = null;
                            reader.nextNull();
                            break;
                        }
                    case 781:
                        if (peek) {
                            catAssetModel.idleFuel = gson.getAdapter(Double.class).read(reader);
                            break;
                        } else {
                            catAssetModel.idleFuel = null;
                            reader.nextNull();
                            break;
                        }
                    case 788:
                        if (peek) {
                            catAssetModel.fuelUOM = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.fuelUOM = null;
                            reader.nextNull();
                            break;
                        }
                    case 795:
                        if (peek) {
                            catAssetModel.address = gson.getAdapter(String.class).read(reader);
                            break;
                        } else {
                            catAssetModel.address = null;
                            reader.nextNull();
                            break;
                        }
                    // skipValue consumes the whole value, nested structure included. For example,
                    // an unknown key holding {"a": [1, 2]} is passed over in one call, leaving the
                    // reader at the next key.
                    default:
                        reader.skipValue();
                        break;
                }
            } else {
                // The value is still consumed under the flag so that the loop stays in step with
                // the keys. The id returned by nextFieldId is then not used.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace, so a caller reading an enclosing array or object
        // resumes right after this one.
        reader.endObject();
        // The returned model mixes fields taken from the input with fields left as constructed,
        // and nothing on it records which keys were present.
        return catAssetModel;
    }
}
