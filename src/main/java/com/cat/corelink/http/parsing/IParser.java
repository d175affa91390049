/*
 * Contract for parsing JSON text against a Type and retrieving the output.
 */
package com.cat.corelink.http.parsing;

import java.lang.reflect.Type;

public interface IParser {
    public void parse(String jsonString, Type type);
    public Object getResult();
}
