/*
 * Keeps the target class from construction, because T is erased at runtime, and passes it to the
 * shared builder together with the whole reply object.
 */
package com.zalmezo.conf.converter;

import com.google.gson.JsonObject;

/**
 * Builds one object of the given class from the reply's "v" object (or the first element of a "v"
 * array).
 */
public class DataConverter<T> extends Converter<T> {
    private final Class<T> clazz;

    public DataConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convert(JsonObject object) {
        return builder.buildItem(object, clazz);
    }
}
