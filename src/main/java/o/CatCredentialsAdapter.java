package o;

import com.cat.corelink.model.login.CatCredentials;
import com.google.gson.Gson;

import java.io.IOException;

public final class CatCredentialsAdapter extends getConstraints_msEJaDk implements setSelectable {
    private Gson gson;
    private FieldIdReader fieldIdReader;
    private FieldNameWriter fieldNameWriter;


    public CatCredentialsAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIdReader = fieldIdReader;
        this.fieldNameWriter = fieldNameWriter;
    }


    /**
     * A null value is written as JSON null. Otherwise two fields are written, then the model
     * writes the rest inside the same object.
     */
    @Override
    public final void write(getBottom_D9Ej5fM out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        CatCredentials object = (CatCredentials) value;

        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;

        out.beginObject();

        // Each field is written only while gson.setEventsFilter.getApp is false. The write ids 445
        // and 149 differ from the read ids 596 and 550.
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(out, 445);

            getConstraints_msEJaDk adapter = AdapterLookup.adapterFor(gson, long.class, object.expires_in);
            adapter.write(out, object.expires_in);
        }

        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(out, 149);
            getConstraints_msEJaDk adapter2 = AdapterLookup.adapterFor(gson, boolean.class, object.impersonated);
            adapter2.write(out, object.impersonated);
        }
        object.writeRemainingFields(gson, out, fieldNameWriter);
        out.endObject();
    }

    /**
     * A null top-level value is consumed and returns null.
     */
    @Override
    public final Object read(calculateBottomPadding_D9Ej5fM in) throws IOException {
        if (in.peek() == getStart_D9Ej5fM.NULL) {
            in.skipValue();
            return null;
        }
        CatCredentials object = new CatCredentials();
        Gson gson = this.gson;
        FieldIdReader fieldIdReader = this.fieldIdReader;
        in.beginObject();
        while (in.hasNext()) {
            // The field id must be read before peeking, so the peek sees that field's value.
            int fieldId = fieldIdReader.readFieldId(in);
            // peekNull is true when the next value is not null.
            boolean peekNull = in.peek() != getStart_D9Ej5fM.NULL; // Not a null.

            if (!gson.setEventsFilter.getApp) {
                if (fieldId == 596) {
                    if (peekNull) {
                        object.expires_in = gson.getAdapter(Long.class).read(in);
                    } else {
                        // A null field value is consumed and the field keeps its default.
                        in.nextNull();
                    }
                    // The continue stops a handled field from being passed on to
                    // readRemainingField.
                    continue;
                }
            }

            if (!gson.setEventsFilter.getApp) {
                if (fieldId == 550) {
                    if (peekNull) {
                        object.impersonated = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    continue;
                }
            }

            // Fields not handled above are read by the model itself.
            object.readRemainingField(gson, in, fieldId);
        }
        in.endObject();
        return object;
    }
}
