/*
 * Base for parsers that keep their output in result, which getResult casts to T unchecked and
 * resetResult clears.
 */
package com.cat.corelink.http.parsing;

import java.lang.reflect.Type;

public abstract class GenericParser<T> implements IParser{
    protected Object result;

    public abstract void parse(String jsonString, Type type);
    @SuppressWarnings("unchecked")
    public T getResult(){
        return (T) result;
    }
    public void resetResult(){
        result = null;
    }
}
