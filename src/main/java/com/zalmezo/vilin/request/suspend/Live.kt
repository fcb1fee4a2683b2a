/*
 * Fetches a page of live entries from the same meeting-list endpoint Conference uses, but sends
 * only paging parameters and maps the result to LiveList.
 */
package com.zalmezo.vilin.request.suspend

import com.zalmezo.vilin.converter.DataConverter
import com.zalmezo.vilin.data.LiveList

class Live : com.zalmezo.vilin.request.Live() {
    suspend fun getList(page: Int, pageSize: Int): LiveList {
        val map = buildPageParamMap(page, pageSize)
        val headers = buildTokenHeaderMap()
        return get("/mixapi/getMeetingList", map, headers, DataConverter(LiveList::class.java))
    }
}
