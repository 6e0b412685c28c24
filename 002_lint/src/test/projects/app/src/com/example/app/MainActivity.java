/*
 * Main fixture for the code checks. Its colour calls feed CodeColorDetector and
 * DefinedColorDetector, and its view lookups feed FindViewByIdDetector.
 */
package com.example.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TextView title = new TextView(this);
        // Reads a colour rather than setting one, and is never checked.
        int paintColor = new Paint().getColor();
        title.setTextColor(Color.parseColor("#FF0000"));
        title.setTextColor(getResources().getColor(R.color.my_red));
        // final_color_blue counts as a standard colour, so this line is neither checked nor
        // illegal.
        title.setTextColor(getResources().getColor(R.color.final_color_blue));
        findViewById(R.id.title).setVisibility(View.GONE);
        // Stored and null-checked before use, so not reported.
        View icon = findViewById(R.id.icon);
        if (icon != null) {
            icon.setBackgroundResource(R.drawable.icon);
        }
        title.setTextColor(ContextCompat.getColor(this, R.color.white_bg));
    }
}
