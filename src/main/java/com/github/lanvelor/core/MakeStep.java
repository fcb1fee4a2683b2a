/*
 * Both status attributes must be given on every use. The rest fall back to sentinel strings or an
 * empty array, and the annotation is not visible to runtime reflection.
 */
package com.github.lanvelor.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Means to tie a (service-)method to the enumerated status.
 *
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface MakeStep {
    String sourceEncoding() default "NONE";
    String description() default "METHOD_NAME";
    String statusUponSuccess();
    String statusUponFailure();
    Class<?>[] enumStateProvider() default {};
}
