/*
 * Unchecked exception that carries an integer error code through ErrorCodeCarrier. Each
 * RuntimeException-style constructor has a twin that also takes a code, and the constructors
 * without one store 0.
 */
package com.github.lanvelor.core.exception;

import com.github.lanvelor.core.ErrorCodeCarrier;

public class ProcessRuntimeException extends RuntimeException implements ErrorCodeCarrier {
  /**
   * A code of 0 can come from the default or be passed explicitly, so getErrorCode() alone cannot
   * tell the two apart.
   */
  private static final int NO_ERROR = 0;
  private final int errorCode;

  public ProcessRuntimeException() {
    this.errorCode = NO_ERROR;
  }

  public ProcessRuntimeException(String s) {
    super(s);
    this.errorCode = NO_ERROR;
  }

  public ProcessRuntimeException(String s, Throwable throwable) {
    super(s, throwable);
    this.errorCode = NO_ERROR;
  }

  public ProcessRuntimeException(Throwable throwable) {
    super(throwable);
    this.errorCode = NO_ERROR;
  }

  /**
   * With neither a message nor a cause, getMessage() returns null.
   */
  public ProcessRuntimeException(int errorCode) {
    this.errorCode = errorCode;
  }

  public ProcessRuntimeException(String s, int errorCode) {
    super(s);
    this.errorCode = errorCode;
  }

  public ProcessRuntimeException(String s, Throwable throwable, int errorCode) {
    super(s, throwable);
    this.errorCode = errorCode;
  }

  public ProcessRuntimeException(Throwable throwable, int errorCode) {
    super(throwable);
    this.errorCode = errorCode;
  }

  @Override
  public int getErrorCode() {
    return errorCode;
  }
}
