package com.github.lanvelor.core;

/**
 *
 * An interface for making errorcode carRyingExceptions. Implement on your exception
 * to make an exception carry an errorcode
 *
 */
public interface ErrorCodeCarrier {
    /**
     * ProcessRuntimeException returns 0 here when it was built without a code.
     */
    public int getErrorCode();
}
