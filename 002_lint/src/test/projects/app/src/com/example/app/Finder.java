/*
 * Returns findViewById's result without chaining a call, so it is not reported.
 */
package com.example.app;

import android.app.Activity;
import android.view.View;

class Finder {
    static View find(Activity activity) {
        return activity.findViewById(R.id.icon);}}
