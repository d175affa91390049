/*
 * Serializable wrapper holding a single status string from a response.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;

public class CatStatusResponse implements Serializable {
    public String status;
}
