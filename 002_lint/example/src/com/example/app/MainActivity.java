/*
 * Shows the activity_main layout and colors its title. The text color comes from a literal hex
 * string, and the background from the my_red color resource.
 */
package com.example.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(Color.parseColor("#FF0000"));
        title.setBackgroundColor(getResources().getColor(R.color.my_red));
    }
}
