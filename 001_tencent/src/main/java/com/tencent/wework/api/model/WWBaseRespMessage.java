package com.tencent.wework.api.model;

import android.net.Uri;

/**
 * The base of the responses.
 */
public abstract class WWBaseRespMessage extends BaseMessage {

    private static final String DEFAULT_AUTHORITY = "wwapi";

    /**
     * The address the response goes back to: the request's schema as the scheme.
     */
    public Uri toUri() {
        return new Uri.Builder().scheme(schema).authority(DEFAULT_AUTHORITY).build();
    }
}
