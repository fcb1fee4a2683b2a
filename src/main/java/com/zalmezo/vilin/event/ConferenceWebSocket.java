/*
 * One process-wide instance, created when the class loads; the private constructor makes callers
 * go through getInstance, so they all share that one object.
 */
package com.zalmezo.vilin.event;

/**
 * The socket of the meeting this device is in; its url is the websocket_url of getMeetingInfo.
 * Messages are JSON objects with an int "state" (11 meeting ended, 12 refresh).
 */
public class ConferenceWebSocket extends BaseWebSocket {
    private static final ConferenceWebSocket instance = new ConferenceWebSocket();

    public static ConferenceWebSocket getInstance() {
        return instance;
    }

    private ConferenceWebSocket() {
    }
}
