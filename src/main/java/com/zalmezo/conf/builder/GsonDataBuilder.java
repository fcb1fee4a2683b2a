/*
 * Turns JSON text or parsed Gson trees into typed objects or lists with one shared Gson instance.
 * The String overloads parse first and hand off to the JsonElement overloads, which unwrap the
 * payload: a value under a "v" key is used in place of its enclosing object. List results are
 * built from a runtime List<D> type, because the class object alone carries no element type.
 */
package com.zalmezo.conf.builder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonDataBuilder implements IDataBuilder {

    protected final Gson gson = new Gson();

    @Override
    public <D> D buildItem(String jsonStr, Class<D> clazz) throws RuntimeException {
        return buildItem(JsonParser.parseString(jsonStr), clazz);
    }

    @Override
    public <D> D buildItem(JsonElement jsonElement, Class<D> clazz) {
        JsonObject jsonObject = null;
        if (jsonElement.isJsonObject()) {
            jsonObject = jsonElement.getAsJsonObject();
        } else if (jsonElement.isJsonArray()) {
            jsonObject = jsonElement.getAsJsonArray().get(0).getAsJsonObject();
        }
        if (jsonObject == null) {
            throw new IllegalArgumentException("Could not parse Json to target type, Json: " + jsonElement.toString() + ", target type: " + clazz.getName());
        }
        // Example: {"v":{"a":1}} builds from {"a":1}; "v" must hold an object here.
        if (jsonObject.has("v")) {
            jsonObject = jsonObject.getAsJsonObject("v");
        }
        return gson.fromJson(jsonObject, clazz);
    }

    @Override
    public <D> List<D> buildArray(String jsonStr, Class<D> clazz) throws RuntimeException {
        return buildArray(JsonParser.parseString(jsonStr), clazz);
    }

    @Override
    public <D> List<D> buildArray(JsonElement jsonElement, Class<D> clazz) throws RuntimeException {
        // Any failure below, such as input that is neither an array nor an object, is printed and
        // becomes an empty list, so an empty result covers both no elements and an error.
        try {
            JsonArray jsonArray;
            if (jsonElement.isJsonArray()) {
                jsonArray = jsonElement.getAsJsonArray();
            } else if (jsonElement.getAsJsonObject().has("v")) {
                jsonArray = jsonElement.getAsJsonObject().getAsJsonArray("v");
            } else {
                throw new IllegalArgumentException("No array to parse, Json: " + jsonElement.toString());
            }
            // Gson needs List<clazz> as a type to build elements of clazz; List.class alone would
            // give untyped maps.
            ParameterizedType parameterizedType = new ParameterizedTypeImpl(clazz);
            return gson.fromJson(jsonArray, parameterizedType);

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    static private class ParameterizedTypeImpl implements ParameterizedType {
        Type genericType;

        public ParameterizedTypeImpl(Type genericType) {
            this.genericType = genericType;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{genericType};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }

}
