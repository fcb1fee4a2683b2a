package com.zalmezo.conf.data;

/**
 * The "v" of a Presentation/Status event; its observers only need to know that it changed.
 */
public class PresentationStatus extends Data {
}
