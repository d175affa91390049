/*
 * A Gson adapter for UnknownAudience that handles null itself and hands everything else to the
 * object's own ABBI methods. Writing passes the shared Gson and the field binding, and reading
 * passes the Gson and the field index reader.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.common.internal.authorities.UnknownAudience;

import java.io.IOException;

public final class UnknownAudienceAdapter extends TypeAdapter
    implements ViewContent
{

    public UnknownAudienceAdapter(Gson gson, FieldIndexReader fieldindexreader, FieldBinding fieldbinding)
    {
        this.gson = gson;
        reader = fieldindexreader;
        binding = fieldbinding;
    }

    @Override
    public final void write(JsonWriter jsonwriter, Object obj)
        throws IOException
    {
        if(obj == null)
        {
            jsonwriter.nullValue();
            return;
        } else
        {
            ((UnknownAudience)obj).ABBI(gson, jsonwriter, binding);
            return;
        }
    }

    @Override
    public final Object read(JsonReader jsonreader)
        throws IOException
    {
        if(jsonreader.peek() == JsonToken.NULL)
        {
            // JSON null is consumed so the reader moves past it, and null is returned.
            jsonreader.skipValue();
            return null;
        } else
        {
            // A new instance is made for each non-null value and filled in place by its reading
            // ABBI.
            UnknownAudience unknownaudience = new UnknownAudience();
            unknownaudience.ABBI(gson, jsonreader, reader);
            return unknownaudience;
        }
    }

    private Gson gson;
    private FieldIndexReader reader;
    private FieldBinding binding;
}
