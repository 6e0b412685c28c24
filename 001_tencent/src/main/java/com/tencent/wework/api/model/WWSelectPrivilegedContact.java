/*
 * Defines the request/response pair for selecting privileged contacts. Req carries the login open
 * user id plus optional lists of already selected user ids and tickets. Resp returns the selected
 * user id list, a single ticket, its expiry and a selected-user count. String and list fields go
 * through OpenDataUtils.process or processOA with sKey and come back through deprocess or
 * deprocessOA, so each key must be read with the same variant it was written with. Resp's type
 * 2004 pairs with the request's 1004.
 */
package com.tencent.wework.api.model;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.wework.api.util.OpenDataUtils;

import java.util.List;

public class WWSelectPrivilegedContact {
    public static class Req extends WWBaseMessage {

        private static final int _FUNCTYPE = 1004;

        public String loginOpenUserid;
        public List<String> selectedOpenUserIds;
        public List<String> selectedTickets;

        public Req() {

        }

        public Req(String loginOpenUserid, String schema) {
            this.loginOpenUserid = loginOpenUserid;
            this.schema = schema;

        }

        @Override
        public int getType() {
            return _FUNCTYPE;
        }

        @Override
        public boolean checkArgs() {
            // The two selection lists are optional; only appId, schema and loginOpenUserid must be
            // non-empty.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(schema) || TextUtils.isEmpty(loginOpenUserid)) {
                return false;
            }
            return true;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);

            bundle.putByteArray("_loginopenuserid", OpenDataUtils.process(loginOpenUserid, sKey));

            bundle.putByteArray("_data", OpenDataUtils.processOA(selectedOpenUserIds, sKey));

            // Here _ticket holds a list written with processOA, while Resp stores a single ticket
            // under the same key with process; the format differs per class.
            bundle.putByteArray("_ticket", OpenDataUtils.processOA(selectedTickets, sKey));

        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);

            loginOpenUserid = OpenDataUtils.deprocess(bundle.getByteArray("_loginopenuserid"), sKey);

            selectedOpenUserIds = OpenDataUtils.deprocessOA(bundle.getByteArray("_data"), sKey);

            selectedTickets = OpenDataUtils.deprocessOA(bundle.getByteArray("_ticket"), sKey);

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

        private static final int _FUNCTYPE = 2004;

        public List<String> openUserIdList;
        public String selectedTicket;
        public int expiresIn;

        public int selectedUserCount;

        public Resp() {

        }

        @Override
        public int getType() {
            return _FUNCTYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putByteArray("_data", OpenDataUtils.processOA(openUserIdList, sKey));
            bundle.putByteArray("_ticket", OpenDataUtils.process(selectedTicket, sKey));
            bundle.putInt("_expire", expiresIn);
            bundle.putInt("_count", selectedUserCount);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            openUserIdList = OpenDataUtils.deprocessOA(bundle.getByteArray("_data"), sKey);
            selectedTicket = OpenDataUtils.deprocess(bundle.getByteArray("_ticket"), sKey);
            // Both ints default to 0 when their key is missing.
            expiresIn = bundle.getInt("_expire", 0);
            selectedUserCount = bundle.getInt("_count", 0);
        }

        @Override
        public Uri toUri() {
            Uri uri = super.toUri();
            // Replaces the authority of the base URI with opendata, keeping its scheme, path and
            // query.
            uri = uri.buildUpon().authority("opendata").build();
            return uri;
        }
    }
}
