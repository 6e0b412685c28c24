/*
 * Fragment fixtures for three detectors. FragmentDetector collects all four classes.
 * ChildFragment's onCreateView is reported because BaseFragment already inflates a view.
 * ArgFragment's constructor with a parameter is reported by the constructor check.
 */
package com.example.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main, container, false);
    }
}

class ChildFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main, container, false);
    }
}

class ArgFragment extends Fragment {
    public ArgFragment() {
    }

    public ArgFragment(String title) {
    }
}

/**
 * Not reported for its onCreateView, since its parent ArgFragment makes no view.
 */
class QuietFragment extends ArgFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main, container, false);
    }
}
