/*
 * Activity whose onCreate sets a layout only on a Dialog, so a subclass that sets its own layout
 * is not reported.
 */
package com.example.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class DialogBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_main);
    }
}
