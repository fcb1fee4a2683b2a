/*
 * Turns the parsed reply object into a T by handing its "data" member and the class given at
 * construction to a shared Gson; the reply's code and msg are not read.
 */
package com.zalmezo.vilin.converter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalmezo.utility.converter.Converter;

/**
 * Builds one object of the given class from the "data" of a {"code":200,"msg":..,"data":..}
 * reply; a reply without data gives null.
 */
public class DataConverter<T> extends Converter<T> {
    /**
     * Package-visible so that DataListConverter reuses the same Gson instance.
     */
    static final Gson gson = new Gson();
    private final Class<T> tClass;

    public DataConverter(Class<T> tClass) {
        this.tClass = tClass;
    }

    @Override
    public T convert(JsonObject object) {
        return gson.fromJson(object.get("data"), tClass);
    }
}
