/*
 * Suspend wrappers for the simple contact book. Contacts are fetched as a ContactData list. Add
 * and edit post ContactData serialized with the shared RequestGroup gson, while remove and clear
 * target one entry or all entries.
 */
package com.zalmezo.conf.kt.request

import com.zalmezo.conf.converter.DataListConverter
import com.zalmezo.conf.data.ContactData
import com.zalmezo.conf.request.base.RequestGroup

class Contact : com.zalmezo.conf.request.Contact() {
    companion object {
        const val GET = "/api/v1/simplebook/contacts/get/"
        const val ADD = "/api/v1/simplebook/contact/add/"
        const val EDIT = "/api/v1/simplebook/contact/update/"
        const val REMOVE = "/api/v1/simplebook/contact/remove/"
        const val CLEAR = "/api/v1/simplebook/contact/clear/"
    }

    suspend fun get(): List<ContactData> {
        return super.get(GET, null, DataListConverter(ContactData::class.java))
    }

    suspend fun add(name: String, url: String, bandwidth: Int, tags: Array<String>) {
        super.post(ADD, null, RequestGroup.gson.toJson(ContactData(name, url, bandwidth, tags)))
    }

    suspend fun edit(contactData: ContactData) {
        // Without an id the update has no target, so only a warning is logged and no request is
        // sent.
        if (contactData.id == null) {
            log.w("edit, no id in contact.")
            return
        }
        super.post(EDIT, null, RequestGroup.gson.toJson(contactData))
    }

    suspend fun remove(id: String) {
        super.post(REMOVE, null, this.buildMap("oid", id))
    }

    suspend fun clear() {
        log.w("Clearing all contacts.")
        super.get(CLEAR, null)
    }
}
