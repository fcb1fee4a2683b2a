/*
 * Reads network status and network configuration, decoding both replies into the same
 * NetworkStatus type through DataConverter.
 */
package com.zalmezo.conf.kt.request

import com.zalmezo.conf.converter.DataConverter
import com.zalmezo.conf.data.NetworkStatus

class Network : com.zalmezo.conf.request.Network() {
    suspend fun getStatus(): NetworkStatus {
        return super.get("/api/v1/network/status/", null, DataConverter(NetworkStatus::class.java))
    }

    suspend fun getConfig(): NetworkStatus {
        return super.get("/api/v1/network/config-get/", null, DataConverter(NetworkStatus::class.java))
    }
}
