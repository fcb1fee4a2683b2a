package com.zalmezo.aidl;

import com.zalmezo.aidl.IMessageHandler;

// The engine's message service (bound by the implicit intent "com.zalmezo.conf.service").
interface IMessageService {
    void register(String name, IMessageHandler handler);
    void unregisterWithName(String name);
    void process(String service, String event, String msg);
}
