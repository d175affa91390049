/*
 * Converts a CatSCVSearchAccountsTask.AccountsResponse to and from JSON with Gson, handling its
 * one accounts list. write emits an object whose only possible member is that list, serialized by
 * the adapter TypeAdapterResolver.resolve returns for List<CVAccountModel>. read walks the object,
 * maps each member name to an integer id through the FieldIdReader and keeps only the member whose
 * id matches. The Gson instance and both field helpers are fixed at construction and shared by
 * both directions.
 */
package o;

import com.cat.corelink.http.task.catapi.CatSCVSearchAccountsTask;
import com.cat.corelink.model.cat.CVAccountModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;
import java.util.List;

public final class AccountsResponseAdapter extends TypeAdapter
    implements GeneratedAdapter
{

    public AccountsResponseAdapter(Gson gson, FieldIdReader fieldindexreader, FieldNameWriter nameWriter)
    {
        this.gson = gson;
        reader = fieldindexreader;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonwriter, Object obj)
        throws IOException
    {
        if(obj == null)
        {
            // Null is written as JSON null, and read turns JSON null back into null, so a null
            // response round-trips.
            jsonwriter.nullValue();
            return;
        }
        CatSCVSearchAccountsTask.AccountsResponse accountsresponse = (CatSCVSearchAccountsTask.AccountsResponse)obj;
        Gson gson1 = gson;
        jsonwriter.beginObject();
        // The field is written only while TypeAdapterResolver.requireExpose(gson1) is false. Read checks the
        // same flag and skips the value when it is set.
        if(accountsresponse != accountsresponse.accounts && !TypeAdapterResolver.requireExpose(gson1))
        {
            // nameWriter emits the member name from its numeric id, which is passed as it stands.
            nameWriter.writeName(jsonwriter, 72);
            // The anonymous TypeToken subclass keeps the generic element type, so the resolved
            // adapter serializes CVAccountModel items.
            TypeToken<List<CVAccountModel>> listtypetoken = new TypeToken<List<CVAccountModel>>() {};
            List<CVAccountModel> list = accountsresponse.accounts;
            TypeAdapterResolver.resolve(gson1, listtypetoken, list).write(jsonwriter, list);
        }
        jsonwriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonreader)
        throws IOException
    {
        if(jsonreader.peek() == JsonToken.NULL)
        {
            jsonreader.skipValue();
            return null;
        }
        CatSCVSearchAccountsTask.AccountsResponse accountsresponse = new CatSCVSearchAccountsTask.AccountsResponse();
        Gson gson1 = gson;
        FieldIdReader fieldindexreader = reader;
        jsonreader.beginObject();
        while(jsonreader.hasNext()) 
        {
            // nextFieldId consumes the member name and leaves the reader on its value, so each
            // branch below must consume exactly that one value.
            int i = fieldindexreader.nextFieldId(jsonreader);
            boolean flag;
            if(jsonreader.peek() != JsonToken.NULL)
                flag = true;
            else
                flag = false;
            // Unmatched ids, and every member while requireExpose holds, are skipped so the loop
            // stays aligned. Example: two members where only the second maps to 433 give one skip,
            // then one list read.
            if(TypeAdapterResolver.requireExpose(gson1) || i != 433)
            {
                jsonreader.skipValue();
            } else
            if(flag)
            {
                accountsresponse.accounts = (List)gson1.getAdapter(new TypeToken<List<CVAccountModel>>() {}).read(jsonreader);
            } else
            {
                // An explicit JSON null clears accounts, and nextNull consumes the token.
                accountsresponse.accounts = null;
                jsonreader.nextNull();
            }
        }
        jsonreader.endObject();
        return accountsresponse;
    }

    private Gson gson;
    private FieldIdReader reader;
    private FieldNameWriter nameWriter;
}
