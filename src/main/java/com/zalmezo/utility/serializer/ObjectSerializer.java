/*
 * Single-method contract that turns any object into the text written to the log.
 */
package com.zalmezo.utility.serializer;

/**
 * Gives the log text of an object whose class has no toString of its own.
 */
public interface ObjectSerializer {
    String toString(Object object);
}
