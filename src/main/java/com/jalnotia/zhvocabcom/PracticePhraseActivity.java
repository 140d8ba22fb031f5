/*
 * Shows a single phrase, picked by index from a list. The list comes either from the intent or, in
 * search mode, from Home's static adapter, so search results never travel in the intent. Tapping
 * the speak icon plays the phrase's sound file from the app's external files folder.
 */
package com.jalnotia.zhvocabcom;

import android.os.Bundle;
import android.widget.TextView;

import com.jalnotia.zhvocabcom.base.BaseActivity;
import com.jalnotia.zhvocabcom.common.Util;
import com.jalnotia.zhvocabcom.entry.GeneralEntry;

import java.util.ArrayList;

/**
 * Shows one phrase with a button that plays its sound. The list comes in the intent, or in search
 * mode from Home's current search results.
 */
public class PracticePhraseActivity extends BaseActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_phrase);

        // In search mode this reads HomeActivity.phraseAdapter directly, so it depends on Home
        // having loaded its phrases first.
        ArrayList<GeneralEntry> entries = getIntent().getBooleanExtra("EXTRA_IS_SEARCH", false)
                ? HomeActivity.phraseAdapter.getData()
                : (ArrayList<GeneralEntry>) getIntent().getSerializableExtra("EXTRA_PHRASE_LIST_DATA");
        // Without a position extra, the first entry is shown.
        GeneralEntry entry = entries.get(getIntent().getIntExtra("EXTRA_POSITION_PHRASE_ENTRY", 0));

        ((TextView) findViewById(R.id.tvkorean)).setText(entry.getTitle());
        ((TextView) findViewById(R.id.tvyinpin)).setText(entry.getPinyin());
        ((TextView) findViewById(R.id.tvtranslate)).setText(entry.getTranslate());
        // The path is built the same way as Home's: mp3/ plus the entry's mp3 name plus .m4a.
        findViewById(R.id.ic_speak).setOnClickListener(v ->
                Util.playSoundSd(this, "mp3/" + entry.getMp3() + ".m4a"));

        initAds(true, true);
    }
}
