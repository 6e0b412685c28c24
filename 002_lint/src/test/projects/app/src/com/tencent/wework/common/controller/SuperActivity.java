/*
 * Empty class collected by SuperActivityDetector alongside its subclass WorkActivity.
 */
package com.tencent.wework.common.controller;

import android.app.Activity;

public class SuperActivity extends Activity {
}
