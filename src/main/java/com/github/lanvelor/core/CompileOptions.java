/*
 * Type-level annotation carrying build settings as defaults. It is kept in class files but is not
 * readable by runtime reflection. NONE marks an unset path.
 */
package com.github.lanvelor.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface CompileOptions {

    String relativeBpmDirectoryPath() default ".";
    String bpmActivitiesPerColumn() default "3";
    boolean acceptStatusEvaluationFailures() default false;
    boolean criteriaStateOnlyFailure() default false;
    String mavenModulePathToStatusEnumeration() default "NONE";
    String mavenRepoPath() default "NONE";
}
