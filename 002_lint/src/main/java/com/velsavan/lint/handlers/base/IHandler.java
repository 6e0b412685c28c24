/*
 * Callbacks each collecting handler gets with the lint context, at scan start and stop.
 */
package com.velsavan.lint.handlers.base;

import com.android.tools.lint.detector.api.Context;

/**
 * 收集扫描过程中的所有数据
 */
interface IHandler {
    void onStart(Context context);
    void onStop(Context context);
}
