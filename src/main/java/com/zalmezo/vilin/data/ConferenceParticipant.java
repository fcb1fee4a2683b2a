/*
 * Adds nothing to ParticipantInvite, so it is written under the same mobile and is_volte keys.
 */
package com.zalmezo.vilin.data;

/**
 * A member of a meeting to create, in the same form as an invite.
 */
public class ConferenceParticipant extends ParticipantInvite {
    public ConferenceParticipant(String mobile, boolean isVolte) {
        super(mobile, isVolte);
    }
}
