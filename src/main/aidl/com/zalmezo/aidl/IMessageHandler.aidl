package com.zalmezo.aidl;

// Called by the engine's message service for each event of the services it was registered for.
interface IMessageHandler {
    void handleMessage(String service, String event, String msg);
}
