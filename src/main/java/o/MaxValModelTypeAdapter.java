package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Gson adapter for MaxValModel. Field names are matched through the selector on read and written
 * through the writer on write.
 */
public final class MaxValModelTypeAdapter extends JsonModelAdapter implements AdapterSelectable {
    private FieldNameSelector selector;
    private Gson gson;
    private FieldNameWriter fieldWriter;

    public MaxValModelTypeAdapter(final Gson gson, final FieldNameSelector selector, final FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.selector = selector;
        this.fieldWriter = fieldWriter;
    }

    // Field names are written and matched through numeric ids.
    @Override
    public final void write(final JsonOutput out, final Object value) throws IOException {
    	if(value == null)
    	{
    		out.nullValue();
    		return;
    	}
    	final PMAssetOccurrenceRationalizationResponse.MaxValModel object = (PMAssetOccurrenceRationalizationResponse.MaxValModel)value;
        final Gson gson = this.gson;
        final FieldNameWriter fieldWriter = this.fieldWriter;
        out.beginObject();
        if ((Object) object != object.maxDate && !gson.setEventsFilter.getApp) {
        	// Write ids differ from read ids; maxDate is 254 here but 137 in read. Keep each
        	// side's set.
        	fieldWriter.writeFieldName(out, 254);
            AdapterLookup.adapterFor(gson, String.class, object.maxDate).write(out, object.maxDate);
        }
        // maxValue is written whenever gson.setEventsFilter.getApp is unset, through the adapter
        // for Double.TYPE.
        if (!gson.setEventsFilter.getApp) {
        	fieldWriter.writeFieldName(out, 281);
            final Double maxValue = object.maxValue;
            AdapterLookup.adapterFor(gson, Double.TYPE, maxValue).write(out, maxValue);
        }
        if ((Object) object != object.smuType && !gson.setEventsFilter.getApp) {
        	fieldWriter.writeFieldName(out, 504);
            AdapterLookup.adapterFor(gson, String.class, object.smuType).write(out, object.smuType);
        }
        out.endObject();
    }

    /**
     * Reads one MaxValModel. A JSON null yields null and unknown names are skipped. Every value is
     * skipped when gson.setEventsFilter.getApp is set.
     */
    @Override
    public final Object read(final JsonInput in) throws IOException {
        if (in.peek() == JsonInputToken.NULL) {
            in.skipValue();
            return null;
        }
        PMAssetOccurrenceRationalizationResponse.MaxValModel object;
        object = new PMAssetOccurrenceRationalizationResponse.MaxValModel();
        final Gson gson = this.gson;
        final FieldNameSelector selector = this.selector;
        in.beginObject();
        while (in.hasNext()) {
            final int selectName = selector.selectName(in);
            final boolean b = in.peek() != JsonInputToken.NULL;
            if (!gson.setEventsFilter.getApp) {
                if (selectName == 36) {
                    if (b) {
                        object.smuType = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    object.smuType = null;
                }
                else if (selectName == 137) {
                    if (b) {
                        object.maxDate = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    object.maxDate = null;
                }
                else {
                    if (selectName != 294) {
                        in.skipValue();
                        continue;
                    }
                    // Unlike the string fields, a JSON null here is consumed without touching
                    // maxValue, which keeps its constructed value.
                    if (!b) {
                        in.nextNull();
                        continue;
                    }
                    object.maxValue = gson.getAdapter(Double.class).read(in);
                    continue;
                }
                // Reached only after a string field was set to null; the null token is consumed
                // here.
                in.nextNull();
                continue;
            }
            in.skipValue();
        }
        in.endObject();
        return object;
    }
}
