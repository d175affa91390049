/*
 * Contract for reading dealer contact details together with an asset name.
 */
package com.cat.corelink.model.cat;

public interface IDealerInfo {

    String getDealerName();

    String getAddress();

    String getPhone();

    String getEmail();

    String getAssetName();

}
