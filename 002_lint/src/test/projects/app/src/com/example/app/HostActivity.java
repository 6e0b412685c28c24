/*
 * Activity that sets a RoundPanel from the widgets jar as its content and adds a ChildFragment. It
 * gives views_usage its RoundPanel count and makes AddFragmentDetector collect this class.
 */
package com.example.app;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.example.widgets.RoundPanel;

public class HostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new RoundPanel(this));
        addFragment(new ChildFragment());
    }

    void addFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
