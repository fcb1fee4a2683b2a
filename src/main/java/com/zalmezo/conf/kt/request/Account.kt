/*
 * Suspend wrappers over the inherited Account request class that post JSON to the account
 * endpoints. getSip asks for type "sip" and decodes the reply into AccountData objects. add and
 * edit build identical bodies and differ only in the endpoint path.
 */
package com.zalmezo.conf.kt.request

import com.zalmezo.conf.converter.DataListConverter
import com.zalmezo.conf.data.AccountData
import com.zalmezo.conf.request.Account as RequestAccount

class Account : RequestAccount() {
    suspend fun getSip(): List<AccountData> {
        val body = buildTypeBody("sip")
        val converter = DataListConverter(AccountData::class.java)
        return post("/api/v1/account/get/", body = body, converter = converter)
    }

    suspend fun add(data: AccountData) {
        val body = buildBody(data)
        post("/api/v1/account/add/", body = body)
    }

    suspend fun edit(data: AccountData) {
        val body = buildBody(data)
        post("/api/v1/account/edit/", body = body)
    }
}
