/*
 * Suspend wrappers for recording preferences and RTMP streaming. Record settings travel as lists
 * of raw JsonObject, streaming is started and stopped by plain GETs, and the status is read as one
 * boolean.
 */
package com.zalmezo.conf.kt.request

import com.google.gson.JsonObject
import com.zalmezo.conf.converter.Converter
import com.zalmezo.conf.converter.JsonObjectListConverter

class Rtmp : com.zalmezo.conf.request.Rtmp() {
    suspend fun getRecordConfig(): MutableList<JsonObject> {
        return this.get("/api/v1/preferences/record/get/0/", null, JsonObjectListConverter())
    }

    suspend fun setRecordConfig(config: MutableList<JsonObject>): MutableList<JsonObject> {
        log.d("setRecordConfig")
        // The list's toString joins each JsonObject's JSON text inside brackets, so the body is a
        // JSON array. The reply is decoded the same way.
        return this.post("/api/v1/preferences/record/set/", null, config.toString(), JsonObjectListConverter())
    }

    suspend fun startRtmp() {
        log.i("startRtmp")
        super.get("/api/v1/rtmp/startrtmp/", null)
    }

    suspend fun stopRtmp() {
        log.i("stopRtmp")
        super.get("/api/v1/rtmp/stoprtmp/", null)
    }

    suspend fun getRtmpStatus(): Boolean {
        return super.get("/api/v1/rtmp/getrtmpstatus/", null, object : Converter<Boolean>() {
            override fun convert(`object`: JsonObject): Boolean {
                return `object`["v"].asBoolean
            }
        })
    }
}
