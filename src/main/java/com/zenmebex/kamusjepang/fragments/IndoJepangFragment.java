/*
 * Shows an Indonesian-to-Japanese dictionary screen. Text typed in the search box waits for a 500
 * ms pause, then LoadData queries the database helper in the background, sorts the matches by word
 * length and puts them on the list. When a search finds nothing, a button appears that sends the
 * text to an online translator through Penerjemah, and the result plus its converter output show
 * in a text view below. Tapping a match opens DetileActivity, and the floating button speaks the
 * typed text. onCreateView must run first, since it opens the database and builds the views the
 * other methods use.
 */
package com.zenmebex.kamusjepang.fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmebex.kamusjepang.R;
import com.zenmebex.kamusjepang.activitys.DetileActivity;
import com.zenmebex.kamusjepang.adapter.DataBaseHelper;
import com.zenmebex.kamusjepang.adapter.Kamus;
import com.zenmebex.kamusjepang.adapter.ListAdapterID2JP;
import com.zenmebex.kamusjepang.converter.KanjiConverter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.memetix.mst.language.Language;
import com.memetix.mst.translate.Translate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own speech listener, so onInit runs once the engine created in onCreateView has
 * started.
 */
public class IndoJepangFragment extends Fragment implements TextToSpeech.OnInitListener{
    LinearLayout layout;
    Button translate, clear;
    ListView list;
    private boolean hasCursor;
    /**
     * A new Timer replaces this one after each keystroke, because a cancelled Timer accepts no
     * more tasks.
     */
    private Timer timer = new Timer();
    /**
     * Milliseconds of quiet typing before a search runs; typing m-a-k-a-n inside that window
     * cancels each pending search, so only makan is queried.
     */
    private final long DELAY = 500;
    DataBaseHelper db;
    /**
     * Shared between checkDB and LoadData: each query replaces it, and the code that reads it also
     * closes it.
     */
    Cursor cursor;
    Kamus mKamus;
    List<Kamus> listkamus;
    ListAdapterID2JP listAdapterID2JP;
    ProgressDialog progressDialog;
    EditText filterTxt;
    TextView txtWlcm;
    TextView txtTranslate;
    private FloatingActionButton fab;
    private TextToSpeech tts;
    /**
     * Read when the translate button is tapped; Penerjemah uses it on its background thread.
     */
    String originalText;
    KanjiConverter kanjiConverter ;
    /**
     * Set by Penerjemah from the converter, or emptied when translation fails, and shown under the
     * translation.
     */
    private String furigana ;
    View rootView;
    AlertDialog alertDialog;
    private static final String DELCHAR = "$bkicivv";

    /**
     * Creates the converter once per fragment, so every translation reuses it.
     */
    public IndoJepangFragment(){
        kanjiConverter = new KanjiConverter();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmen_id_jp, container, false);
        progressDialog = new ProgressDialog(getContext());
        setupButtonTranslation();
        setupTxtTranslation();
        // The database is opened before the search watcher is attached, since each search queries
        // it.
        openDB();
        listViewSetup(rootView);
        searchSetup(rootView);
        setupAds(rootView);
        tts = new TextToSpeech(getContext(),this);
        fab = rootView.findViewById(R.id.fab);

        return rootView;
    }
    @Override
    public void onInit(int status) {
        // The Indonesian locale is set only when the engine started, but the click handler is
        // attached either way.
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage( new Locale("in", "ID") );
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The install prompt does not stop the speech call below, so speaking is still
                // tried with whatever engine is present.
                if(!isAppInstalled(getContext())){
                    alertDialog();
                }
                String toSpeak = filterTxt.getText().toString();
                // The overload that takes an utterance ID as a separate argument needs API 21;
                // older versions pass it in a map.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    ttsGreater21(toSpeak);
                }else{
                    ttsUnder20(toSpeak);
                }

            }
        });


    }
    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, and that case
     * becomes false.
     */
    public boolean isAppInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.google.android.tts", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private void ttsUnder20(String text) {
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        // QUEUE_FLUSH drops any speech still playing, so only the latest text is heard.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsGreater21(String text) {
        // The fragment's hash code is the utterance ID, so every call from one fragment shares the
        // same ID.
        String utteranceId=this.hashCode() + "";
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }
    private void setupTxtTranslation(){
        // Created without a parent; txtTranslate adds it to the layout only when a translation
        // result arrives.
        txtTranslate = new TextView(getContext());
        txtTranslate.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        txtTranslate.setPadding(20,0,0,0);
        txtTranslate.setTextIsSelectable(true);
    }
    private void txtTranslate(String txt){
        txtTranslate.setText(txt);
        // addView throws IllegalStateException when the view already has a parent, so after the
        // first result later calls only replace the text.
        try {
            layout.addView(txtTranslate);
        }catch (IllegalStateException es){

        }
    }
    private void setupButtonTranslation(){
        // Reads rootView, so it must run after inflation; the button is built here, but only
        // buttonTranslate adds it to this layout.
        layout = rootView.findViewById(R.id.linearlayoout);
        translate = new Button(getContext());
        translate.setText("Translate online");
        translate.setTextSize(14);
        translate.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    private void setupAds(View v){
        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    private void openDB(){
        db = new DataBaseHelper(getActivity());
        // An exception from creating or opening is only printed, so later queries run on whatever
        // state the helper is left in.
        try {
            db.createDataBase();
            db.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the helper and the speech engine opened in onCreateView, and drops a search
        // still waiting for typing to pause.
        db.close();
        tts.shutdown();
        timer.cancel();
    }

    private void searchSetup(View v){
        filterTxt = v.findViewById(R.id.filterText);
        txtWlcm = v.findViewById(R.id.txtWelcome);
        filterTxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every edit cancels the pending search, so only the search from the last edit
                    // is still scheduled.
                    txtWlcm.setText("");
                    if(timer != null){
                        timer.cancel();
                    }
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The Editable is read when the timer fires, so the query uses the
                            // text as it stands after the pause.
                            new LoadData(s.toString()).execute("");
                        }
                    }, DELAY);
                }
            });
    }
    public void buttonTranslate(){
        try {
            // Throws IllegalStateException if the button is still attached, and the empty catch
            // ignores it; LoadData clears the layout first, so the button is normally re-added
            // after each empty search.
            layout.addView(translate);

            translate.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    originalText = String.valueOf(filterTxt.getText());
                    // An empty box shows a toast asking for a word and starts no request.
                    if (originalText.equals("")) {
                        Toast.makeText(getActivity(), "masukan kata untuk diterjemahkan", Toast.LENGTH_SHORT).show();
                    }else{
                        new Penerjemah().execute();
                    }

                }

            });
        }catch (IllegalStateException ex){}
    }
    /**
     * Runs the online translation off the main thread, with the progress dialog shown from start
     * until the result is displayed.
     */
    class Penerjemah extends AsyncTask<Void, Void, Void> {
        String translatedText = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("wait..");
            progressDialog.show();
        }

        protected Void doInBackground(Void... args) {
            try {
                translatedText = translate(originalText);
                furigana = kanjiConverter.convert(translatedText);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the exception text takes the place of the translation and
                // furigana is emptied, so the error appears in the result view.
                furigana = "";
                translatedText = e.toString();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            txtTranslate(translatedText +"\n" +furigana );
            super.onPostExecute(result);
            progressDialog.dismiss();


        }
    }
    private void listViewSetup(View v){
        list = v.findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Items come from the adapter set by LoadData, so each is a Kamus built from one
                // cursor row.
                Kamus mKamus =(Kamus)parent.getItemAtPosition(position);
                Intent in = new Intent(getActivity(), DetileActivity.class);
                in.putExtra("kata", mKamus.getKata());
                in.putExtra("terjemah", mKamus.getTerjemahan());
                // The furigana extra carries getJapan_kanji and the kanji extra carries
                // getJapan_word; the extra named id holds the literal string id.
                in.putExtra("furigana", mKamus.getJapan_kanji());
                in.putExtra("kanji", mKamus.getJapan_word());
                in.putExtra("keyword", mKamus.getJapan_keyword());
                in.putExtra("pronon", mKamus.getJapan_pronounce());
                in.putExtra("id", "id");
                startActivity(in);

            }
        });
    }
    private class LoadData extends AsyncTask<String,Void,String> {
        String contain;
        // Each search builds its own list and adapter, so one running in the background leaves
        // the displayed ones alone.
        List<Kamus> listkamus;
        ListAdapterID2JP listAdapterID2JP;
        public LoadData(String contain){
            this.contain = contain;
        }

        @Override
        protected String doInBackground(String... params) {
            // hasCursor records whether the query returned a cursor, and onPostExecute reads it on
            // the main thread to decide whether to attach the adapter. checkDB replaces the shared
            // cursor field on every call, so each check must be followed by reading and closing
            // that same cursor.
            hasCursor= checkDB(contain);
            if(hasCursor){
                listkamus = new ArrayList<Kamus>();
                listAdapterID2JP = new ListAdapterID2JP(getActivity(), listkamus);

                // Columns are read by position: 0 is the integer ID, and 1 to 6 are kata,
                // terjemahan, japan_word, japan_kanji, japan_pronounce and japan_keyword, so
                // getRowIndo's query has to return them in that order.
                if(cursor.moveToFirst()){
                    do{
                        int id = cursor.getInt(0);
                        String kata = cursor.getString(1);
                        String terjemahan = cursor.getString(2);
                        String japan_word = cursor.getString(3);
                        String japan_kanji = cursor.getString(4);
                        String japan_pronounce = cursor.getString(5);
                        String japan_keyword = cursor.getString(6);
                        mKamus = new Kamus();
                        mKamus.setId(id);
                        mKamus.setKata(kata);
                        mKamus.setTerjemahan(terjemahan);
                        mKamus.setJapan_word(japan_word);
                        mKamus.setJapan_kanji(japan_kanji);
                        mKamus.setJapan_pronounce(japan_pronounce);
                        mKamus.setJapan_keyword(japan_keyword);

                        listkamus.add(mKamus);
                        listAdapterID2JP.notifyDataSetChanged();
                    }while(cursor.moveToNext());
                }
                cursor.close();
            }

            // Runs the same query again and rebuilds listkamus and its adapter from the new
            // cursor. These replace the ones built above and decide what onPostExecute shows,
            // while hasCursor still holds the result of the first check.
            if(checkDB(contain)){
                listkamus = new ArrayList<Kamus>();
                listAdapterID2JP = new ListAdapterID2JP(getActivity(), listkamus);

                if(cursor.moveToFirst()){
                    do{
                        int id = cursor.getInt(0);
                        String kata = cursor.getString(1);
                        String terjemahan = cursor.getString(2);
                        String japan_word = cursor.getString(3);
                        String japan_kanji = cursor.getString(4);
                        String japan_pronounce = cursor.getString(5);
                        String japan_keyword = cursor.getString(6);
                        mKamus = new Kamus();
                        mKamus.setId(id);
                        mKamus.setKata(kata);
                        mKamus.setTerjemahan(terjemahan);
                        mKamus.setJapan_word(japan_word);
                        mKamus.setJapan_kanji(japan_kanji);
                        mKamus.setJapan_pronounce(japan_pronounce);
                        mKamus.setJapan_keyword(japan_keyword);
                        listkamus.add(mKamus);
                        listAdapterID2JP.notifyDataSetChanged();
                    }while(cursor.moveToNext());
                }
                cursor.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Removes the translate button and translation text left by an earlier empty search
            // before deciding what to show.
            layout.removeAllViewsInLayout();
            try {

                if (hasCursor ){
                    // Sorted on the main thread just before the adapter is attached, so the
                    // shortest words are listed first.
                    Collections.sort(listkamus, new CustomComparator());
                    list.setAdapter(listAdapterID2JP);

                }
                // An empty result adds the translate button. If no cursor came back, listkamus is
                // still null, this check throws, and the empty catch leaves the layout cleared.
                if (listkamus.size()==0){
                    buttonTranslate();
                }
            }catch (Exception e){

            }
        }
    }
    /**
     * Prints a failure and throws it on, so Penerjemah shows its text.
     */
    public static String translate(String kalimat) throws Exception {
        String terjemah = null;
        try {
            // The client ID and secret are set on the library's static state before every call,
            // then the text is sent from Indonesian to Japanese.
            Translate.setClientId("YOUR_CLIENT_ID");
            Translate.setClientSecret("YOUR_CLIENT_SECRET");
            terjemah = Translate.execute(kalimat, Language.INDONESIAN, Language.JAPANESE);
            System.out.println(terjemah);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            throw ex;
        }
        return terjemah;
    }
    private class CustomComparator implements Comparator<Kamus> {
        @Override
        public int compare(Kamus o1, Kamus o2) {
            // The shorter kata sorts first, so air (3 letters) comes before makan (5). Equal
            // lengths return 0, and because Collections.sort is stable, such words keep their
            // query order.
            return o1.getKata().length() > o2.getKata().length() ? +1
                    : o2.getKata().length()>o1.getKata().length() ? -1 : 0;
        }
    }
    private boolean checkDB(String txt) {
        // Overwrites the shared cursor; a non-null cursor can still hold zero rows, and the
        // moveToFirst checks in LoadData skip it then.
        cursor = db.getRowIndo(txt);
        return cursor != null;
    }
    private void alertDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setMessage(getString(R.string.google_text_to_speech));
        // Yes opens the store listing for the speech engine package through a market intent.
        alertDialogBuilder.setPositiveButton("ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                final String marketLink = "market://details?id=com.google.android.tts";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)));
            }
        });
        alertDialogBuilder.setNegativeButton("tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses through the field set below, which is assigned before the dialog is
                // shown.
                alertDialog.dismiss();
            }
        });
        alertDialog = alertDialogBuilder.create();
        // With cancelable off, the back key and outside taps do not close the dialog, so one of
        // the two buttons must be chosen.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
