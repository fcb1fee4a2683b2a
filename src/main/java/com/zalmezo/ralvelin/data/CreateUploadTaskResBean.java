package com.zalmezo.ralvelin.data;

/**
 * Reply of POST /api/dm/tasks; no caller reads it.
 */
public class CreateUploadTaskResBean {
}
