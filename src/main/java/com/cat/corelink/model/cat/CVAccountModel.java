package com.cat.corelink.model.cat;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;

import java.io.Serializable;

import o.AppUtils;

/**
 * model for representation of an account.
 */
public class CVAccountModel implements Serializable, Comparable<CVAccountModel> {

    public String id;
    public String ucid;
    public String name;
    public int asset_count;

    /**
     * Falls back to the localized unknown-name text when AppUtils rejects the stored name.
     * Callers and compareTo then get the fallback text instead of that name.
     */
    public String getName() {

        if (AppUtils.checkIfValid(name) != null) {
            return name;
        } else {

            return CoreLinkApplication.getCoreLinkApplication().getTextManager()
                    .getStringById(R.string.switch_accounts_unknown_name);
        }
    }


    /**
     * Orders by display name, ignoring case. Accounts without a valid name all sort under the same
     * fallback text.
     */
    @Override
    public int compareTo(CVAccountModel o) {
        return this.getName().compareToIgnoreCase(o.getName());
    }
}
