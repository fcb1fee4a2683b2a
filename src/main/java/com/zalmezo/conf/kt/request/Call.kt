/*
 * Suspend call-control wrappers over the inherited Call request class. Each one builds a body with
 * an inherited helper and POSTs it, or issues a bodiless GET. answer, reject and hangup share the
 * call-id body, so they differ only in path. Only the two list getters return decoded replies.
 */
package com.zalmezo.conf.kt.request

import com.google.gson.JsonObject
import com.zalmezo.conf.converter.DataListConverter
import com.zalmezo.conf.converter.JsonObjectListConverter
import com.zalmezo.conf.data.CallListData
import com.zalmezo.conf.request.Call as RequestCall

class Call : RequestCall(){
    suspend fun dial(url: String, rate: Int, audioOption: String, videoOption: String) {
        val body = buildDialBody(url, rate, audioOption, videoOption)
        post("/api/v1/call/dial/", body = body)
    }

    suspend fun answer(callId: String) {
        val body = buildCallIdBody(callId)
        post("/api/v1/call/answer/", body = body)
    }

    suspend fun reject(callId: String){
        val body = buildCallIdBody(callId)
        post("/api/v1/call/reject/", body = body)
    }

    suspend fun hangup(callId: String) {
        val body = buildCallIdBody(callId)
        post("/api/v1/call/hangup/", body = body)
    }

    /**
     * Sends no call id, unlike hangup, and discards the reply.
     */
    suspend fun hangupAll() {
        get("/api/v1/call/hangupall/")
    }

    suspend fun sendDtmf(key: String) {
        val body = buildDtmfBody(key)
        post("/api/v1/call/senddtmf/", body = body)
    }

    suspend fun getCallList(): List<CallListData> {
        val converter = DataListConverter(CallListData::class.java)
        // Decoded into typed CallListData objects, whereas getCallConfig keeps raw JsonObjects
        // that callers must read by key.
        return get("/api/v1/call/list/get/0", converter = converter)
    }

    suspend fun getCallConfig(): List<JsonObject> {
        val converter = JsonObjectListConverter()
        return get("/api/v1/preferences/call/get/0/", converter = converter)
    }
}
