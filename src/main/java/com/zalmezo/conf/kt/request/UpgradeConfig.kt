/*
 * Reads and writes upgrade configuration as JSON object lists via the inherited get and post.
 */
package com.zalmezo.conf.kt.request

import com.google.gson.JsonObject
import com.zalmezo.conf.converter.JsonObjectListConverter

class UpgradeConfig : com.zalmezo.conf.request.UpgradeConfig() {
    suspend fun get(): List<JsonObject> {
        val converter = JsonObjectListConverter()
        return get(GET, null, converter)
    }

    suspend fun set(settings: List<JsonObject>): List<JsonObject> {
        // The whole list is serialised as one JSON array body.
        val s = gson.toJson(settings)
        val converter = JsonObjectListConverter()
        return post(SET, null, s, converter)
    }
}
