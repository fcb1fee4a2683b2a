/*
 * Adapts a callback-based HTTP client to coroutines and returns each server reply as a JSON object
 * or as a converted value. The core request method suspends until the client's callback resumes
 * it. It accepts a reply only when the body parses to an object whose "code" field passes
 * isSuccess, and every other outcome becomes a RequestException. The get and post wrappers run on
 * the IO dispatcher, and their converter overloads map the JsonObject to a typed result.
 */
package com.zalmezo.conf.request.base

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalmezo.conf.converter.Converter
import com.zalmezo.utility.request.HttpRequest
import com.zalmezo.utility.request.HttpResponse
import com.zalmezo.utility.request.RequestException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class SuspendRequest: Request() {

    /**
     * Host and port come from getHost and getPort at call time, and the caller stays suspended
     * until one callback branch resumes the continuation.
     */
    suspend fun request(
        method: String,
        path: String,
        params: Map<String, *>?,
        body: String?
    ): JsonObject = suspendCoroutine<JsonObject> { cont ->
        log.v("request, path: $path, body: $body")
        getHttpRequest().requestAsync(
            method,
            getHost(),
            getPort(),
            path,
            params,
            body,
            object : HttpRequest.Callback {
                override fun onSuccess(response: HttpResponse?) {
                    if (response?.body != null) {
                        try {
                            val json = JsonParser.parseString(response.body).asJsonObject
                            // A missing "code" field yields a null element and a non-numeric one
                            // fails in asInt, so both land in the catch below as parse failures.
                            val code = json.get("code").asInt
                            if (!isSuccess(code)) {
                                cont.resumeWithException(
                                    RequestException(
                                        "Fail to request, url: $path",
                                        getErrMsg(code),
                                        response
                                    )
                                )
                                // Returning here keeps the resume below from running after the
                                // exception resume, because resuming a continuation a second time
                                // throws IllegalStateException.
                                return
                            }
                            cont.resume(json)
                        } catch (e: Exception) {
                            // This catch covers malformed JSON, a body that is not a JSON object,
                            // and a missing or unreadable code.
                            cont.resumeWithException(
                                RequestException(
                                    "Exception while parsing response, url: $path",
                                    response
                                )
                            )
                        }
                    } else {
                        // This branch handles both a null response and a response whose body is
                        // null.
                        cont.resumeWithException(RequestException("Empty response, url: $path"))
                    }
                }

                override fun onFail(e: RequestException) {
                    // The client's own exception is kept as the cause, so its detail survives the
                    // rewrap.
                    cont.resumeWithException(RequestException("Exception while requesting, url: $path", e))
                }
            }
        )
    }

    suspend fun get(path: String, params: Map<String, *>? = null): JsonObject {
        return withContext(Dispatchers.IO) {
            request("GET", path, params, null)
        }
    }

    suspend fun <T> get(
        path: String,
        params: Map<String, *>? = null,
        converter: Converter<T>
    ): T {
        return withContext(Dispatchers.IO) {
            // A null result from the converter is turned into a RuntimeException with no message.
            converter.convert(get(path, params)) ?: throw RuntimeException()
        }
    }

    suspend fun post(path: String, params: Map<String, *>? = null, body: String): JsonObject {
        return withContext(Dispatchers.IO) {
            request("POST", path, params, body)
        }
    }

    suspend fun post(path: String, params: Map<String, *>? = null, body: JsonObject): JsonObject {
        return withContext(Dispatchers.IO) {
            // Gson's toString gives the compact JSON text of the object, which is sent as the
            // body.
            request("POST", path, params, body.toString())
        }
    }

    suspend fun <T> post(
        path: String,
        params: Map<String, *>? = null,
        body: String,
        converter: Converter<T>
    ): T {
        return withContext(Dispatchers.IO) {
            converter.convert(post(path, params, body)) ?: throw RuntimeException()
        }
    }

    suspend fun <T> post(
        path: String,
        params: Map<String, *>? = null,
        body: JsonObject,
        converter: Converter<T>
    ): T {
        return withContext(Dispatchers.IO) {
            converter.convert(post(path, params, body)) ?: throw RuntimeException()
        }
    }
}
