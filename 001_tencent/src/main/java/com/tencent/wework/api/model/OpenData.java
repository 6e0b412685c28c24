/*
 * Holds the openUserId of one contact that a user picked.
 */
package com.tencent.wework.api.model;

/**
 * One picked contact.
 */
public class OpenData {

    public String openUserId;

    public OpenData(String openUserId) {
        this.openUserId = openUserId;
    }
}
