/*
 * Converts AccountMode values to and from JSON integer indexes: write maps a constant to a code
 * and passes it to the KeyIndexWriter, and read maps the KeyIndexReader's index back to a
 * constant.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.client.configuration.AccountMode;

import java.io.IOException;

public final class AccountModeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private KeyIndexReader valueReader;
    private KeyIndexWriter valueWriter;

    public AccountModeAdapter(Gson gson2, KeyIndexReader valueReader2, KeyIndexWriter valueWriter2) {
        this.gson = gson2;
        this.valueReader = valueReader2;
        this.valueWriter = valueWriter2;
    }

    // Enum constants are written and read as numeric keys
    public void write(JsonOutput out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // Any non-null value other than SINGLE or MULTIPLE is written as -1.
            valueWriter.writeIndex(out, value == AccountMode.SINGLE ? 572 : value == AccountMode.MULTIPLE ? 233 : -1);
        }
    }

    public Object read(JsonInput in) throws IOException {
        switch (valueReader.readIndex(in)) {
            case 134:
                return AccountMode.SINGLE;
            case 420:
                return AccountMode.MULTIPLE;
            // Indexes other than 134 and 420 give null rather than an error.
            default:
                return null;
        }
    }
}
