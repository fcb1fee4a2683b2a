/*
 * Points the device's RTMP stream at a given server address and starts or restarts streaming
 * through one shared Rtmp client. Settings travel as a list of key/value JSON objects. The same
 * shape is read back to compare against the current address. Both public functions launch a
 * GlobalScope coroutine on the main dispatcher and return at once, so callers get no result.
 * Failures are only printed or logged.
 */
package cn.com.garvozo.gui.utility

import com.google.gson.JsonObject
import com.zalmezo.conf.kt.request.Rtmp
import com.zalmezo.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("unused")
object RtmpUtility {
    @JvmStatic
    val log: Logger = Logger.get(RtmpUtility::class.java)

    @JvmStatic
    val rtmp = Rtmp()

    @JvmStatic
    private fun kvJsonObject(k: String, v: String): JsonObject {
        return JsonObject().apply {
            addProperty("k", k)
            addProperty("v", v)
        }
    }

    @JvmStatic
    fun setUrlAndRestartRtmp(url: String) {
        log.d("setUrlAndRestartRtmp, url: ", url)
        // Built before launching but sent only when the stored address differs. It also forces the
        // mode to RTMP and the source to hdmiout.
        val cfgRtmp: ArrayList<JsonObject> = arrayListOf(
            kvJsonObject("rtmp-server-address", url),
            kvJsonObject("manu-choice-mode", "RTMP"),
            kvJsonObject("rtmp-source", "hdmiout")
        )

        GlobalScope.launch(Dispatchers.Main) {
            try {
                // 1. 检查当前 Rtmp URL 是否与目标 URL 相同
                val currentRtmpConfig = rtmp.getRecordConfig()
                val isRtmpUrlSame = currentRtmpConfig.any { it["k"].asString == "rtmp-server-address" && it["v"].asString.equals(url) }
                if (isRtmpUrlSame) {
                    log.d("Rtmp url already set")
                    val isRtmpOn = rtmp.getRtmpStatus()
                    // With the same address, a running stream is left untouched and a stopped one
                    // is only started.
                    if (isRtmpOn) {
                        log.i("Rtmp already running, skip")
                    } else {
                        log.i("Rtmp stopped, starting...")
                        rtmp.startRtmp()
                    }
                } else {
                    // 2. Rtmp URL 不同, 设置新 URL 并重启 Rtmp
                    rtmp.setRecordConfig(cfgRtmp)
                    // Stopping before starting lets the stream come back up using the newly stored
                    // address.
                    rtmp.stopRtmp()
                    rtmp.startRtmp()
                }
            } catch (e: Exception) {
                // The error is swallowed here, so the caller never learns that the update failed.
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun stopRtmp() {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                rtmp.stopRtmp()
            } catch (e: Exception) {
                e.printStackTrace()
                log.e("Could not stop rtmp")
            }
        }
    }
}
