/*
 * Converts PMAssetResponse to and from a JSON object for Gson. Write emits the members in a fixed
 * order, each named through nameWriter by a write-side id. Read loops over incoming members, asks
 * selector for a read-side id and dispatches on it in a switch. Both directions share the Gson
 * instance, and both check TypeAdapterResolver.requireExpose on it once per member. String members
 * and serviceMeter can be stored as JSON null on read, while the double and boolean members keep
 * their prior value when the JSON value is null.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

/**
 * Reads and writes PMAssetResponse as a JSON object with one named member per field. Names go
 * through nameWriter on write and selector on read, and the two use different ids for the same field
 * (assetMake is 480 when written and 693 when read), so an id from one side must never be used on
 * the other.
 */
public final class PMAssetResponseAdapter extends TypeAdapter implements GeneratedAdapter {
	/**
	 * Shared by both directions: write resolves value adapters through TypeAdapterResolver with
	 * it, read asks it directly for Boolean, Double and String adapters, and both pass it to
	 * requireExpose.
	 */
	private Gson gson;
	/**
	 * Used only by read, to turn each incoming member name into a read-side id.
	 */
	private FieldIdReader selector;
	/**
	 * Used only by write; every member name it writes goes through this with a write-side id.
	 */
	private FieldNameWriter nameWriter;

	/**
	 * No argument is checked for null here; a null one fails only when the direction that uses it
	 * first calls it.
	 */
	public PMAssetResponseAdapter(Gson gson, FieldIdReader selector, FieldNameWriter nameWriter) {
		this.gson = gson;
		this.selector = selector;
		this.nameWriter = nameWriter;
	}

	@Override
	public final void write(JsonWriter writer, Object value) throws IOException {
		// A null model becomes a JSON null literal, and no object is opened.
		if (value == null) {
			writer.nullValue();
			return;
		}
		// Any non-null value that is not a PMAssetResponse fails here with a ClassCastException
		// before anything is written.
		PMAssetResponse model = (PMAssetResponse) value;
		Gson gson = this.gson;
		FieldNameWriter nameWriter = this.nameWriter;
		// When TypeAdapterResolver.requireExpose(gson) is set, every member is skipped and the output is an
		// empty object {}.
		writer.beginObject();
		// nameWriter writes the name of the field with the given id
		if ((Object) model != model.assetMake && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 480);
			TypeAdapterResolver.resolve(gson, String.class, model.assetMake).write(writer, model.assetMake);
		}
		if ((Object) model != model.assetSerialNumber && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 230);
			TypeAdapterResolver.resolve(gson, String.class, model.assetSerialNumber).write(writer, model.assetSerialNumber);
		}
		if ((Object) model != model.assetState && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 44);
			TypeAdapterResolver.resolve(gson, String.class, model.assetState).write(writer, model.assetState);
		}
		if ((Object) model != model.createdBy && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 521);
			TypeAdapterResolver.resolve(gson, String.class, model.createdBy).write(writer, model.createdBy);
		}
		if ((Object) model != model.customerAssetId && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 474);
			TypeAdapterResolver.resolve(gson, String.class, model.customerAssetId).write(writer, model.customerAssetId);
		}
		if ((Object) model != model.dataSource && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 287);
			TypeAdapterResolver.resolve(gson, String.class, model.dataSource).write(writer, model.dataSource);
		}
		if ((Object) model != model.dealerCode && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 31);
			TypeAdapterResolver.resolve(gson, String.class, model.dealerCode).write(writer, model.dealerCode);
		}
		// Primitive members have no identity test; with requireExpose off, distanceTravelled is
		// written even when it is 0.0.
		if (!TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 720);
			TypeAdapterResolver.resolve(gson, double.class, model.distanceTravelled).write(writer, model.distanceTravelled);
		}
		if ((Object) model != model.distanceTravelledUnitOfMeasure && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 419);
			TypeAdapterResolver.resolve(gson, String.class, model.distanceTravelledUnitOfMeasure).write(writer, model.distanceTravelledUnitOfMeasure);
		}
		if (!TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 199);
			TypeAdapterResolver.resolve(gson, double.class, model.fuelConsumed).write(writer, model.fuelConsumed);
		}
		if ((Object) model != model.fuelConsumedUnitOfMeasure && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 162);
			TypeAdapterResolver.resolve(gson, String.class, model.fuelConsumedUnitOfMeasure).write(writer, model.fuelConsumedUnitOfMeasure);
		}
		// The boolean members, from hasFixedOccurrences through isStart, follow the same pattern
		// with boolean.class as the resolved type.
		if (!TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 645);
			TypeAdapterResolver.resolve(gson, boolean.class, model.hasFixedOccurrences).write(writer, model.hasFixedOccurrences);
		}
		if ((Object) model != model.imageUrl && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 166);
			TypeAdapterResolver.resolve(gson, String.class, model.imageUrl).write(writer, model.imageUrl);
		}
		if (!TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 360);
			TypeAdapterResolver.resolve(gson, boolean.class, model.isApiFeed).write(writer, model.isApiFeed);
		}
		if (!TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 144);
			TypeAdapterResolver.resolve(gson, boolean.class, model.isCustomized).write(writer, model.isCustomized);
		}
		if (!TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 232);
			TypeAdapterResolver.resolve(gson, boolean.class, model.isDeleted).write(writer, model.isDeleted);
		}
		if (!TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 623);
			TypeAdapterResolver.resolve(gson, boolean.class, model.isEnabled).write(writer, model.isEnabled);
		}
		if (!TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 614);
			TypeAdapterResolver.resolve(gson, boolean.class, model.isManualMaintenance).write(writer, model.isManualMaintenance);
		}
		if (!TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 638);
			TypeAdapterResolver.resolve(gson, boolean.class, model.isMultipleModelImported).write(writer, model.isMultipleModelImported);
		}
		if (!TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 394);
			TypeAdapterResolver.resolve(gson, boolean.class, model.isRationalized).write(writer, model.isRationalized);
		}
		if (!TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 795);
			TypeAdapterResolver.resolve(gson, boolean.class, model.isStart).write(writer, model.isStart);
		}
		if ((Object) model != model.lastReportedDate && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 106);
			TypeAdapterResolver.resolve(gson, String.class, model.lastReportedDate).write(writer, model.lastReportedDate);
		}
		if ((Object) model != model.manufacturerURL && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 70);
			TypeAdapterResolver.resolve(gson, String.class, model.manufacturerURL).write(writer, model.manufacturerURL);
		}
		if ((Object) model != model.model && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 322);
			TypeAdapterResolver.resolve(gson, String.class, model.model).write(writer, model.model);
		}
		if (!TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 317);
			TypeAdapterResolver.resolve(gson, double.class, model.powerGenerated).write(writer, model.powerGenerated);
		}
		if ((Object) model != model.powerGeneratedUnitOfMeasure && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 167);
			TypeAdapterResolver.resolve(gson, String.class, model.powerGeneratedUnitOfMeasure).write(writer, model.powerGeneratedUnitOfMeasure);
		}
		// serviceMeter is resolved as the boxed Double, unlike the double members above, and its
		// read case is the one numeric case that stores null.
		if ((Object) model != model.serviceMeter && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 262);
			TypeAdapterResolver.resolve(gson, Double.class, model.serviceMeter).write(writer, model.serviceMeter);
		}
		if ((Object) model != model.serviceMeterUnitOfMeasure && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 263);
			TypeAdapterResolver.resolve(gson, String.class, model.serviceMeterUnitOfMeasure).write(writer, model.serviceMeterUnitOfMeasure);
		}
		if ((Object) model != model.sourceType && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 396);
			TypeAdapterResolver.resolve(gson, String.class, model.sourceType).write(writer, model.sourceType);
		}
		if ((Object) model != model.ucid && !TypeAdapterResolver.requireExpose(gson)) {
			nameWriter.writeName(writer, 694);
			TypeAdapterResolver.resolve(gson, String.class, model.ucid).write(writer, model.ucid);
		}
		// Output member order is the order of the blocks above, not sorted by name or id; 480, 230
		// and 44 always come first.
		writer.endObject();
	}

	@Override
	public final Object read(JsonReader reader) throws IOException {
		// A JSON null yields a null model; skipValue consumes the null token so the caller's
		// reader is left just after it.
		if (reader.peek() == JsonToken.NULL) {
			reader.skipValue();
			return null;
		}
		// A fresh model is made per call, so any member absent from the JSON keeps whatever value
		// PMAssetResponse's no-argument constructor gives it.
		PMAssetResponse model = new PMAssetResponse();
		Gson gson = this.gson;
		FieldIdReader selector = this.selector;
		reader.beginObject();
		// Members are handled in arrival order; if a name occurs twice, the later value overwrites
		// the earlier one.
		while (reader.hasNext()) {
			// selector maps the next field name to a field id
			int _accessor = selector.nextFieldId(reader);
			// Peeked after the id is taken, so it describes the member's value token, not its
			// name.
			boolean _hasValue = reader.peek() != JsonToken.NULL;
			// The id is consumed before this check, leaving the reader on the value that skipValue
			// discards; with requireExpose on, the result is a model holding only constructor
			// defaults.
			if (TypeAdapterResolver.requireExpose(gson)) {
				reader.skipValue();
				continue;
			}
			// Read-side ids differ from the write-side ids for the same field; isApiFeed, for
			// example, is 9 here but 360 in write.
			switch (_accessor) {
				case 9: {
					// Boolean members are read through the boxed Boolean adapter; on a JSON null
					// only the token is consumed and isApiFeed keeps its previous value.
					if (_hasValue) { model.isApiFeed = gson.getAdapter(Boolean.class).read(reader); }
					else {
						reader.nextNull();
					}
					break;
				}
				case 33: {
					// The _hasValue test keeps doubleValue() from running on a null result. For
					// example, a member whose name selector maps to 33 with the value null only
					// consumes the null, and fuelConsumed is left unchanged.
					if (_hasValue) { model.fuelConsumed = gson.getAdapter(Double.class).read(reader).doubleValue(); }
					else {
						reader.nextNull();
					}
					break;
				}
				case 45: {
					if (_hasValue) { model.dataSource = gson.getAdapter(String.class).read(reader); }
					else {
						// String members are set to null explicitly on a JSON null, so a repeated
						// member with a null value clears an earlier one; the double and boolean
						// cases instead leave the field as it was.
						model.dataSource = null;
						reader.nextNull();
					}
					break;
				}
				case 47: {
					if (_hasValue) { model.distanceTravelled = gson.getAdapter(Double.class).read(reader).doubleValue(); }
					else {
						reader.nextNull();
					}
					break;
				}
				case 82: {
					if (_hasValue) { model.fuelConsumedUnitOfMeasure = gson.getAdapter(String.class).read(reader); }
					else {
						model.fuelConsumedUnitOfMeasure = null;
						reader.nextNull();
					}
					break;
				}
				case 98: {
					if (_hasValue) { model.createdBy = gson.getAdapter(String.class).read(reader); }
					else {
						model.createdBy = null;
						reader.nextNull();
					}
					break;
				}
				case 113: {
					if (_hasValue) { model.powerGenerated = gson.getAdapter(Double.class).read(reader).doubleValue(); }
					else {
						reader.nextNull();
					}
					break;
				}
				case 117: {
					if (_hasValue) { model.assetState = gson.getAdapter(String.class).read(reader); }
					else {
						model.assetState = null;
						reader.nextNull();
					}
					break;
				}
				case 203: {
					if (_hasValue) { model.isStart = gson.getAdapter(Boolean.class).read(reader); }
					else {
						reader.nextNull();
					}
					break;
				}
				case 205: {
					if (_hasValue) { model.ucid = gson.getAdapter(String.class).read(reader); }
					else {
						model.ucid = null;
						reader.nextNull();
					}
					break;
				}
				case 269: {
					if (_hasValue) { model.imageUrl = gson.getAdapter(String.class).read(reader); }
					else {
						model.imageUrl = null;
						reader.nextNull();
					}
					break;
				}
				case 290: {
					if (_hasValue) { model.assetSerialNumber = gson.getAdapter(String.class).read(reader); }
					else {
						model.assetSerialNumber = null;
						reader.nextNull();
					}
					break;
				}
				case 298: {
					if (_hasValue) { model.lastReportedDate = gson.getAdapter(String.class).read(reader); }
					else {
						model.lastReportedDate = null;
						reader.nextNull();
					}
					break;
				}
				case 308: {
					if (_hasValue) { model.distanceTravelledUnitOfMeasure = gson.getAdapter(String.class).read(reader); }
					else {
						model.distanceTravelledUnitOfMeasure = null;
						reader.nextNull();
					}
					break;
				}
				case 323: {
					if (_hasValue) { model.dealerCode = gson.getAdapter(String.class).read(reader); }
					else {
						model.dealerCode = null;
						reader.nextNull();
					}
					break;
				}
				case 353: {
					if (_hasValue) { model.hasFixedOccurrences = gson.getAdapter(Boolean.class).read(reader); }
					else {
						reader.nextNull();
					}
					break;
				}
				case 415: {
					if (_hasValue) { model.isMultipleModelImported = gson.getAdapter(Boolean.class).read(reader); }
					else {
						reader.nextNull();
					}
					break;
				}
				case 500: {
					if (_hasValue) { model.sourceType = gson.getAdapter(String.class).read(reader); }
					else {
						model.sourceType = null;
						reader.nextNull();
					}
					break;
				}
				case 528: {
					if (_hasValue) { model.isDeleted = gson.getAdapter(Boolean.class).read(reader); }
					else {
						reader.nextNull();
					}
					break;
				}
				case 539: {
					if (_hasValue) { model.isEnabled = gson.getAdapter(Boolean.class).read(reader); }
					else {
						reader.nextNull();
					}
					break;
				}
				case 540: {
					if (_hasValue) { model.isCustomized = gson.getAdapter(Boolean.class).read(reader); }
					else {
						reader.nextNull();
					}
					break;
				}
				case 595: {
					if (_hasValue) { model.serviceMeterUnitOfMeasure = gson.getAdapter(String.class).read(reader); }
					else {
						model.serviceMeterUnitOfMeasure = null;
						reader.nextNull();
					}
					break;
				}
				case 644: {
					if (_hasValue) { model.isManualMaintenance = gson.getAdapter(Boolean.class).read(reader); }
					else {
						reader.nextNull();
					}
					break;
				}
				case 657: {
					if (_hasValue) { model.isRationalized = gson.getAdapter(Boolean.class).read(reader); }
					else {
						reader.nextNull();
					}
					break;
				}
				case 663: {
					if (_hasValue) { model.customerAssetId = gson.getAdapter(String.class).read(reader); }
					else {
						model.customerAssetId = null;
						reader.nextNull();
					}
					break;
				}
				case 693: {
					if (_hasValue) { model.assetMake = gson.getAdapter(String.class).read(reader); }
					else {
						model.assetMake = null;
						reader.nextNull();
					}
					break;
				}
				case 707: {
					if (_hasValue) { model.manufacturerURL = gson.getAdapter(String.class).read(reader); }
					else {
						model.manufacturerURL = null;
						reader.nextNull();
					}
					break;
				}
				case 736: {
					if (_hasValue) { model.powerGeneratedUnitOfMeasure = gson.getAdapter(String.class).read(reader); }
					else {
						model.powerGeneratedUnitOfMeasure = null;
						reader.nextNull();
					}
					break;
				}
				case 758: {
					if (_hasValue) { model.model = gson.getAdapter(String.class).read(reader); }
					else {
						model.model = null;
						reader.nextNull();
					}
					break;
				}
				// serviceMeter is read as a boxed Double without unboxing, so a JSON null is kept
				// as null.
				case 793: {
					if (_hasValue) { model.serviceMeter = gson.getAdapter(Double.class).read(reader); }
					else {
						model.serviceMeter = null;
						reader.nextNull();
					}
					break;
				}
				// Any id without a case has its value skipped whole, nested objects and arrays
				// included, so unknown members are ignored rather than rejected.
				default: {
					reader.skipValue();
				}
			}
		}
		// Consumes the closing brace, so the caller's reader is positioned after this object.
		reader.endObject();
		return model;
	}
}
