/*
 * Builds the launcher screen: it loads every phrase on a background task, sets the bookmark flags,
 * and shows the phrases in the list, and typing in the search field filters that list. The loaded
 * adapter is kept in a static field so that the sound callback and the practice screen read the
 * same data. That field stays null until the load answers, which is why the search watcher checks
 * it first. The test categories come from a fragment that is added once into its container.
 */
package com.jalnotia.zhvocabcom;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnotia.zhvocabcom.adapter.PhraseAdapter;
import com.jalnotia.zhvocabcom.base.BaseActionBarActivity;
import com.jalnotia.zhvocabcom.common.Util;
import com.jalnotia.zhvocabcom.controller.ServerDataController;
import com.jalnotia.zhvocabcom.database.BookMarkDB;
import com.jalnotia.zhvocabcom.entry.GeneralEntry;
import com.jalnotia.zhvocabcom.fragment.TestFragment;
import com.jalnotia.zhvocabcom.interfaceobject.OnClickPhrase;

import eaglecs.lib.common.WebserviceMess;

import java.util.ArrayList;

/**
 * The launcher: the phrase list with its search field, and the test categories below it.
 */
public class HomeActivity extends BaseActionBarActivity implements OnClickPhrase {

    /**
     * Home's phrase list. PracticePhraseActivity in search mode reads the current search results
     * from it.
     */
    static PhraseAdapter phraseAdapter;

    ListView listPhrase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initImageLoader(this);
        getAppList();

        listPhrase = findViewById(R.id.list_phrase);
        EditText edtSearch = findViewById(R.id.edt_search);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before the phrases arrive is dropped, since there is no adapter yet
                // to filter.
                if (phraseAdapter == null) return;
                // Search mode is set before filtering, so the adapter knows its rows are search
                // results, for example after typing "HELLO". Clearing the field to length 0 turns
                // search mode off again.
                phraseAdapter.setSearch(s.length() > 0);
                phraseAdapter.getFilter().filter(s);
            }
        });

        WebserviceMess mess = new WebserviceMess();
        // Message id 1 asks ServerDataController for every phrase in data.txt.
        mess.setMessId(1);
        new ServerDataController(this, new Handler(message -> {
            @SuppressWarnings("unchecked")
            ArrayList<GeneralEntry> phrases = (ArrayList<GeneralEntry>) ((WebserviceMess) message.obj).getData();
            // The remind flags are set before the adapter is built, so the first rows drawn
            // already show their bookmarks.
            new BookMarkDB(this).setCategoryBookMark(phrases);
            phraseAdapter = new PhraseAdapter(this, 0, phrases, this);
            listPhrase.setAdapter(phraseAdapter);
            return false;
        }), mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // On recreation the fragment manager restores the fragment itself, and adding it again
        // here would stack a second one.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container_test, new TestFragment()).commit();
    }

    @Override
    public void playSoundSd(int position) {
        // The position indexes the adapter's current data, so during a search it is a row of the
        // results. The sound file is mp3/ plus the entry's mp3 name plus .m4a, under the app's
        // external files folder.
        playSoundSd("mp3/" + phraseAdapter.getData().get(position).getMp3() + ".m4a");
    }

    @Override
    public void playSoundSd(String path) {
        Util.playSoundSd(this, path);
    }

    @Override
    public void playSoundAsset(String name) {
        Util.playSoundAsset(this, name);
    }
}
