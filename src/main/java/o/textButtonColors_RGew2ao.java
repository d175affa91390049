/*
 * Serializes and deserializes AllAccounts objects for Gson, with each object doing its own work.
 * write emits a null token for null and otherwise calls dismissCampaign with the Gson and the
 * restart value. read turns a null token into null; otherwise it builds an empty AllAccounts and
 * has its restart method fill it using the Gson and the selectable value.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.common.internal.authorities.AllAccounts;

import java.io.IOException;

public final class textButtonColors_RGew2ao extends getConstraints_msEJaDk implements setSelectable {
    private Gson gson;
    private getSelectable selectable;
    private getPreviousGlobalPosition_F1C5BW0 restart;

    /**
     * The parameter names differ from the fields: declaredTypeAdapter is stored as selectable and
     * type as restart.
     */
    public textButtonColors_RGew2ao(Gson gson, getSelectable declaredTypeAdapter, getPreviousGlobalPosition_F1C5BW0 type) {
        this.gson = gson;
        this.selectable = declaredTypeAdapter;
        this.restart = type;
    }

    /**
     * A non-null value must be an AllAccounts, because it is cast without a check.
     */
    public final void write(getBottom_D9Ej5fM out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            ((AllAccounts) value).dismissCampaign(this.gson, out, this.restart);
        }
    }

    public final Object read(calculateBottomPadding_D9Ej5fM in) throws IOException {
        // skipValue consumes the null token so the reader sits at the next value when it returns.
        if (in.peek() == getStart_D9Ej5fM.NULL) {
            in.skipValue();
            return null;
        }
        AllAccounts instance = new AllAccounts();
        instance.restart(this.gson, in, this.selectable);
        return instance;
    }
}
