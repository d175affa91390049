/*
 * Extends the device record with a battery voltage, two long counters and eight byte histogram
 * slots, all carried in the same JSON object as the inherited fields. writeMetrics writes this
 * class's fields and then the inherited ones. readMetrics accepts names in any order, handles the
 * ids for its own fields, and hands every other id to the inherited readField, which either fills
 * an inherited field or skips the value. Both methods skip all fields while
 * TypeAdapterResolver.requireExpose(gson) is true.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public class DeviceMetrics extends DeviceInfo {

    /**
     * Boxed, so it can be null; it is the only field of this class that a JSON null clears.
     */
    private Double batteryVolt;

    private long engKeyCycles;

    /**
     * Java bytes are signed, so a slot holds -128 to 127; a count of 200 stored with a cast would
     * read back and be written as -56.
     */
    private byte freqHistogramF1;
    private byte freqHistogramF2;
    private byte freqHistogramF3;
    private byte freqHistogramF4;

    private byte freqHistogramF5;
    private byte freqHistogramF6;
    private byte freqHistogramF7;
    private byte freqHistogramF8;

    private long minutesReported;

    public void setBattery_volt(Double batteryVolt) {
        this.batteryVolt = batteryVolt;
    }

    public void setEng_key_cycles(long engKeyCycles) {
        this.engKeyCycles = engKeyCycles;
    }

    public void setMinutes_reported(long minutesReported) {
        this.minutesReported = minutesReported;
    }

    public void setFreq_histogram_f1(byte freqHistogramF1) {
        this.freqHistogramF1 = freqHistogramF1;
    }

    public void setFreq_histogram_f2(byte freqHistogramF2) {
        this.freqHistogramF2 = freqHistogramF2;
    }

    public void setFreq_histogram_f3(byte freqHistogramF3) {
        this.freqHistogramF3 = freqHistogramF3;
    }

    public void setFreq_histogram_f4(byte freqHistogramF4) {
        this.freqHistogramF4 = freqHistogramF4;
    }

    public void setFreq_histogram_f5(byte freqHistogramF5) {
        this.freqHistogramF5 = freqHistogramF5;
    }

    public void setFreq_histogram_f6(byte freqHistogramF6) {
        this.freqHistogramF6 = freqHistogramF6;
    }

    public void setFreq_histogram_f7(byte freqHistogramF7) {
        this.freqHistogramF7 = freqHistogramF7;
    }
    public void setFreq_histogram_f8(byte freqHistogramF8) {
        this.freqHistogramF8 = freqHistogramF8;
    }

    /**
     * Writes this class's fields first, then the inherited ones through writeFields, and only then
     * closes the object, because writeFields opens no object of its own. Every field is skipped
     * while TypeAdapterResolver.requireExpose(gson) is set.
     */
    public final void writeMetrics(
        final Gson gson, final JsonWriter jsonWriter, 
        final FieldNameWriter fieldNameWriter) throws IOException {
        // Opens the object itself, so callers must not wrap this call in another beginObject.
        jsonWriter.beginObject();
        // The identity test never matches a Double, so a null batteryVolt is still written, as
        // JSON null, unless requireExpose is true.
        if ((Object) this != this.batteryVolt && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 488);

            TypeAdapterResolver.resolve(gson, Double.class, this.batteryVolt).write(jsonWriter, this.batteryVolt);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 643);
			// Both arms of the conditional box the same number, so a zero count is written as 0
			// like any other value.
			long n = this.engKeyCycles;
            TypeAdapterResolver.resolve(gson, long.class,
                    (n == 0L ? Long.valueOf(0L): Long.valueOf(n))).write(jsonWriter, (n == 0L ? Long.valueOf(0L): Long.valueOf(n)));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 718);
			// n is widened to long for the comparison with 0L; either way the slot is written as a
			// boxed Byte.
			byte n = this.freqHistogramF1;
            TypeAdapterResolver.resolve(gson, byte.class,
                    (n == 0L ? Byte.valueOf((byte) 0L) : Byte.valueOf(n))).write(jsonWriter, (n == 0L ? Byte.valueOf((byte) 0L): Byte.valueOf(n)));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 300);
			byte n = this.freqHistogramF2;
            TypeAdapterResolver.resolve(gson, byte.class,
                    (n == 0L ? Byte.valueOf((byte) 0L) : Byte.valueOf(n))).write(jsonWriter, (n == 0L ? Byte.valueOf((byte) 0L): Byte.valueOf(n)));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 588);
			byte n = this.freqHistogramF3;
            TypeAdapterResolver.resolve(gson, byte.class,
                    (n == 0L ? Byte.valueOf((byte) 0L) : Byte.valueOf(n))).write(jsonWriter, (n == 0L ? Byte.valueOf((byte) 0L): Byte.valueOf(n)));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            // Write ids follow no field order: F4 is written here under 13, while its read id is
            // 2.
            fieldNameWriter.writeName(jsonWriter, 13);
			byte n = this.freqHistogramF4;
            TypeAdapterResolver.resolve(gson, byte.class,
                    (n == 0L ? Byte.valueOf((byte) 0L) : Byte.valueOf(n))).write(jsonWriter, (n == 0L ? Byte.valueOf((byte) 0L): Byte.valueOf(n)));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 283);
			byte n = this.freqHistogramF5;
            TypeAdapterResolver.resolve(gson, byte.class,
                    (n == 0L ? Byte.valueOf((byte) 0L) : Byte.valueOf(n))).write(jsonWriter, (n == 0L ? Byte.valueOf((byte) 0L): Byte.valueOf(n)));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 21);
			byte n = this.freqHistogramF6;
            TypeAdapterResolver.resolve(gson, byte.class,
                    (n == 0L ? Byte.valueOf((byte) 0L) : Byte.valueOf(n))).write(jsonWriter, (n == 0L ? Byte.valueOf((byte) 0L): Byte.valueOf(n)));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 150);
			byte n = this.freqHistogramF7;
            TypeAdapterResolver.resolve(gson, byte.class,
                    (n == 0L ? Byte.valueOf((byte) 0L) : Byte.valueOf(n))).write(jsonWriter, (n == 0L ? Byte.valueOf((byte) 0L): Byte.valueOf(n)));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 67);
			byte n = this.freqHistogramF8;
            TypeAdapterResolver.resolve(gson, byte.class,
                    (n == 0L ? Byte.valueOf((byte) 0L) : Byte.valueOf(n))).write(jsonWriter, (n == 0L ? Byte.valueOf((byte) 0L): Byte.valueOf(n)));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 725);
			long n = this.minutesReported;
            TypeAdapterResolver.resolve(gson, long.class,
                    (n == 0L ? Long.valueOf(0L): Long.valueOf(n))).write(jsonWriter, (n == 0L ? Long.valueOf(0L) : Long.valueOf(n)));
        }
        writeFields(gson, jsonWriter, fieldNameWriter);
        jsonWriter.endObject();
    }
    /**
     * Unlike readFields, this loop dispatches its own ids first and only then falls back to
     * readField, so one pass fills both this class's fields and the inherited ones.
     */
    public final void readMetrics(
        final Gson gson, final JsonReader jsonReader, 
        final FieldIdReader fieldSelector) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int peek = fieldSelector.nextFieldId(jsonReader);
            // Computed once per name before any case runs, because the read or nextNull below
            // moves the reader past the value.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            // When true the switch is bypassed and readField, which tests the same flag, skips the
            // value.
            boolean excluded = TypeAdapterResolver.requireExpose(gson);
            if (!excluded) {
                // Each case ends in continue, which jumps to the next name and so bypasses
                // readField; only default breaks out to it.
                switch (peek) {
                    case 2:
                        // A JSON null is consumed but the byte keeps its earlier value, as for
                        // every primitive field in this switch.
                        if (hasValue) {
                            freqHistogramF4 = gson.getAdapter(Byte.class).read(jsonReader);
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    case 56:
                        if (hasValue) {
                            freqHistogramF6 = gson.getAdapter(Byte.class).read(jsonReader);
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    case 210:
                        if (hasValue) {
                            // The Long from the adapter is unboxed into the long field; the null
                            // case never reaches here because hasValue was tested.
                            minutesReported = gson.getAdapter(Long.class).read(jsonReader);
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    case 301:
                        if (hasValue) {
                            freqHistogramF7 = gson.getAdapter(Byte.class).read(jsonReader);
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    case 520:
                        if (hasValue) {
                            freqHistogramF5 = gson.getAdapter(Byte.class).read(jsonReader);
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    case 543:
                        if (hasValue) {
                            freqHistogramF2 = gson.getAdapter(Byte.class).read(jsonReader);
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    case 603:
                        if (hasValue) {
                            freqHistogramF8 = gson.getAdapter(Byte.class).read(jsonReader);
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    case 628:
                        if (hasValue) {
                            this.batteryVolt = gson.getAdapter(Double.class).read(jsonReader);
                            continue;
                        }
                        // Unlike the primitive cases, a JSON null sets batteryVolt back to null.
                        this.batteryVolt = null;
                        jsonReader.nextNull();
                        continue;
                    case 678:
                        if (hasValue) {
                            freqHistogramF3 = gson.getAdapter(Byte.class).read(jsonReader);
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    case 715:
                        if (hasValue) {
                            // Read ids differ from write ids too: F1 is read as 715 but written as
                            // 718.
                            freqHistogramF1 = gson.getAdapter(Byte.class).read(jsonReader);
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    case 737:
                        if (hasValue) {
                            engKeyCycles = gson.getAdapter(Long.class).read(jsonReader);
                            continue;
                        }
                        jsonReader.nextNull();
                        continue;
                    // Ids not listed, for example 347, break out to readField, which sets the
                    // inherited displayName; an id that neither switch knows is skipped there.
                    default:
                        break;
                }
            }
            this.readField(gson, jsonReader, peek);
        }
        // Closes the object opened at the top; the loop has consumed every name and value by now.
        jsonReader.endObject();
    }
}
