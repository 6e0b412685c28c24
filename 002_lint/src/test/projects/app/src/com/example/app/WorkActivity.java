/*
 * Subclass collected by SuperActivityDetector. Its parent sets no layout, so its setContentView is
 * not reported.
 */
package com.example.app;

import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;

public class WorkActivity extends SuperActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
