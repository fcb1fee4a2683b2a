/*
 * Carries one integer, serialized under the key status.
 */
package com.zalmezo.ralvelin.data;

/**
 * Body of a heartbeat (PUT /api/dm/heartbeats).
 */
public class Status {
    public int status;

    public Status(int status) {
        this.status = status;
    }
}
