/*
 * Only sets the main layout as the screen's content; all searching, listing and speaking happens
 * in what that layout inflates.
 */
package com.zenmebex.kamusjepang.activitys;

import android.app.Activity;
import android.os.Bundle;

import com.zenmebex.kamusjepang.R;

/** The launcher screen: its layout holds IndoJepangFragment. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
