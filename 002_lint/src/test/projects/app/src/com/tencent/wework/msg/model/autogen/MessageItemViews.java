/*
 * Empty base class that ChatItemViews extends for its ViewType constants.
 */
package com.tencent.wework.msg.model.autogen;

public class MessageItemViews {
}
