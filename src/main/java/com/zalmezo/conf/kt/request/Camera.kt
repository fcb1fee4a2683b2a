/*
 * Coroutine wrappers for camera presets: reading decodes a preset bitmask from the reply, and
 * storing sends a memory_set argument for one index.
 */
package com.zalmezo.conf.kt.request

import com.google.gson.JsonObject
import com.zalmezo.conf.converter.Converter

class Camera : com.zalmezo.conf.request.Camera() {
    suspend fun getPreset(): List<Int> {
        return get("/api/v1/camera/preset/get/", null, object : Converter<List<Int>>() {
            override fun convert(`object`: JsonObject): List<Int> {
                val now = `object`["v"].asJsonObject["v"].asInt
                val list: MutableList<Int> = mutableListOf()
                // Each set bit of the mask marks a stored preset index.
                for (index in 0..9) {
                    // Masks out bit index and shifts it down. A mask of 5 (binary 101) yields
                    // presets 0 and 2, and bits above 9 are never checked.
                    if ((1 shl index) and now shr index != 0) {
                        list.add(index)
                    }
                }
                return list
            }
        })
    }

    suspend fun preset(index: Int) {
        buildPresetArgument("memory_set", index).apply {
            super.post("/api/v1/camera/preset/set/", null, this.toString())
        }
    }
}
