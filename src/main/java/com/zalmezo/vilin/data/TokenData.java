/*
 * Gson fills these fields under their own names, accessToken and enterpriseId, with no renaming.
 */
package com.zalmezo.vilin.data;

/**
 * Data of the token request: the token for X-ACCESS-TOKEN and the account's enterprise.
 */
public class TokenData {
    public String accessToken;
    public String enterpriseId;
}
