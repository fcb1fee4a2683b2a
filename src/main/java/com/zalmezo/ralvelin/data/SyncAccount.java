/*
 * A single-field body that Gson writes as an object with one account key.
 */
package com.zalmezo.ralvelin.data;

/**
 * Body of PUT /api/dm/accounts: the Vilin account the terminal is logged in with.
 */
public class SyncAccount {
    public String account;

    public SyncAccount(String account) {
        this.account = account;
    }
}
