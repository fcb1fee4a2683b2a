/*
 * Suspend wrappers over the call-history request base. Queries build a body with buildGetBody and
 * POST it, and the reply is decoded into CallHistoryData items by DataListConverter.
 */
package com.zalmezo.conf.kt.request

import com.zalmezo.conf.converter.DataListConverter
import com.zalmezo.conf.data.CallHistoryData

class CallHistory : com.zalmezo.conf.request.CallHistory() {
    suspend fun get(page: Int, pageSize: Int, pattern: String? = null): List<CallHistoryData> {
        this.buildGetBody(page, pageSize, pattern).apply {
            return post(GET, null, this, DataListConverter(CallHistoryData::class.java))
        }
    }

    suspend fun getByPattern(pattern: String): List<CallHistoryData> {
        // Passes -1 for both page and page size, so only the pattern shapes the query.
        this.buildGetBody(-1, -1, pattern).apply {
            return post(GET, null, this, DataListConverter(CallHistoryData::class.java))
        }
    }

    suspend fun getAll(): List<CallHistoryData> {
        return get(GET, null, DataListConverter(CallHistoryData::class.java))
    }

    suspend fun deleteById(id: String) {
        this.buildDeleteBody(id).apply {
            super.post("/api/v1/history/contact/remove/", null, this)
        }
    }

    suspend fun deleteAll() {
        log.i("deleteAll")
        super.get("/api/v1/history/clear/", null as Map<String, *>?)
    }
}
