/*
 * Defines the request/response pair for picking contacts: Req carries the caller's open user id
 * and schema, and Resp carries the chosen contacts as a list of OpenData. User ids and contact
 * lists are written as byte arrays through OpenDataUtils with sKey and read back with the matching
 * deprocess calls, so both ends must hold the same sKey. Resp's type 2002 pairs with the request's
 * 1002, and its URI authority is replaced with opendata.
 */
package com.tencent.wework.api.model;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.wework.api.util.OpenDataUtils;

import java.util.List;

public class WWPickContactMessage {
    
    public static class Req extends WWBaseMessage {
        
        private static final int _FUNCTYPE = 1002;
        
        public String       openUserID;
        
        public Req() {}

        public Req(String openUserID, String schema) {
            this.openUserID = openUserID;
            this.schema = schema;
        }

        @Override
        public int getType() {
            return _FUNCTYPE;
        }

        @Override
        public boolean checkArgs() {
            // Rejects the request when appId, schema or openUserID is null or empty.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(schema) || TextUtils.isEmpty(openUserID)) {
                return false;
            }
            return true;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putByteArray("_wwcontactmsg_openuserid", OpenDataUtils.process(openUserID, sKey));
            // Schema is also written under its own key; fromBundle reads it after
            // super.fromBundle, so this value overwrites whatever the base class restored.
            bundle.putString("_wwcontactmsg_schema", schema);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            openUserID = OpenDataUtils.deprocess(bundle.getByteArray("_wwcontactmsg_openuserid"), sKey);
            schema = bundle.getString("_wwcontactmsg_schema");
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
        
        private static final int _FUNCTYPE = 2002;
        
        public List<OpenData> contacts;

        public Resp() {
            
        }
    
        @Override
        public int getType() {
            return _FUNCTYPE;
        }
   
        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putByteArray("_wwcontactmsg_data", OpenDataUtils.processOD(contacts, sKey));
        }
    
        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            contacts = OpenDataUtils.deprocessOD(bundle.getByteArray("_wwcontactmsg_data"), sKey);
        }
    
        @Override
        public Uri toUri() {
            Uri uri = super.toUri();
            uri = uri.buildUpon().authority("opendata").build();
            return uri;
        }
    }
}
