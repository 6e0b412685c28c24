/*
 * Supplies a session key string for a given open user ID.
 */
package com.tencent.wework.api.util;

public interface SessionProvider {
    
    public String sessionKey(String openUserID);

}
