package com.zalmezo.conf.data;

/**
 * Base of the objects built from the engine's JSON replies and events.
 */
public abstract class Data {
}
