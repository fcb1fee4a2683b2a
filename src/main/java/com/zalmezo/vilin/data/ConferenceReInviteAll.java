/*
 * Request body holding only a meeting id, asking that all its members be called again.
 */
package com.zalmezo.vilin.data;

import com.zalmezo.vilin.data.base.ConferenceTarget;

public class ConferenceReInviteAll extends ConferenceTarget {
    public ConferenceReInviteAll(String conferenceId) {
        super(conferenceId);
    }
}
