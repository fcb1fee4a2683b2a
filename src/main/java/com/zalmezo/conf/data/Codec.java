package com.zalmezo.conf.data;

/**
 * One entry of an audio or video codec capability list. Its callers pass the list on without
 * reading an entry's fields.
 */
public class Codec extends Data {
}
