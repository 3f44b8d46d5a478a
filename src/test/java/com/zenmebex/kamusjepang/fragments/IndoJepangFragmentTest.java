/*
 * Drives IndoJepangFragment inside a real MainActivity under Robolectric. Each test starts the app
 * fresh, types into the fragment's filter field and waits for the background search to post its
 * results, then checks the list, the detail intent, database closing, the online translation
 * fallback and the speech dialog. The tests read the fragment's package-visible fields filterTxt,
 * list, layout and db directly, so those must stay visible to this package. The expected rows
 * depend on the dictionary data.
 */
package com.zenmebex.kamusjepang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenmebex.kamusjepang.R;
import com.zenmebex.kamusjepang.activitys.DetileActivity;
import com.zenmebex.kamusjepang.activitys.MainActivity;
import com.zenmebex.kamusjepang.adapter.Kamus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class IndoJepangFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private IndoJepangFragment fragment;

    @Before
    public void startApp() {
        // setup() takes the activity to resumed, so the fragment declared in the layout is
        // attached and can be found by its id.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fragment = (IndoJepangFragment) activity.getFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Runs the main looper, frames included, until done holds: the fragment's timer and
     *  AsyncTasks post to it from other threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds, before the final assert fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // The real sleep gives worker threads time to run; idleFor then runs what they posted
            // and moves the looper's clock on by the same step.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private void search(String text) throws InterruptedException {
        fragment.filterTxt.setText(text);
        waitFor(() -> fragment.list.getAdapter() != null);
    }

    @Test
    public void searchListsHeadwordsThatStartWithTheTextShortestFirst() throws Exception {
        search("ma");
        // The welcome text is cleared once results are shown.
        assertEquals("", ((TextView) activity.findViewById(R.id.txtWelcome)).getText().toString());
        ListAdapter adapter = fragment.list.getAdapter();
        List<String> kata = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            kata.add(((Kamus) adapter.getItem(i)).getKata());
        }
        // mata comes first though it sorts last alphabetically, so the expected order goes by
        // length: 4, 5, 5 and 7 letters.
        assertEquals(Arrays.asList("mata", "makan", "malam", "makanan"), kata);
        // Waiting for four child views checks that the rows were laid out, not just held by the
        // adapter.
        waitFor(() -> fragment.list.getChildCount() == 4);
        // No translate button is added while there are matches.
        assertEquals(0, fragment.layout.getChildCount());
    }

    @Test
    public void tappingAnEntryOpensItsDetail() throws Exception {
        search("makan");
        fragment.list.performItemClick(null, 0, 0);
        // The recorded intent is read instead of the activity being launched.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetileActivity.class.getName(), intent.getComponent().getClassName());
        // The same intent then starts the detail screen, so its shown text can be checked against
        // the extras.
        DetileActivity detail = Robolectric.buildActivity(DetileActivity.class, intent).setup().get();
        String[][] shown = {{"kata", "makan"}, {"kanji", "食べる"}, {"furigana", "たべる"}, {"pronon", "taberu"},
                {"terjemah", "memasukkan makanan ke mulut"}, {"keyword", "kegiatan"}};
        for (String[] extra : shown) {
            assertEquals(extra[1], intent.getStringExtra(extra[0]));
            // Each extra key is also the name of the detail view's id.
            int id = detail.getResources().getIdentifier(extra[0], "id", detail.getPackageName());
            assertEquals(extra[1], ((TextView) detail.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void closingTheScreenClosesTheDatabase() throws Exception {
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        // Exceptions on worker threads would otherwise go unseen; collecting them makes a crash
        // after destroy fail the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // The search is started, and the screen is closed before it can finish.
        fragment.filterTxt.setText("makan");
        controller.pause().stop().destroy();
        // Querying a closed SQLiteDatabase throws IllegalStateException, so this shows that
        // destroy closed it.
        assertThrows(IllegalStateException.class, () -> fragment.db.getRowIndo("makan"));
        // A second gives the pending search time to run into the closed database.
        Thread.sleep(1000);
        // The handler is global, so it is reset to keep other tests unaffected.
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(List.of(), crashes);
    }

    @Test
    public void translatesOnlineWhenNothingMatches() throws Exception {
        search("日本語");
        // 日本語 matches no headword, so the list is empty and a translate button becomes the first
        // child of layout.
        assertEquals(0, fragment.list.getAdapter().getCount());
        Button translate = (Button) fragment.layout.getChildAt(0);
        assertEquals("Translate online", translate.getText().toString());
        translate.performClick();
        waitFor(() -> fragment.layout.getChildCount() == 2);
        // The added view shows the translated text, then on a second line its reading, here にほんご.
        assertEquals("日本語\nにほんご", ((TextView) fragment.layout.getChildAt(1)).getText().toString());

        // With the field emptied, the same button shows a toast instead of translating.
        fragment.filterTxt.setText("");
        translate.performClick();
        assertEquals("masukan kata untuk diterjemahkan", ShadowToast.getTextOfLatestToast());
        // The empty request must leave no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fabSpeaksInIndonesianAndOffersGoogleTts() throws Exception {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow never calls onInit by itself, so the test reports success to the fragment's
        // listener.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        fragment.filterTxt.setText("selamat pagi");
        activity.findViewById(R.id.fab).performClick();
        assertEquals("selamat pagi", shadowOf(tts).getLastSpokenText());
        // The speech language must be Indonesian, checked by its three-letter code.
        assertEquals("ind", shadowOf(tts).getCurrentLanguage().getISO3Language());

        // While the speech engine package is not installed, speaking also opens a dialog offering
        // it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens that engine's page in the app store.
        assertEquals("market://details?id=com.google.android.tts",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.fab).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        PackageInfo google = new PackageInfo();
        google.packageName = "com.google.android.tts";
        google.applicationInfo = new ApplicationInfo();
        google.applicationInfo.packageName = google.packageName;
        // Once the engine package is installed, a tap must not open a new dialog, so the latest
        // one stays the one dismissed above.
        shadowOf(activity.getPackageManager()).installPackage(google);
        activity.findViewById(R.id.fab).performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
