/*
 * Wraps the callback-based asynchronous HTTP call of the Request base class in suspend functions
 * that return parsed JSON. Every GET and POST overload ends in request, which suspends until the
 * callback fires and then either resumes with the JSON object or throws RequestException. The
 * converter overloads then map that object to a typed result on the IO dispatcher.
 */
package com.zalmezo.utility.request

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalmezo.utility.converter.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

abstract class SuspendRequest : Request() {
    suspend fun request(method: String, path: String, params: Map<String, Any>?, headers: Map<String, String>?, body: String?) : JsonObject {
        return withContext(Dispatchers.IO) {
            // suspendCoroutine bridges the callback: one resume or resumeWithException has to run
            // per call, or the caller stays suspended; each branch below does exactly one.
            return@withContext suspendCoroutine { continuation: Continuation<JsonObject> ->
                httpRequest.requestAsync(method, host, port, path, params, headers, body, object : HttpRequest.Callback {
                    override fun onSuccess(resp: HttpResponse?) {
                        // The elvis fallback fires only when resp or its body is null, because the
                        // let block itself yields Unit, so an empty response fails without
                        // parsing.
                        resp?.body?.let { body ->
                            try {
                                // A body that is not valid JSON, or is JSON but not an object,
                                // throws here and is reported by the catch below as a parse
                                // failure.
                                val jsonRet = JsonParser.parseString(body).asJsonObject
                                // A well-formed object can still be a failure; checkResponseBody
                                // decides, and on rejection the extracted error text goes into
                                // both the message and the exception.
                                if (checkResponseBody(jsonRet)) {
                                    continuation.resume(jsonRet)
                                } else {
                                    val errorMessage: String = getErrorMessageFromBody(jsonRet)
                                    continuation.resumeWithException(RequestException("Request failed, url: $path, $errorMessage", errorMessage, resp))
                                }
                            } catch (e: Exception) {
                                continuation.resumeWithException(RequestException("Exception while parsing response, url: $path", resp))
                            }
                        }?: continuation.resumeWithException(RequestException("Empty response, url: $path"))
                    }

                    override fun onFail(e: RequestException) {
                        // Transport failures are wrapped so that the path appears in the message,
                        // with the original exception passed along.
                        continuation.resumeWithException(RequestException("Exception while requesting, url: $path", e))
                    }
                })
            }
        }
    }

    suspend fun get(path: String, params: Map<String, Any>?, headers: Map<String, String>?): JsonObject {
        return request("GET", path, params, headers, null)
    }

    /**
     * Conversion runs inside withContext(Dispatchers.IO), so the converter's mapping work stays
     * off the caller's thread.
     */
    suspend fun <T> get(path: String, params: Map<String, Any>?, headers: Map<String, String>?, converter: Converter<T>): T {
        return withContext(Dispatchers.IO) {
            return@withContext converter.convert(get(path, params, headers))
        }
    }

    suspend fun post(path: String, params: Map<String, Any>?, headers: Map<String, String>?, body: String?): JsonObject {
        return request("POST", path, params, headers, body)
    }

    /**
     * JsonObject bodies are serialized with toString and sent through the String overload.
     */
    suspend fun post(path: String, params: Map<String, Any>?, headers: Map<String, String>?, body: JsonObject): JsonObject {
        return post(path, params, headers, body.toString())
    }

    suspend fun <T> post(path: String, params: Map<String, Any>?, headers: Map<String, String>?, body: String?, converter: Converter<T>): T {
        return withContext(Dispatchers.IO) {
            return@withContext converter.convert(post(path, params, headers, body))
        }
    }

    suspend fun <T> post(path: String, params: Map<String, Any>?, headers: Map<String, String>?, body: JsonObject, converter: Converter<T>): T {
        return post(path, params, headers, body.toString(), converter)
    }
}
