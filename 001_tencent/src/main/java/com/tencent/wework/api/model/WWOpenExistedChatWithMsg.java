/*
 * Defines a request/response pair for opening an existing chat with an optional media attachment,
 * carried between apps in Android Bundles. Req requires a non-empty appId, schema and login open
 * user id. It writes the user id and chat id as byte arrays made by OpenDataUtils.process with
 * sKey, and nests the attachment through BaseMessage.pack. fromBundle reads the same keys back
 * with deprocess and BaseMessage.parse, so both ends need the same sKey. NewRsp creates the
 * matching Resp, whose type 2006 is the request's 1006 plus 1000 and whose URI authority is set to
 * opendata.
 */
package com.tencent.wework.api.model;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.wework.api.util.OpenDataUtils;

public class WWOpenExistedChatWithMsg {
    
    public static class Req extends WWBaseMessage {
        
        private static final int _FUNCTYPE = 1006;
        
        public String       loginOpenUserid;
        public String       chatId;
        public WWMediaMessage attachment;
        
        public Req() {}

        public Req(String openUserID, String schema) {
            loginOpenUserid = openUserID;
            this.schema = schema;
        }

        @Override
        public int getType() {
            return _FUNCTYPE;
        }

        @Override
        public boolean checkArgs() {
            // Only appId, schema and loginOpenUserid are required; TextUtils.isEmpty treats null
            // and "" alike, so chatId and attachment may be absent.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(schema) || TextUtils.isEmpty(loginOpenUserid)) {
                return false;
            }
            return true;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putByteArray("_openuserid", OpenDataUtils.process(loginOpenUserid, sKey));
            bundle.putByteArray("_chat", OpenDataUtils.process(chatId, sKey));
            bundle.putBundle("_msg", BaseMessage.pack(attachment));
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            loginOpenUserid = OpenDataUtils.deprocess(bundle.getByteArray("_openuserid"), sKey);
            chatId = OpenDataUtils.deprocess(bundle.getByteArray("_chat"), sKey);
            // The cast assumes the nested bundle held a WWMediaMessage.
            attachment = (WWMediaMessage) BaseMessage.parse(bundle.getBundle("_msg"));
        }

        @Override
        public void setNeedUpdateSession(boolean flag) {
            this.needUpdateSession = flag;
        }

        @Override
        public WWBaseRespMessage NewRsp() {
            Resp r = new Resp();
            initRsp(r);
            return r;
        }

    }
    
    public static class Resp extends WWBaseRespMessage {
        
        private static final int _FUNCTYPE = 2006;

        public Resp() {
            
        }

        @Override
        public int getType() {
            return _FUNCTYPE;
        }

        @Override
        public Uri toUri() {
            Uri uri = super.toUri();
            uri = uri.buildUpon().authority("opendata").build();
            return uri;
        }
    }
}
