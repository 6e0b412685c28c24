/*
 * Classes for the collector and view checks. MyPopup and MyDialog are collected by their
 * detectors, and BadgeView is the project view counted in layouts.
 */
package com.example.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.wework.msg.model.autogen.MessageItemViews;

class MyPopup extends PopupWindow {
}

class MyDialog extends Dialog {
    MyDialog(Context context) {
        super(context);
    }
}

class BadgeView extends View {
    BadgeView(Context context) {
        super(context);
    }
}

class ChatItemViews extends MessageItemViews {
    static class ViewType {
        static final int TEXT = 1;
        static final int IMAGE = 2;
        /**
         * Repeats TEXT's value, the case MessageViewTypeDetector reports.
         */
        static final int VOICE = 1;
    }
}
