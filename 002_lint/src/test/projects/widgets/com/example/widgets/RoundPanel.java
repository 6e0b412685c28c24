package com.example.widgets;

import android.content.Context;
import android.view.View;

/** The view in the test project's libs/widgets.jar, built from this file with javac and jar. */
public class RoundPanel extends View {
    public RoundPanel(Context context) {
        super(context);
    }
}
