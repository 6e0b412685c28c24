package com.example.app;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

public class HostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(new ChildFragment());
    }

    void addFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
