/*
 * Bridges ModelBinder into the ValueAdapter interface. write hands a non-null ModelBinder the Gson
 * instance, the writer and fieldNameWriter through the binder's own bind method. read creates an
 * empty ModelBinder and lets bind fill it from the reader using fieldIndexSelector.
 */
package common;

import com.google.gson.Gson;

import java.io.IOException;

public final class ModelBinderAdapter extends ValueAdapter implements AdapterFactory
{
    private Gson gson;
    private FieldIndexSelector fieldIndexSelector;
    private FieldNameWriter fieldNameWriter;
    
    public ModelBinderAdapter(final Gson gson, final FieldIndexSelector fieldIndexSelector, final FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIndexSelector = fieldIndexSelector;
        this.fieldNameWriter = fieldNameWriter;
    }
    
    @Override
    public final void write(final ValueWriter jsonWriter, final Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        ((ModelBinder)o).bind(this.gson, jsonWriter, this.fieldNameWriter);
    }
    
    @Override
    public final Object read(final ValueReader jsonReader) throws IOException {
        // A null token is consumed and returned as a null object rather than as an empty binder.
        if (jsonReader.peek() == ValueToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        final ModelBinder modelBinder = new ModelBinder();
        modelBinder.bind(this.gson, jsonReader, this.fieldIndexSelector);
        return modelBinder;
    }
}
