/*
 * Asks the shared builder for an array of JsonObject, so each entry stays an untyped JSON tree
 * that callers read key by key.
 */
package com.zalmezo.conf.converter;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Keeps the entries of the reply's "v" array as JSON objects, e.g. settings lists of {"k","v"}.
 */
public class JsonObjectListConverter extends Converter<List<JsonObject>> {
    @Override
    public List<JsonObject> convert(JsonObject object) {
        return builder.buildArray(object, JsonObject.class);
    }
}
