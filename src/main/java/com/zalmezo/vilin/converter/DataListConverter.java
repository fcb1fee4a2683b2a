/*
 * Works like DataConverter, but for arrays: it builds a parameterized List<T> type at runtime,
 * because the element class is only known as a Class value, and the shared Gson parses "data" into
 * that type.
 */
package com.zalmezo.vilin.converter;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalmezo.utility.converter.Converter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a list of the given class from the "data" array of a reply; a reply without data gives an
 * empty list.
 */
public class DataListConverter<T> extends Converter<List<T>> {
    private final Class<T> tClass;

    public DataListConverter(Class<T> tClass) {
        this.tClass = tClass;
    }

    @Override
    public List<T> convert(JsonObject object) {
        List<T> list = DataConverter.gson.fromJson(object.get("data"),
                TypeToken.getParameterized(List.class, tClass).getType());
        // Gson returns null when data is missing, so this gives a new empty list and callers can
        // iterate without a null check.
        return list == null ? new ArrayList<>() : list;
    }
}
