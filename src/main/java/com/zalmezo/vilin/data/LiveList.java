package com.zalmezo.vilin.data;

/**
 * Data of getAppLiveList; no caller reads its fields.
 */
public class LiveList {
}
