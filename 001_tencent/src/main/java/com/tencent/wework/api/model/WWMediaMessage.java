/*
 * A message whose type number is 1000 and which adds no fields of its own.
 */
package com.tencent.wework.api.model;

/**
 * The attachment of WWOpenExistedChatWithMsg.Req.
 */
public class WWMediaMessage extends BaseMessage {

    private static final int _FUNCTYPE = 1000;

    @Override
    public int getType() {
        return _FUNCTYPE;
    }
}
