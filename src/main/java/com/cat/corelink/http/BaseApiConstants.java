package com.cat.corelink.http;

import com.cat.corelink.http.interfaces.IApiConstants;

/**
 * Base URL shared by every subclass; getCWSIDLoginUrl builds on it.
 */
public abstract class BaseApiConstants implements IApiConstants {

    @Override
    public String getBaseUrl(){
        return "https://app.vendor.example";
    }
}
