/*
 * Holds one FAQ entry as a plain title and body text.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;

public class CatFaqModel implements Serializable {

    public String title;

    public String body;
}
