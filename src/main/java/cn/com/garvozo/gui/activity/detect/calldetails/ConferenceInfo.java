/*
 * Requests the statistics of the current call from a service on the local device and gives typed
 * access to them. The constructor posts the given ID to a fixed local URL, and AbsObjRequest
 * parses the reply into Response, which holds a list of key/value entries. Each named getter
 * passes one key constant to getValue, which calls findEntry. Every lookup therefore scans the
 * list from the start and yields "-" when nothing usable matches.
 */
package cn.com.garvozo.gui.activity.detect.calldetails;

import android.text.TextUtils;

import cn.com.garvozo.gui.activity.detect.request.AbsObjRequest;

import java.util.List;

/**
 * <h2>媒体信息获取接口</h2>
 * 接口用于终端显示当前通话的媒体信息统计数据，如分辨率，比特率，帧率等数据。
 */
public class ConferenceInfo extends AbsObjRequest<ConferenceInfo.Response> {
    /**
     * The ID string becomes the request body, and the listener receives the parsed Response on
     * success. Volley's Response types are written out in full because the nested Response class
     * below shadows that name inside this class.
     */
    public ConferenceInfo(String ID, com.android.volley.Response.Listener<Response> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        super(Method.POST, "http://127.0.0.1:8080/api/v1/call/stat/get/1/", ID, listener, errorListener);
    }

    /**
     * Reply body as Gson fills it. Lookups use the entries only while code is 0, so a reply with
     * any other code makes every getter return "-".
     */
    public static class Response {
        int code;
        /**
         * Entries stay in the order the reply lists them. The field stays null when the reply has
         * no v field.
         */
        List<V> v;

        /**
         * 统计项，k为键，v为值。
         */
        public class V {
            /**
             * This class reads only k and v. The value in k is compared with the key constants
             * below, and the value in v is returned as text.
             */
            String t, l, k, l2, v;
        }

        /**
         * Keys carried in the k field of each entry. They come in transmitted and received pairs,
         * and the getters hand them to getValue.
         */
        public static final String TRANSMITTED_CALL_BITERATE = "transmitted-callbiteRate";
        public static final String RECEIVE_CALL_BITERATE = "received-callbiteRate";
        public static final String TRANSMITTED_MEDIA_CRYPTO_SECURED = "transmitted-media-is-crypto-secured";
        public static final String RECEIVE_MEDIA_CRYPTO_SECURED = "received-media-is-crypto-secured";
        public static final String TRANSMITTED_LOST_PKG = "remote-lost-packets";
        public static final String RECEIVE_LOST_PKG = "lost-packets";
        public static final String TRANSMITTED_JITTER = "transmitted-jitter";
        public static final String RECEIVE_JITTER = "received-jitter";

        public static final String TRANSMITTED_AUDIO_BANDWIDTH = "transmitted-audio-bandwidth";
        public static final String RECEIVE_AUDIO_BANDWIDTH = "received-audio-bandwidth";
        public static final String TRANSMITTED_AUDIO_CODEC = "transmitted-audio-codec";
        public static final String RECEIVE_AUDIO_CODEC = "received-audio-codec";

        /**
         * Keys for the auxiliary stream, the ones with assi in the string.
         */
        public static final String TRANSMITTED_ASSI_VIDEO_FPS = "transmitted-assi-fps";
        public static final String RECEIVE_ASSI_VIDEO_FPS = "received-assi-fps";
        public static final String TRANSMITTED_ASSI_VIDEO_RESOLUTION = "transmitted-assi-video-resolution";
        public static final String RECEIVE_ASSI_VIDEO_RESOLUTION = "received-assi-video-resolution";
        public static final String TRANSMITTED_ASSI_VIDEO_CODEC = "transmitted-assi-video-codec";
        public static final String RECEIVE_ASSI_VIDEO_CODEC = "received-assi-video-codec";
        public static final String TRANSMITTED_ASSI_CALL_BITERATE = "transmitted-assi-callbiteRate";
        public static final String RECEIVE_ASSI_CALL_BITERATE = "received-assi-callbiteRate";
        public static final String TRANSMITTED_ASSI_VIDEO_BANDWIDTH = "transmitted-assi-video-bandwidth";
        public static final String RECEIVE_ASSI_VIDEO_BANDWIDTH = "received-assi-video-bandwidth";

        public static final String TRANSMITTED_VIDEO_FPS = "transmitted-fps";
        public static final String RECEIVE_VIDEO_FPS = "received-fps";
        public static final String TRANSMITTED_VIDEO_RESOLUTION = "transmitted-video-resolution";
        public static final String RECEIVE_VIDEO_RESOLUTION = "received-video-resolution";
        public static final String TRANSMITTED_VIDEO_BANDWIDTH = "transmitted-video-callbiteRate";
        public static final String RECEIVE_VIDEO_BANDWIDTH = "received-video-callbiteRate";
        public static final String TRANSMITTED_VIDEO_CALL_BITERATE = "transmitted-video-bandwidth";
        public static final String RECEIVE_VIDEO_CALL_BITERATE = "received-video-bandwidth";
        public static final String TRANSMITTED_VIDEO_CODEC = "transmitted-video-codec";
        public static final String RECEIVE_VIDEO_CODEC = "received-video-codec";

        /**
         * 发送呼叫带宽。
         **/
        public String getTransmittedCallBiterate() {
            // Like every getter below, returns the entry's value text unchanged, or "-" when the
            // key is absent or the reply is not usable.
            return getValue(TRANSMITTED_CALL_BITERATE);
        }

        /**
         * 接收呼叫带宽。
         **/
        public String getReceiveCallBiterate() {
            return getValue(RECEIVE_CALL_BITERATE);
        }

        /**
         * 是否开启媒体加密
         **/
        public String getTransmittedMediaCryptoSecured() {
            // The flag comes back as text and is not turned into a boolean here.
            return getValue(TRANSMITTED_MEDIA_CRYPTO_SECURED);
        }

        /**
         * 是否开启媒体加密
         **/
        public String getReceiveMediaCryptoSecured() {
            return getValue(RECEIVE_MEDIA_CRYPTO_SECURED);
        }

        /**
         * 丢包数
         **/
        public String getTransmittedLostPkg() {
            // The transmitted side reads the remote-lost-packets key, while the receive side reads
            // lost-packets.
            return getValue(TRANSMITTED_LOST_PKG);
        }

        /**
         * 丢包数
         **/
        public String getReceiveLostPkg() {
            return getValue(RECEIVE_LOST_PKG);
        }

        /**
         * Jitter信息
         **/
        public String getTransmittedJitter() {
            return getValue(TRANSMITTED_JITTER);
        }

        /**
         * Jitter信息
         **/
        public String getReceiveJitter() {
            return getValue(RECEIVE_JITTER);
        }

        /**
         * 音频带宽
         **/
        public String getTransmittedAudioBandwidth() {
            return getValue(TRANSMITTED_AUDIO_BANDWIDTH);
        }

        /**
         * 音频带宽
         **/
        public String getReceiveAudioBandwidth() {
            return getValue(RECEIVE_AUDIO_BANDWIDTH);
        }

        /**
         * 音频编码
         **/
        public String getTransmittedAudioCodec() {
            return getValue(TRANSMITTED_AUDIO_CODEC);
        }

        /**
         * 音频编码
         **/
        public String getReceiveAudioCodec() {
            return getValue(RECEIVE_AUDIO_CODEC);
        }

        /**
         * 辅流帧率
         **/
        public String getTransmittedAssiVideoFPS() {
            return getValue(TRANSMITTED_ASSI_VIDEO_FPS);
        }

        /**
         * 辅流帧率
         **/
        public String getReceiveAssiVideoFPS() {
            return getValue(RECEIVE_ASSI_VIDEO_FPS);
        }

        /**
         * 辅流分辨率
         **/
        public String getTransmittedAssiVideoResolution() {
            return getValue(TRANSMITTED_ASSI_VIDEO_RESOLUTION);
        }

        /**
         * 辅流分辨率
         **/
        public String getReceiveAssiVideoResolution() {
            return getValue(RECEIVE_ASSI_VIDEO_RESOLUTION);
        }

        /**
         * 辅流编码
         **/
        public String getTransmittedAssiVideoCodec() {
            return getValue(TRANSMITTED_ASSI_VIDEO_CODEC);
        }

        /**
         * 辅流编码
         **/
        public String getReceiveAssiVideoCodec() {
            return getValue(RECEIVE_ASSI_VIDEO_CODEC);
        }

        /**
         * 辅流带宽
         **/
        public String getTransmittedAssiVideoBandwidth() {
            return getValue(TRANSMITTED_ASSI_CALL_BITERATE);
        }

        /**
         * 辅流带宽
         **/
        public String getReceiveAssiVideoBandwidth() {
            return getValue(RECEIVE_ASSI_CALL_BITERATE);
        }

        /**
         * 辅流比特率
         **/
        public String getTransmittedAssiVideoBiterate() {
            return getValue(TRANSMITTED_ASSI_VIDEO_BANDWIDTH);
        }

        /**
         * 辅流比特率
         **/
        public String getReceiveAssiVideoBiterate() {
            return getValue(RECEIVE_ASSI_VIDEO_BANDWIDTH);
        }

        /**
         * 主视频帧率
         **/
        public String getTransmittedVideoFPS() {
            return getValue(TRANSMITTED_VIDEO_FPS);
        }

        /**
         * 主视频帧率
         **/
        public String getReceiveVideoCallFPS() {
            return getValue(RECEIVE_VIDEO_FPS);
        }

        /**
         * 主视频分辨率
         **/
        public String getTransmittedVideoResolution() {
            return getValue(TRANSMITTED_VIDEO_RESOLUTION);
        }

        /**
         * 主视频分辨率
         **/
        public String getReceiveVideoCallResolution() {
            return getValue(RECEIVE_VIDEO_RESOLUTION);
        }

        /**
         * 主视频带宽
         **/
        public String getTransmittedVideoBandwidth() {
            return getValue(TRANSMITTED_VIDEO_BANDWIDTH);
        }

        /**
         * 主视频带宽
         **/
        public String getReceiveVideoCallBandwidth() {
            return getValue(RECEIVE_VIDEO_BANDWIDTH);
        }

        /**
         * 视频比特率
         **/
        public String getTransmittedVideoCallBiterate() {
            return getValue(TRANSMITTED_VIDEO_CALL_BITERATE);
        }

        /**
         * 视频比特率
         **/
        public String getReceiveVideoCallBiterate() {
            return getValue(RECEIVE_VIDEO_CALL_BITERATE);
        }

        /**
         * 主视频编码
         **/
        public String getTransmittedVideoCodec() {
            return getValue(TRANSMITTED_VIDEO_CODEC);
        }

        /**
         * 主视频编码
         **/
        public String getReceiveVideoCodec() {
            return getValue(RECEIVE_VIDEO_CODEC);
        }

        /**
         * Returns "-" only when findEntry finds nothing. A matching entry returns its v even if
         * that is null or empty. Example: with code 0 and entries [{k: received-fps, v: 30}],
         * getValue(RECEIVE_VIDEO_FPS) returns "30" and getValue(TRANSMITTED_VIDEO_FPS) returns
         * "-".
         */
        public String getValue(String key) {
            V entry;
            return ((entry = findEntry(key)) == null ? "-" : entry.v);
        }

        /**
         * Linear scan that returns the first entry whose k equals key, so later entries with the
         * same key are never seen. A nonzero code, a null list or an empty list all give null
         * without looking at any entry. TextUtils.equals counts two nulls as equal, so a null key
         * matches the first entry that has no k.
         */
        private V findEntry(String key) {
            if (code == 0 && v != null && v.size() > 0)
                for (V entry : v)
                    if (TextUtils.equals(entry.k, key))
                        return entry;
            return null;
        }
    }
}
