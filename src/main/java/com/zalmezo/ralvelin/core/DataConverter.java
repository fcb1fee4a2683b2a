/*
 * Takes a Type rather than a Class so callers can pass parameterised types such as a TypeToken's
 * list type, and Gson maps the whole JsonObject onto it.
 */
package com.zalmezo.ralvelin.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalmezo.utility.converter.Converter;

import java.lang.reflect.Type;

/**
 * The platform's replies carry no envelope that Base checks, so the whole body is the data.
 */
public class DataConverter<T> extends Converter<T> {
    private static final Gson gson = new Gson();
    private final Type type;

    public DataConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(JsonObject object) {
        return gson.fromJson(object, type);
    }
}
