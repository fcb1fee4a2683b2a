package com.zalmezo.conf.request.base;

/**
 * Base of the engine's request groups (Audio, Video, Call, ...): each group holds the paths of one
 * area and offers callback and suspend forms of its requests.
 */
public class RequestGroup extends SuspendRequest {
}
