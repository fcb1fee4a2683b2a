/*
 * Field names must match the reply's JSON keys, because Gson maps them by name and no annotations
 * are used.
 */
package com.zalmezo.ralvelin.data;

/**
 * Reply of POST /api/dm/configs: MQTT broker URI, its credentials and the topic to subscribe.
 */
public class ConfigData {
    public String username;
    public String password;
    public String url;
    public String subscribe;
    public String schoolId;
}
