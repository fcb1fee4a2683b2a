/*
 * Suspending variants of the meeting requests: each builds query parameters and a token header map
 * with helpers from the parent class, then calls the typed GET so the JSON is mapped through
 * DataConverter.
 */
package com.zalmezo.vilin.request.suspend

import com.zalmezo.vilin.converter.DataConverter
import com.zalmezo.vilin.data.ConferenceInfoDetail
import com.zalmezo.vilin.data.ConferenceList

open class Conference : com.zalmezo.vilin.request.Conference() {
    suspend fun get(filter: String?, theme: String?, page: Int, pageSize: Int): ConferenceList {
        // A null filter or theme is left out of the query rather than sent empty; page and
        // pageSize pass through unchecked.
        val map = buildVisibilityPublicMap().apply {
            filter?.let { this["filter"] = it }
            theme?.let { this["theme"] = it }
            this["meeting_operate_type"] = 0
            this["page"] = page
            this["page_size"] = pageSize
        }
        val headers = buildTokenHeaderMap()
        return get("/mixapi/getMeetingList", map, headers, DataConverter(ConferenceList::class.java))
    }

    suspend fun getDetail(id: String): ConferenceInfoDetail {
        val headers = buildTokenHeaderMap()
        return get("/mixapi/getMeetingInfo", buildMeetingIdMap(id), headers, DataConverter(ConferenceInfoDetail::class.java))
    }
}
