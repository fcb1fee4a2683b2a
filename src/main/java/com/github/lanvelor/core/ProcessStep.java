package com.github.lanvelor.core;

/**
 * A discrete, individual handler of an invocation of a service (in a service-process).
 *
 */
public interface ProcessStep {
    /**
     * Outcome statuses may be constants of any enum type.
     */
    Enum<?> statusUponSuccess();
    Enum<?> statusUponFailure();
    void execute();
    String processName();
    String description();
}
