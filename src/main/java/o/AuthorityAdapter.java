/*
 * Moves AzureActiveDirectoryB2CAuthority objects through JSON by letting the authority handle its
 * own fields: write hands it the Gson instance, the output and the writer, and read builds an
 * empty authority that fills itself from the input.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.common.internal.authorities.AzureActiveDirectoryB2CAuthority;

import java.io.IOException;

public final class AuthorityAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private KeyIndexReader selectable;
    private KeyIndexWriter helper;

    public AuthorityAdapter(Gson gson2, KeyIndexReader selectable2, KeyIndexWriter helper2) {
        this.gson = gson2;
        this.selectable = selectable2;
        this.helper = helper2;
    }

    /**
     * A non-null value is cast to AzureActiveDirectoryB2CAuthority before delegation.
     */
    public void write(JsonOutput out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            ((AzureActiveDirectoryB2CAuthority) value).dismissCampaign(this.gson, out, this.helper);
        }
    }

    public Object read(JsonInput in) throws IOException {
        if (in.peek() != JsonTokenKind.NULL) {
            AzureActiveDirectoryB2CAuthority authority = new AzureActiveDirectoryB2CAuthority();
            authority.getApp(this.gson, in, this.selectable);
            return authority;
        }
        // The null token is still consumed, so the reader sits past it when null is returned.
        in.skipValue();
        return null;
    }
}
