/*
 * Each subclass implements convert once and receives the parsed body as a Gson JsonObject.
 */
package com.zalmezo.utility.converter;

import com.google.gson.JsonObject;

/**
 * Turns a checked JSON response body into the data type a request callback receives.
 */
public abstract class Converter<T> {
    public abstract T convert(JsonObject object);
}
