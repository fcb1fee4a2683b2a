/*
 * Gson reads only token and skips any other keys in the reply.
 */
package com.zalmezo.ralvelin.data;

/**
 * Reply of POST /api/dm/logins.
 */
public class TokenData {
    public String token;
}
