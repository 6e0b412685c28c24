/*
 * A message that carries a single profile code string in a Bundle under _wwapi_open_profile, on
 * top of the base message fields; its type is 0.
 */
package com.tencent.wework.api.model;

import android.os.Bundle;

public class WWOpenProfile extends WWBaseMessage {
    
    public WWOpenProfile() {
        
    }

    public String profileCode;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        try {
            bundle.putString("_wwapi_open_profile", profileCode);
        } catch (Throwable e) {
        }
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        try {
            // A missing key or a null value yields "" rather than null.
            profileCode = bundle.getString("_wwapi_open_profile", "");
        } catch (Throwable e) {
        }
    }
}
