/*
 * Builds the device-side HTTP calls for the Ralvelin service: getting a token, fetching
 * configuration, heartbeats, syncing account, version, orders and screen settings, and uploading
 * recorded video. Most methods build a manufacturer/sn map, an Authorization header read from
 * RalvelinConfig, and often a Gson JSON string. They pass these to post, put or request inherited
 * from Request, with a callback that converts the reply. getToken is the only call sent without an
 * Authorization header, and its signature comes from getSign over the Base secrets. The upload
 * endpoints cover creating a task, registering a file, getting an upload URL, sending the bytes to
 * it, and completing or deleting a file or task.
 */
package com.zalmezo.ralvelin.request;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zalmezo.ralvelin.RalvelinConfig;
import com.zalmezo.ralvelin.core.DataConverter;
import com.zalmezo.ralvelin.data.ConfigData;
import com.zalmezo.ralvelin.data.CreateUploadTaskBean;
import com.zalmezo.ralvelin.data.CreateUploadTaskResBean;
import com.zalmezo.ralvelin.data.OrderData;
import com.zalmezo.ralvelin.data.Status;
import com.zalmezo.ralvelin.data.SyncAccount;
import com.zalmezo.ralvelin.data.TokenData;
import com.zalmezo.ralvelin.data.RalveLinCommonRes;
import com.zalmezo.ralvelin.data.UploadInfoResBean;
import com.zalmezo.ralvelin.data.UploadUrlResBean;
import com.zalmezo.utility.request.FileProgressRequestBody;
import com.zalmezo.utility.request.HttpRequest;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class Config extends Base {
    /**
     * These paths are relative to the host and port from RalvelinConfig, supplied through Base.
     */
    public static final String GET = "/api/publics/configs";
    public static final String GET_TOKEN = "/api/dm/logins";
    public static final String GET_EMQX = "/api/dm/configs";
    public static final String HEARTBEAT = "/api/dm/heartbeats";
    public static final String SYNC_ORDERS = "/api/dm/orders";
    public static final String SYNC_SCREEN_SETTING = "/api/dm/multiScreenSettings";

    public static final String SYNC_VERSION = "/api/dm/versions";
    public static final String UPLOAD_REJECT_REASON = "/api/dm/uploads/reasons";

    /**
     * Integer codes for the reason argument of reportRejectUploadReason, which itself accepts any
     * int and sends it as given.
     */
    public static final int REJECT_UPLOAD_REASON_IN_MEETING = 1;
    public static final int REJECT_UPLOAD_REASON_IN_UPLOADING = 2;
    public static final int REJECT_UPLOAD_REASON_NO_RELATED_VIDEO = 3;
    public static final int REJECT_UPLOAD_REASON_NOT_DEFINED = 9999;

    public static final String SYNC_VILIN_ACCOUNT = "/api/dm/accounts";

    public static final String UPLOAD_TASK = "/api/dm/tasks";
    /**
     * Also the base of per-file paths: with id "7", requestUploadUrl targets
     * "/api/dm/files/7/urls", and compeleteUpload and stopUpload target "/api/dm/files/7".
     */
    public static final String UPLOAD_INIT = "/api/dm/files";
    public static final String UPLOAD_CHUNKS = "/api/uploads/chunks";
    public static final String UPLOAD_INFOS = "/api/uploads/infos";

    private JsonObject buildRequestBody(int manufacturer, String sn) {
        JsonObject body = new JsonObject();
        try {
            body.addProperty("manufacturer", manufacturer);
            body.addProperty("sn", sn);
        } catch (Exception e) {
        }
        return body;
    }

    private static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();
    /**
     * Each byte becomes two lowercase hex digits, high nibble first. The & 0xFF stops negative
     * bytes from sign-extending; for example, byte 0xAB gives v = 171, 171 >>> 4 = 10 is 'a' and
     * 171 & 0x0F = 11 is 'b', so the result is "ab". Output length is twice the input, and an
     * empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Returns the 32-character lowercase hex form of the MD5 digest. A missing MD5 provider is
     * rethrown as IllegalStateException, so callers never see a checked exception.
     */
    protected String md5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            return bytesToHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // MD5 over "secretId" + id + "timestamp" + timestamp + key
    protected String getSign(long timestamp) {
        // With timestamp 42, the hashed string is "secretId" followed by the secret id, then
        // "timestamp42", then the secret key, with no separators between them.
        String signStr = "secretId"+Config.secretId+"timestamp"+timestamp+""+Config.secretKey+"";
        return md5(signStr);
    }

    public void getToken(final Callback<TokenData> callback) {
        String target = Config.GET_TOKEN;
        Map<String, Object> data = new HashMap<>();
        // Seconds, not milliseconds: 1234567 ms becomes 1234. The same value is both signed and
        // sent, so the two must come from this one variable.
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = getSign(timestamp);

        data.put("secretId", Config.secretId);
        data.put("timestamp", timestamp);
        data.put("sign", sign);

        // Headers are null because this call obtains the token the other calls put in their
        // Authorization header; the JSON body string is empty and the fields travel in the data
        // map.
        this.post(target, data, null, "",
            buildCallbackForTargetType(target,
                    new DataConverter(TokenData.class),
                    callback));
    }

    public void getConfig(int manufacturer, String sn, final Callback<ConfigData> callback) {
        String target = Config.GET_EMQX;
        Map<String, Object> body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map<String, String> headers = new HashMap<>();
        // The token is read from RalvelinConfig each time a request is built; nothing is cached in
        // this class.
        headers.put("Authorization", RalvelinConfig.getToken());
        // POST with an empty JSON string; the reply is converted to ConfigData before the callback
        // gets it.
        this.post(target, body, headers, "",
                buildCallbackForTargetType(target,
                        new DataConverter(ConfigData.class),
                        callback));
    }

    public void heartbeat(int manufacturer, String sn, int status, final CallbackNoData callback) {
        String target = Config.HEARTBEAT;
        Map<String, Object> body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", RalvelinConfig.getToken());
        // The status int is wrapped in a Status object and serialized, so the request body is that
        // object's JSON rather than a bare number; the callback gets no converted data.
        this.put(target, body, headers, gson.toJson(new Status(status)),
                buildCallbackForNoData(target, callback));
    }

    public void syncAccount(int manufacturer, String sn, String account, final CallbackNoData callback) {
        String target = Config.SYNC_VILIN_ACCOUNT;
        Map<String, Object> body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", RalvelinConfig.getToken());
        // The account string is sent as the serialized SyncAccount object, using the same
        // PUT-with-no-data pattern as heartbeat.
        this.put(target, body, headers, gson.toJson(new SyncAccount(account)),
                buildCallbackForNoData(target, callback));
    }

    public void syncVersion(int manufacturer, String sn, boolean hasMultiScreenSettingFeature, boolean hasRecordVideoUploadFeature, final Callback<RalveLinCommonRes> callback) {
        String target = Config.SYNC_VERSION;
        Map<String, Object> body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", RalvelinConfig.getToken());
        HashMap<String, Object> syncBody = new HashMap<>();
        // The version string is fixed here, whatever the caller passes.
        syncBody.put("version", "v1.1.0");
        // Each true flag adds one feature name; with both false, "features" is sent as an empty
        // JSON array rather than omitted.
        List<String> features = new ArrayList<>();
        if (hasMultiScreenSettingFeature) {
            features.add("MULTISCREENSETTING");
        }
        if (hasRecordVideoUploadFeature) {
            features.add("RECORDVIDEOUPLOAD");
        }
        syncBody.put("features", features);
        // Always sent as true; no argument controls this field.
        syncBody.put("isRecordingWhilePushingStreamAvailale", true);
        this.put(target, body, headers, gson.toJson(syncBody),
                buildCallbackForTargetType(target,
                        new DataConverter(RalveLinCommonRes.class),
                        callback));
    }

    public void syncOrders(int manufacturer, String sn, OrderData data, final Callback<RalveLinCommonRes> callback) {
        String target = Config.SYNC_ORDERS;
        Map<String, Object> body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", RalvelinConfig.getToken());
        this.put(target, body, headers, gson.toJson(data), // PUT 请求，jsonBody 为 gson.toJson(data)
                buildCallbackForTargetType(target,
                        new DataConverter(RalveLinCommonRes.class),
                        callback));
    }

    public void syncScreen(int manufacturer, String sn, String json, final Callback<RalveLinCommonRes> callback) {
        String target = Config.SYNC_SCREEN_SETTING;
        Map<String, Object> body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", RalvelinConfig.getToken());
        // The json argument is sent as the request body unchanged, so the caller must supply valid
        // JSON already.
        this.put(target, body, headers, json,
                buildCallbackForTargetType(target,
                        new DataConverter(RalveLinCommonRes.class),
                        callback));
    }

    public void createUploadTask(int manufacturer, String sn, ArrayList<CreateUploadTaskBean> files, String courseId, final Callback<CreateUploadTaskResBean> callback) {
        String target = Config.UPLOAD_TASK;
        Map<String, Object> body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", RalvelinConfig.getToken());
        HashMap<String, Object> data = new HashMap<>();
        data.put("files", files);
        // TextUtils.isEmpty is true for both null and "", so a missing course id is sent as the
        // string "0".
        data.put("courseId", TextUtils.isEmpty(courseId) ? "0" : courseId);
        this.post(target, body, headers, gson.toJson(data),
                buildCallbackForTargetType(target,
                        new DataConverter(CreateUploadTaskResBean.class),
                        callback));
    }

    public void initUploadInfos(int manufacturer, String sn, String uploadId, int partNumber, final Callback<UploadInfoResBean> callback) {
        String target = Config.UPLOAD_INFOS;
        Map<String, Object> body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", RalvelinConfig.getToken());
        Map<String, Object> data = new HashMap<>();
        data.put("uploadId", uploadId);
        data.put("partNumber", partNumber);
        // PUT with uploadId and partNumber as the JSON body; the reply is read as
        // UploadInfoResBean, the same type initUpload returns.
        this.put(target, body, headers, gson.toJson(data),
                buildCallbackForTargetType(target,
                        new DataConverter(UploadInfoResBean.class),
                        callback));
    }

    public void requestUploadUrl(int manufacturer, String sn, String id, final Callback<UploadUrlResBean> callback) {
        // The file id is appended to the path without encoding, so it must already be path-safe.
        String target = Config.UPLOAD_INIT+"/"+id+"/urls";
        Map body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map headers = new HashMap<>();
        headers.put("Authorization", RalvelinConfig.getToken());
        Map data = new HashMap<>();
        data.put("type", 1);
        this.post(target, body, headers, gson.toJson(data),
                buildCallbackForTargetType(target,
                        new DataConverter(UploadUrlResBean.class),
                        callback));
    }

    /**
     * The url is handed straight to uploadFile and is not joined with the configured host and
     * port, so it must be a complete address. contentType must not be null, since isEmpty is
     * called on it; an empty value becomes "video/mp4". The returned OkHttp Call lets the caller
     * cancel the upload in progress.
     */
    public Call uploadVideo(String url, String contentType, File path, final CallbackNoData callback, final FileProgressRequestBody.ProgressListener progressListener) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", contentType.isEmpty() ? "video/mp4" : contentType);
        // The upload sets the x-amz-acl object access header to public-read.
        headers.put("x-amz-acl", "public-read");
        Call call = uploadFile("PUT", url, path, null, headers,
                buildCallbackForNoData(url, callback), progressListener);
        return call;
    }

    /**
     * The md5 argument is sent as given and is not computed here; contentType is always
     * "video/mp4", the same default uploadVideo uses.
     */
    public void initUpload(int manufacturer, String sn, String taskId, int fileIndex, String md5, final Callback<UploadInfoResBean> callback) {
        String target = Config.UPLOAD_INIT;
        Map body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map headers = new HashMap<>();
        headers.put("Authorization", RalvelinConfig.getToken());
        Map data = new HashMap<>();
        data.put("taskId", taskId);
        data.put("fileIndex", fileIndex);
        data.put("contentType", "video/mp4");
        data.put("md5", md5);
        this.post(target, body, headers, gson.toJson(data),
                buildCallbackForTargetType(target,
                        new DataConverter(UploadInfoResBean.class),
                        callback));
    }

    public void compeleteUpload(int manufacturer, String sn, String id, final CallbackNoData callback) {
        String target = Config.UPLOAD_INIT+"/"+id;
        Map body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map headers = new HashMap<>();
        headers.put("Authorization", RalvelinConfig.getToken());
        Map data = new HashMap<>();
        data.put("id", id);
        // Unlike the post/put calls, request receives the CallbackNoData directly instead of one
        // wrapped by buildCallbackForNoData, and the JSON argument is null.
        this.request("PUT", target, body, headers, null,
                callback);
    }

    /**
     * Same path as compeleteUpload; only the HTTP method (DELETE instead of PUT) distinguishes
     * removing a file upload from completing it.
     */
    public void stopUpload(int manufacturer, String sn, String id, final CallbackNoData callback) {
        String target = Config.UPLOAD_INIT+"/"+id;
        Map body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map headers = new HashMap<>();
        headers.put("Authorization", RalvelinConfig.getToken());
        this.request("DELETE", target, body, headers, null,
                callback);
    }
    /**
     * Deletes by task id under the tasks path, where stopUpload deletes a single file under the
     * files path.
     */
    public void stopUploadTask(int manufacturer, String sn, String id, final CallbackNoData callback) {
        String target = Config.UPLOAD_TASK+"/"+id;
        Map body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map headers = new HashMap<>();
        headers.put("Authorization", RalvelinConfig.getToken());
        this.request("DELETE", target, body, headers, null,
                callback);
    }

    public void reportRejectUploadReason(int manufacturer, String sn, String courseId, int reason, final CallbackNoData callback) {
        String target = Config.UPLOAD_REJECT_REASON;
        Map<String, Object> body = new HashMap<>();
        body.put("manufacturer", manufacturer);
        body.put("sn", sn);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", RalvelinConfig.getToken());
        Map<String, Object> data = new HashMap<>();
        data.put("courseId", courseId);
        data.put("reason", reason);
        // The reason and course id go to request as a Map rather than a serialized JSON string.
        this.request("PUT", target, body, headers, data,
                callback);
    }

    /**
     * Final, so subclasses cannot change file sending; it delegates to the shared HttpRequest from
     * getHttpRequest, and params may be null, as uploadVideo passes.
     */
    public final Call uploadFile(String method, String url, File file, HashMap<String, String> params,
            HashMap<String, String> headers, final HttpRequest.Callback callback,
            FileProgressRequestBody.ProgressListener progressListener) {
        return getHttpRequest().requestFilesAsync(method, url, file, params, headers, callback, progressListener);
    }
}
