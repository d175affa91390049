package com.cat.corelink.model.cat.pm.pcc;

import java.io.Serializable;

/**
 * Answer of the cart link request; responseCode "200" with a redirectUrl is a usable link.
 */
public class PMGenerateDeepLinkResponse implements Serializable {

    public String responseCode;
    public String redirectUrl;
}
