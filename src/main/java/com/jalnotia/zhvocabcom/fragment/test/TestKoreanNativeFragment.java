/*
 * Asks one multiple-choice question. It shows a phrase title and four answer slots holding that
 * phrase's translation and three distractor translations, with the correct one placed in a random
 * slot. The four entries arrive through newInstance arguments and are kept across recreation
 * through the saved state. A tap passes the slot's text to next, which updates the score in
 * TestActivity and plays feedback through the base class. On the first correct answer it reveals
 * the pinyin, highlights the right slot and asks the activity for the next question two seconds
 * later.
 */
package com.jalnotia.zhvocabcom.fragment.test;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import com.jalnotia.zhvocabcom.R;
import com.jalnotia.zhvocabcom.TestActivity;
import com.jalnotia.zhvocabcom.entry.GeneralEntry;

import eaglecs.lib.common.UtilRandom;

public class TestKoreanNativeFragment extends BaseTestFragment implements View.OnClickListener {
    private View fragment;
    private CircleButton cbPlaySound;
    private TextView tvLanguage, tvPinyin;
    private TextView tvAnswer1,tvAnswer2,tvAnswer3,tvAnswer4;
    private GeneralEntry currentPhraseEntry, ran2Entry, ran3Entry, ran4Entry;
    boolean isCorrect = false;

    /**
     * Stores all four entries as Serializable arguments under the same keys that onCreate and
     * onSaveInstanceState use.
     */
    public static TestKoreanNativeFragment newInstance(GeneralEntry currentPhraseEntry,
                                                       GeneralEntry ran2Entry, GeneralEntry ran3Entry, GeneralEntry ran4Entry) {
        TestKoreanNativeFragment fragment = new TestKoreanNativeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_PHRASE_ENTRY", currentPhraseEntry);
        bundle.putSerializable("EXTRA_PHRASE_RAN2_ENTRY", ran2Entry);
        bundle.putSerializable("EXTRA_PHRASE_RAN3_ENTRY", ran3Entry);
        bundle.putSerializable("EXTRA_PHRASE_RAN4_ENTRY", ran4Entry);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentPhraseEntry = (GeneralEntry) bundle.getSerializable("EXTRA_PHRASE_ENTRY");
            ran2Entry = (GeneralEntry) bundle.getSerializable("EXTRA_PHRASE_RAN2_ENTRY");
            ran3Entry = (GeneralEntry) bundle.getSerializable("EXTRA_PHRASE_RAN3_ENTRY");
            ran4Entry = (GeneralEntry) bundle.getSerializable("EXTRA_PHRASE_RAN4_ENTRY");
        }
        // Saved state is read after the arguments, so when both exist the saved copies win.
        if (savedInstanceState != null) {
            currentPhraseEntry = (GeneralEntry) savedInstanceState.getSerializable("EXTRA_PHRASE_ENTRY");
            ran2Entry = (GeneralEntry) savedInstanceState.getSerializable("EXTRA_PHRASE_RAN2_ENTRY");
            ran3Entry = (GeneralEntry) savedInstanceState.getSerializable("EXTRA_PHRASE_RAN3_ENTRY");
            ran4Entry = (GeneralEntry) savedInstanceState.getSerializable("EXTRA_PHRASE_RAN4_ENTRY");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("EXTRA_PHRASE_ENTRY", currentPhraseEntry);
        outState.putSerializable("EXTRA_PHRASE_RAN2_ENTRY", ran2Entry);
        outState.putSerializable("EXTRA_PHRASE_RAN3_ENTRY", ran3Entry);
        outState.putSerializable("EXTRA_PHRASE_RAN4_ENTRY", ran4Entry);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        fragment = inflater.inflate(
                R.layout.fragment_test_korean_native, container, false);
        cbPlaySound = fragment.findViewById(R.id.ic_speak);
        tvAnswer1 = fragment.findViewById(R.id.tv_answer1);
        tvAnswer2 = fragment.findViewById(R.id.tv_answer2);
        tvAnswer3 = fragment.findViewById(R.id.tv_answer3);
        tvAnswer4 = fragment.findViewById(R.id.tv_answer4);
        tvPinyin = fragment.findViewById(R.id.tvyinpin);
        tvLanguage = fragment.findViewById(R.id.tvLanguage);
        // Plays the question's audio from the relative path mp3/<mp3>.m4a through playSoundSd.
        cbPlaySound.setOnClickListener(v -> {
            playSound("mp3/" + currentPhraseEntry.getMp3() + ".m4a");
        });
        tvAnswer1.setOnClickListener(this);
        tvAnswer2.setOnClickListener(this);
        tvAnswer3.setOnClickListener(this);
        tvAnswer4.setOnClickListener(this);
        initQuestion();
        return fragment;
    }



    public void initQuestion() {
        // Returns early when detached; when called from onCreateView the fragment is already
        // added.
        if (!isAdded()) return;
        tvPinyin.setText("");
        tvLanguage.setText(currentPhraseEntry.getTitle());
        // Resets every slot's background, which clears any correct-answer highlight left from an
        // earlier call.
        tvAnswer1.setBackgroundResource(R.drawable.layer_card_background_selector_answer);
        tvAnswer2.setBackgroundResource(R.drawable.layer_card_background_selector_answer);
        tvAnswer3.setBackgroundResource(R.drawable.layer_card_background_selector_answer);
        tvAnswer4.setBackgroundResource(R.drawable.layer_card_background_selector_answer);
        // The value picks the slot that holds the correct translation, while the distractors keep
        // their order: for 2 the slots read ran2, ran3, current, ran4.
        int random = UtilRandom.random(0, 3);
        switch (random) {
            case 0:
                tvAnswer1.setText(currentPhraseEntry.getTranslate());
                tvAnswer2.setText(ran2Entry.getTranslate());
                tvAnswer3.setText(ran3Entry.getTranslate());
                tvAnswer4.setText(ran4Entry.getTranslate());
                break;
            case 1:
                tvAnswer1.setText(ran2Entry.getTranslate());
                tvAnswer2.setText(currentPhraseEntry.getTranslate());
                tvAnswer3.setText(ran3Entry.getTranslate());
                tvAnswer4.setText(ran4Entry.getTranslate());
                break;
            case 2:
                tvAnswer1.setText(ran2Entry.getTranslate());
                tvAnswer2.setText(ran3Entry.getTranslate());
                tvAnswer3.setText(currentPhraseEntry.getTranslate());
                tvAnswer4.setText(ran4Entry.getTranslate());
                break;
            case 3:
                tvAnswer1.setText(ran2Entry.getTranslate());
                tvAnswer2.setText(ran3Entry.getTranslate());
                tvAnswer3.setText(ran4Entry.getTranslate());
                tvAnswer4.setText(currentPhraseEntry.getTranslate());
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (!isAdded()) return;
        switch (v.getId() ){
            case R.id.tv_answer1:{
                next(tvAnswer1.getText().toString());
                break;
            }
            case R.id.tv_answer2:{
                next(tvAnswer2.getText().toString());
                break;
            }
            case R.id.tv_answer3:{
                next(tvAnswer3.getText().toString());
                break;
            }
            case R.id.tv_answer4:{
                next(tvAnswer4.getText().toString());
                break;
            }
        }
    }

    /**
     * Correctness is decided by comparing text, so a distractor whose translation equals the
     * current one also counts as correct.
     */
    private boolean next(String answer) {
        if (!isAdded())return false;
        // A null answer is scored as wrong, but it also reveals the answer and moves on.
        if (answer == null) {
            playIncorrect();
            ((TestActivity)getActivity()).updateTextCoin();
            ((TestActivity)getActivity()).updateScore(-3);
            initNewQuestion();
            return false;
        }
        // Each wrong tap costs 3 points and leaves the question open, so repeated wrong taps keep
        // subtracting.
        if (!answer.equals(currentPhraseEntry.getTranslate())) {
            playIncorrect();
            ((TestActivity)getActivity()).updateTextCoin();
            ((TestActivity)getActivity()).updateScore(-3);
            return false;
        }
        ((TestActivity)getActivity()).updateTextCoin();
        // isCorrect guards the reward: only the first correct tap adds 5 points and schedules the
        // next question, and later taps during the delay only refresh the coin text.
        if (!isCorrect) {
            ((TestActivity)getActivity()).updateScore(5);
            playCorrect();
            initNewQuestion();
        }
        isCorrect = true;
        return true;
    }

    private void initNewQuestion() {
        tvPinyin.setText(currentPhraseEntry.getPinyin());
        // Highlights the first slot whose text matches the translation; if slots 1 to 3 do not
        // match, slot 4 is marked without a check.
        if (tvAnswer1.getText().equals(currentPhraseEntry.getTranslate())) {
            tvAnswer1.setBackgroundResource(R.drawable.background_answer_correct);
        } else if (tvAnswer2.getText().equals(currentPhraseEntry.getTranslate())) {
            tvAnswer2.setBackgroundResource(R.drawable.background_answer_correct);
        } else if (tvAnswer3.getText().equals(currentPhraseEntry.getTranslate())) {
            tvAnswer3.setBackgroundResource(R.drawable.background_answer_correct);
        } else {
            tvAnswer4.setBackgroundResource(R.drawable.background_answer_correct);
        }

        // After 2000 ms the activity advances; the isAdded check skips the cast and the call if
        // the fragment was detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                ((TestActivity) getActivity()).nextQuestion();
            }
        }, 2000);
    }
}
