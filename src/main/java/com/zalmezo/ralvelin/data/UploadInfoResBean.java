package com.zalmezo.ralvelin.data;

/**
 * Reply of the upload info / file init requests; no caller reads it.
 */
public class UploadInfoResBean {
}
