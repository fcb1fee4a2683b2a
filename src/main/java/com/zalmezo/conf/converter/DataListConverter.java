/*
 * Stores the element class because T is erased at runtime. convert passes the whole reply object
 * and that class to the array form of the shared builder.
 */
package com.zalmezo.conf.converter;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Builds a list of the given class from the reply's "v" array; a reply without one gives an empty
 * list.
 */
public class DataListConverter<T> extends Converter<List<T>> {
    private final Class<T> clazz;

    public DataListConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public List<T> convert(JsonObject object) {
        return builder.buildArray(object, clazz);
    }
}
