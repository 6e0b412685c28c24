package com.tencent.wework.api.model;

import android.os.Bundle;

/**
 * The base of every message: what a message is, who sends it and where the answer goes.
 */
public abstract class BaseMessage {

    private static final String KEY_CLASS = "_wwapi_class";
    private static final String KEY_APP_ID = "_wwapi_appid";
    private static final String KEY_SCHEMA = "_wwapi_schema";

    public String appId;
    public String schema;
    /**
     * The session key that encrypts the private fields. It never travels in the bundle: each side
     * sets it on the message it builds or reads.
     */
    public String sKey;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putString(KEY_APP_ID, appId);
        bundle.putString(KEY_SCHEMA, schema);
    }

    public void fromBundle(Bundle bundle) {
        appId = bundle.getString(KEY_APP_ID);
        schema = bundle.getString(KEY_SCHEMA);
    }

    /**
     * Packs a message with the name of its class, so that parse builds the same class again.
     */
    public static Bundle pack(BaseMessage message) {
        if (message == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLASS, message.getClass().getName());
        message.toBundle(bundle);
        return bundle;
    }

    /**
     * Gives null for a null bundle, or one that names no message class.
     */
    public static BaseMessage parse(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        try {
            BaseMessage message = (BaseMessage) Class.forName(bundle.getString(KEY_CLASS)).newInstance();
            message.fromBundle(bundle);
            return message;
        } catch (Exception e) {
            return null;
        }
    }
}
