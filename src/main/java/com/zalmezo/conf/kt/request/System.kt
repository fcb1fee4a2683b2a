/*
 * Wraps device power commands and two JSON reads as suspend calls on the inherited get, each
 * sending a fixed path with null as the second argument; the reads parse the reply into a List of
 * JsonObject.
 */
package com.zalmezo.conf.kt.request

import com.google.gson.JsonObject
import com.zalmezo.conf.converter.JsonObjectListConverter

class System : com.zalmezo.conf.request.System() {
    suspend fun shutdown() {
        get("/api/v1/poweroff/", null)
    }

    suspend fun reboot() {
        get("/api/v1/reboot/", null)
    }

    suspend fun standby() {
        get("/api/v1/standby/", null)
    }

    suspend fun resume() {
        get("/api/v1/resume/", null)
    }

    suspend fun getInfo(): List<JsonObject> {
        val converter = JsonObjectListConverter()
        return get(GET_INFO, null, converter)
    }

    suspend fun getGeneralSetting(): List<JsonObject> {
        val converter = JsonObjectListConverter()
        return get(GET_GENERAL_SETTING, null, converter)
    }
}
