/*
 * Uses one Gson instance to turn JSON into an object of a given Type, or an object into JSON, and
 * stores either output in result.
 */
package com.cat.corelink.http.parsing;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonParser<T> extends GenericParser<T>{
    private Gson gson;

    public GsonParser(){
        gson = new Gson();
    }

    @Override
    public void parse(String jsonString, Type type) {
        // On any exception result keeps its prior value, so a newly created parser yields null.
        try {
            result = gson.fromJson(jsonString, type);
        } catch (Exception e) {
            System.out.println(jsonString);
            e.getLocalizedMessage();
        }
    }

    public void toJson(Object src, Type type){
        try{
            result = gson.toJson(src, type);
        }catch(Exception e){
            e.getLocalizedMessage();
        }
    }
}
