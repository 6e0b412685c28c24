/*
 * Its parent set no layout on itself, so LayoutOverrideDetector leaves this call unreported.
 */
package com.example.app;

import android.os.Bundle;

public class DialogChildActivity extends DialogBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
