package o;

import com.cat.corelink.model.cat.ContactInfo;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Gson adapter for ContactInfo. Field names are matched through the selector on read and written
 * through the writer on write.
 */
public final class ContactInfoTypeAdapter extends JsonModelAdapter implements AdapterSelectable {
    private FieldNameSelector selector;
    private Gson gson;
    private FieldNameWriter fieldWriter;

    public ContactInfoTypeAdapter(final Gson gson, final FieldNameSelector selector, final FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.selector = selector;
        this.fieldWriter = fieldWriter;
    }

    // Field names are written and matched through numeric ids.
    @Override
    public final void write(final JsonOutput out, final Object value) throws IOException {
    	// A null value is written as JSON null, not as an empty object.
    	if(value == null)
    	{
    		out.nullValue();
    		return;
    	}
    	final ContactInfo object = (ContactInfo)value;
        final Gson gson = this.gson;
        final FieldNameWriter fieldWriter = this.fieldWriter;
        out.beginObject();
        if ((Object) object != object.email && !gson.setEventsFilter.getApp) {
        	// Write ids differ from the ids matched in read; email is 221 here but 92 there. Each
        	// side must keep its own set.
        	fieldWriter.writeFieldName(out, 221);
            AdapterLookup.adapterFor(gson, String.class, object.email).write(out, object.email);
        }
        if ((Object) object != object.first_name && !gson.setEventsFilter.getApp) {
        	fieldWriter.writeFieldName(out, 415);
            AdapterLookup.adapterFor(gson, String.class, object.first_name).write(out, object.first_name);
        }
        if ((Object) object != object.last_name && !gson.setEventsFilter.getApp) {
        	fieldWriter.writeFieldName(out, 108);
            AdapterLookup.adapterFor(gson, String.class, object.last_name).write(out, object.last_name);
        }
        if ((Object) object != object.phone && !gson.setEventsFilter.getApp) {
        	fieldWriter.writeFieldName(out, 604);
            AdapterLookup.adapterFor(gson, String.class, object.phone).write(out, object.phone);
        }
        out.endObject();
    }

    /**
     * Reads one ContactInfo. A JSON null yields null and unknown names are skipped. When
     * gson.setEventsFilter.getApp is set, every value is skipped and the ContactInfo stays empty.
     */
    @Override
    public final Object read(final JsonInput in) throws IOException {
        if (in.peek() == JsonInputToken.NULL) {
            in.skipValue();
            return null;
        }
        ContactInfo object;
        object = new ContactInfo();
        final Gson gson = this.gson;
        final FieldNameSelector selector = this.selector;
        in.beginObject();
        while (in.hasNext()) {
            final int selectName = selector.selectName(in);
            // Peeked before dispatch so that a null token clears the field.
            final boolean b = in.peek() != JsonInputToken.NULL;
            if (!gson.setEventsFilter.getApp) {
                if (selectName == 55) {
                    if (b) {
                        object.phone = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    object.phone = null;
                }
                else if (selectName == 92) {
                    if (b) {
                        object.email = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    object.email = null;
                }
                else if (selectName == 575) {
                    if (b) {
                        object.last_name = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    object.last_name = null;
                }
                else if (selectName == 606) {
                    if (b) {
                        object.first_name = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    object.first_name = null;
                }
                else {
                    in.skipValue();
                    continue;
                }
                // Reached only for a null value. The field was set to null above, but the token
                // still has to be consumed here.
                in.nextNull();
                continue;
            }
            in.skipValue();
        }
        in.endObject();
        return object;
    }
}
