package com.zalmezo.ralvelin.data;

/**
 * One file of an upload task (POST /api/dm/tasks); nothing builds one yet.
 */
public class CreateUploadTaskBean {
}
