/*
 * Runs a quiz over one category. It asks ServerDataController (message id 3) for that category's
 * phrases, and nextQuestion then walks them by index, each time replacing the question fragment
 * with the phrase and three other phrases as choices. The fragment calls back through
 * OnClickPhrase for sounds, and updateScore adds to the score shown in the coin view. When the
 * index passes the end, the category is bookmarked, which marks it done in the category list, and
 * the activity finishes.
 */
package com.jalnotia.zhvocabcom;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.jalnotia.zhvocabcom.base.BaseActivity;
import com.jalnotia.zhvocabcom.common.Util;
import com.jalnotia.zhvocabcom.controller.ServerDataController;
import com.jalnotia.zhvocabcom.database.BookMarkDB;
import com.jalnotia.zhvocabcom.entry.GeneralEntry;
import com.jalnotia.zhvocabcom.fragment.test.TestKoreanNativeFragment;
import com.jalnotia.zhvocabcom.interfaceobject.OnClickPhrase;

import eaglecs.lib.common.WebserviceMess;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The quiz of one category: a question for each of its phrases, in order. After the last one the
 * category is saved as done and the screen closes.
 */
public class TestActivity extends BaseActivity implements OnClickPhrase {

    GeneralEntry categoryEntry;
    ArrayList<GeneralEntry> lstPhrase;
    /**
     * Starts at -1 so that the first call to nextQuestion moves to 0.
     */
    int indexQuestion = -1;
    int score = 0;
    TextView tvCoin;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        tvCoin = findViewById(R.id.tv_coin);
        // Shows the starting score of 0 before any question loads.
        updateTextCoin();

        categoryEntry = (GeneralEntry) getIntent().getSerializableExtra("EXTRA_CATEFORY_ENTRY");
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(3);
        // The category id becomes the request data, and the controller compares it with the id of
        // each category line.
        mess.setData(categoryEntry.getId());
        new ServerDataController(this, new Handler(message -> {
            lstPhrase = (ArrayList<GeneralEntry>) ((WebserviceMess) message.obj).getData();
            // The first question is built only once the phrases have arrived.
            nextQuestion();
            return false;
        }), mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        initAds(true, true);
    }

    public void updateTextCoin() {
        tvCoin.setText(String.valueOf(score));
    }

    public void updateScore(int value) {
        // Adds value to the running score and then redraws the coin text to match.
        score += value;
        updateTextCoin();
    }

    public void nextQuestion() {
        indexQuestion++;
        // For a category of 5 phrases, the sixth call sees index 5 and ends the quiz. The insert
        // ignores a category that is already saved.
        if (indexQuestion >= lstPhrase.size()) {
            new BookMarkDB(this).addBookmarkEntry(categoryEntry);
            finish();
            return;
        }
        // The three wrong choices are other phrases of the category, drawn at random.
        GeneralEntry entry = lstPhrase.get(indexQuestion);
        // This is a copy, so removing and shuffling leave the question order in lstPhrase
        // unchanged.
        ArrayList<GeneralEntry> others = new ArrayList<>(lstPhrase);
        // remove uses equals, which GeneralEntry does not override, so this drops that same
        // object.
        others.remove(entry);
        Collections.shuffle(others);
        TestKoreanNativeFragment fragment = TestKoreanNativeFragment.newInstance(
                entry, others.get(0), others.get(1), others.get(2));
        fragment.setOnClickPhrase(this);
        getFragmentManager().beginTransaction().replace(R.id.container_question, fragment).commit();
    }

    @Override
    public void playSoundSd(int position) {
        // The position indexes lstPhrase, the whole category in quiz order.
        playSoundSd("mp3/" + lstPhrase.get(position).getMp3() + ".m4a");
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
