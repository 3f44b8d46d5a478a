/*
 * Fills the detail screen's six text views from the launching intent's string extras, pairing each
 * key with its view by position in two arrays.
 */
package com.zenmebex.kamusjepang.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zenmebex.kamusjepang.R;

/** Shows one dictionary entry, as IndoJepangFragment puts it into the intent's extras. */
public class DetileActivity extends Activity {
    /**
     * EXTRAS and VIEWS run in parallel: the key at index i fills the view at index i, so both
     * arrays must keep the same length and order.
     */
    private static final String[] EXTRAS = {"kata", "kanji", "furigana", "pronon", "terjemah", "keyword"};
    private static final int[] VIEWS = {R.id.kata, R.id.kanji, R.id.furigana, R.id.pronon, R.id.terjemah, R.id.keyword};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detile);
        for (int i = 0; i < EXTRAS.length; i++) {
            ((TextView) findViewById(VIEWS[i])).setText(getIntent().getStringExtra(EXTRAS[i]));
        }
    }
}
