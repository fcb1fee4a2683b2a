/*
 * Gson fills errorCode and message by their field names.
 */
package com.zalmezo.ralvelin.data;

/**
 * Reply of the platform's PUT requests (versions, orders, multi-screen settings).
 */
public class RalveLinCommonRes {
    public int errorCode;
    public String message;
}
