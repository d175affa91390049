/*
 * Pairs a returned service request body with its numeric status code.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;

public class CatServiceRequestResponse implements Serializable {
    public CatServiceRequest body;
    public int statusCode;
}
