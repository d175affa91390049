package o;

import com.cat.corelink.model.cat2.PMPartsModel;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Writes fields in the order description, isDeleted, number, partId, quantity. Reading accepts
 * them in any order.
 */
public final class PMPartsModelAdapter extends ModelTypeAdapter implements GeneratedTypeAdapter {

    private Gson gson;
    private FieldNameReader fieldNameReader;
    private FieldNameWriter fieldNameWriter;

    public PMPartsModelAdapter(
            Gson gson,
            FieldNameReader fieldNameReader,
            FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldNameReader = fieldNameReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    // Field names are written and read through numeric indices.
    @Override
    public final void write(JsonStreamWriter jsonWriter, Object o) throws IOException {
        // A null model is written as JSON null rather than an object.
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        PMPartsModel pMPartsModel = (PMPartsModel) o;

        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;

        jsonWriter.beginObject();
        if ((Object) pMPartsModel != pMPartsModel.description) {
            if (!gson.setEventsFilter.getApp) {
                fieldNameWriter.writeFieldName(jsonWriter, 531);
                Class<String> boundType = String.class;
                String value = pMPartsModel.description;
                RuntimeTypeAdapters.adapterFor(gson, boundType, value).write(jsonWriter, value);
            }
        }
        // isDeleted and quantity are written without the reference check used for the string
        // fields.
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(jsonWriter, 232);
            Class<Boolean> boundType = boolean.class;
            Boolean value = pMPartsModel.isDeleted;
            RuntimeTypeAdapters.adapterFor(gson, boundType, value).write(jsonWriter, value);
        }
        if ((Object) pMPartsModel != pMPartsModel.number) {
            if (!gson.setEventsFilter.getApp) {
                fieldNameWriter.writeFieldName(jsonWriter, 207);
                Class<String> boundType = String.class;
                String value = pMPartsModel.number;
                RuntimeTypeAdapters.adapterFor(gson, boundType, value).write(jsonWriter, value);
            }
        }
        if ((Object) pMPartsModel != pMPartsModel.partId) {
            if (!gson.setEventsFilter.getApp) {
                fieldNameWriter.writeFieldName(jsonWriter, 756);
                Class<String> boundType = String.class;
                String value = pMPartsModel.partId;
                RuntimeTypeAdapters.adapterFor(gson, boundType, value).write(jsonWriter, value);
            }
        }
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeFieldName(jsonWriter, 308);
            Class<Integer> boundType = int.class;
            Integer value = pMPartsModel.quantity;
            RuntimeTypeAdapters.adapterFor(gson, boundType, value).write(jsonWriter, value);
        }

        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonStreamReader jsonReader) throws IOException {
        // JSON null is consumed and yields null, not an empty model.
        if (jsonReader.peek() == JsonStreamToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        PMPartsModel pMPartsModel = new PMPartsModel();

        Gson gson = this.gson;
        FieldNameReader fieldNameReader = this.fieldNameReader;

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int i = fieldNameReader.readFieldIndex(jsonReader);
            // Checked before any branch, because reading the value moves the reader past the
            // token.
            boolean z = jsonReader.peek() != JsonStreamToken.NULL;
            // While this flag is set, every field is skipped and the model keeps its defaults.
            if (!gson.setEventsFilter.getApp) {
                if (i == 20) {
                    if (z) {
                        pMPartsModel.number = (String) gson.getAdapter(String.class).read(jsonReader);
                        continue;
                    } else {
                        // A null for a string field overwrites it with null.
                        pMPartsModel.number = null;
                        jsonReader.nextNull();
                        continue;
                    }
                }
                if (i == 376) {
                    if (z) {
                        pMPartsModel.description = (String) gson.getAdapter(String.class).read(jsonReader);
                        continue;
                    } else {
                        pMPartsModel.description = null;
                        jsonReader.nextNull();
                        continue;
                    }
                }
                if (i == 385) {
                    if (z) {
                        pMPartsModel.partId = (String) gson.getAdapter(String.class).read(jsonReader);
                        continue;
                    } else {
                        pMPartsModel.partId = null;
                        jsonReader.nextNull();
                        continue;
                    }
                }
                if (i == 452) {
                    if (z) {
                        pMPartsModel.quantity = ((Integer) gson.getAdapter(Integer.class).read(jsonReader)).intValue();
                        continue;
                    } else {
                        // A null quantity is consumed and leaves the int field unchanged.
                        jsonReader.nextNull();
                        continue;
                    }
                }
                if (i == 528) {
                    if (z) {
                        pMPartsModel.isDeleted = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    } else {
                        // A null isDeleted is consumed and leaves the field unchanged instead of
                        // setting it to null.
                        jsonReader.nextNull();
                        continue;
                    }
                }
            }
            // Unknown field indices are skipped so that extra input fields do not fail the read.
            jsonReader.skipValue();
        }
        jsonReader.endObject();
        return pMPartsModel;
    }
}
