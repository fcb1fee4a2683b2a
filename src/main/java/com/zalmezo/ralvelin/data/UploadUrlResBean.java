package com.zalmezo.ralvelin.data;

/**
 * Reply of POST /api/dm/files/{id}/urls; no caller reads it.
 */
public class UploadUrlResBean {
}
