/*
 * Runs MainActivity through a full start under Robolectric with native graphics. It checks that
 * the layout inflates its search field, list, action button and ad view as the expected widget
 * types, then renders the whole window into a bitmap.
 */
package com.zenmebex.kamusjepang.activitys;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.zenmebex.kamusjepang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app as Android would, and writes a picture of its screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @Test
    public void startsOnTheDictionaryScreen() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the window is
        // laid out and the decor view has a real size.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.filterText) instanceof EditText);
        assertTrue(activity.findViewById(R.id.list) instanceof ListView);
        assertTrue(activity.findViewById(R.id.fab) instanceof FloatingActionButton);
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the native graphics mode is what lets
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory, or opening
        // the stream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
