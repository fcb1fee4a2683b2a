package com.zalmezo.vilin.data;

/**
 * Data of getAppLiveInfo; no caller reads its fields.
 */
public class LiveInfoDetail {
}
