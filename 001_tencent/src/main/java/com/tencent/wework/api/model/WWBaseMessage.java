package com.tencent.wework.api.model;

import android.os.Bundle;

/**
 * The base of the requests: they check their arguments and create their response.
 */
public abstract class WWBaseMessage extends BaseMessage {

    private static final String KEY_NEED_UPDATE_SESSION = "_wwapi_need_update_session";

    protected boolean needUpdateSession;

    public boolean checkArgs() {
        return true;
    }

    public void setNeedUpdateSession(boolean flag) {
    }

    public WWBaseRespMessage NewRsp() {
        return null;
    }

    /**
     * The response goes back to this request's schema and encrypts with the same session key.
     */
    protected void initRsp(WWBaseRespMessage rsp) {
        rsp.appId = appId;
        rsp.schema = schema;
        rsp.sKey = sKey;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putBoolean(KEY_NEED_UPDATE_SESSION, needUpdateSession);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        needUpdateSession = bundle.getBoolean(KEY_NEED_UPDATE_SESSION);
    }
}
