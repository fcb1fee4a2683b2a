/*
 * Manages address book contacts through callback-style calls: each method picks an endpoint
 * constant, builds a request body when needed, and wraps the caller's callback with a helper keyed
 * by that same path. Listing and search share the GET path, plain fetch by get and search by post
 * with a searchText JSON body.
 */
package com.zalmezo.conf.request

import com.google.gson.JsonObject
import com.zalmezo.conf.data.ContactData
import com.zalmezo.conf.request.base.RequestGroup
import com.zalmezo.utility.request.Request

open class Contact : RequestGroup() {
    companion object {
        const val ADD = "/api/v1/simplebook/contact/add/"
        const val CLEAR = "/api/v1/simplebook/contact/clear/"
        const val EDIT = "/api/v1/simplebook/contact/update/"
        const val GET = "/api/v1/simplebook/contacts/get/"
        const val REMOVE = "/api/v1/simplebook/contact/remove/"
    }

    operator fun get(callback: Request.Req.Callback<MutableList<ContactData>>) {
        get(GET, null, buildCallbackForDataList(GET, ContactData::class.java, callback))
    }

    operator fun get(searchText: String, callback: Request.Req.Callback<MutableList<ContactData>>) {
        val json = JsonObject()
        json.addProperty("searchText", searchText)
        post(GET, null, json.toString(),
            buildCallbackForDataList(GET, ContactData::class.java, callback))
    }

    fun add(name: String, url: String, bandwidth: Int, tags: Array<String>, callback: Request.Req.CallbackNoData) {
        val contact: ContactData = ContactData(name, url, bandwidth, tags)
        post(ADD, null, gson.toJson(contact), buildCallbackForNoData(ADD, callback))
    }

    fun edit(contactData: ContactData, callback: Request.Req.CallbackNoData) {
        post(EDIT, null, gson.toJson(contactData), buildCallbackForNoData(EDIT, callback))
    }

    fun remove(id: String, callback: Request.Req.CallbackNoData) {
        // Removal sends only the id under the key oid, built by buildMap, not a serialised
        // ContactData.
        post(REMOVE, null, buildMap("oid", id), buildCallbackForNoData(REMOVE, callback))
    }

    fun clear(callback: Request.Req.CallbackNoData) {
        // The warning is logged before the request, so it appears even if the clear fails.
        log.w("Clearing all contacts.")
        get(CLEAR, null, buildCallbackForNoData(CLEAR, callback))
    }
}
