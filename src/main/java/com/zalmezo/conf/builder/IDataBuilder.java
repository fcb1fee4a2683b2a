package com.zalmezo.conf.builder;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * Builds data objects from the engine's JSON, given as text or as a parsed element.
 */
public interface IDataBuilder {
    <D> D buildItem(String jsonStr, Class<D> clazz) throws RuntimeException;

    <D> D buildItem(JsonElement jsonElement, Class<D> clazz);

    <D> List<D> buildArray(String jsonStr, Class<D> clazz) throws RuntimeException;

    <D> List<D> buildArray(JsonElement jsonElement, Class<D> clazz) throws RuntimeException;
}
