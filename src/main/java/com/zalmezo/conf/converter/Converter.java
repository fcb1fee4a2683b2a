/*
 * Subclasses share one static GsonDataBuilder instance instead of creating their own, and only
 * implement convert from the base converter.
 */
package com.zalmezo.conf.converter;

import com.zalmezo.conf.builder.GsonDataBuilder;
import com.zalmezo.conf.builder.IDataBuilder;

/**
 * Converter for engine replies; subclasses build their data with the shared builder, which unwraps
 * the reply's "v".
 */
public abstract class Converter<T> extends com.zalmezo.utility.converter.Converter<T> {
    protected static final IDataBuilder builder = new GsonDataBuilder();
}
