/*
 * Base for the test question fragments: it keeps an OnClickPhrase callback set by the host and
 * routes sound playback through it, and each helper does nothing until that callback is set.
 */
package com.jalnotia.zhvocabcom.fragment.test;

import android.app.Fragment;

import com.jalnotia.zhvocabcom.interfaceobject.OnClickPhrase;

public class BaseTestFragment extends Fragment {
    public OnClickPhrase onClickPhrase;

    public void setOnClickPhrase(OnClickPhrase onClickPhrase) {
        this.onClickPhrase = onClickPhrase;
    }

    /**
     * Feedback sounds are named assets played through playSoundAsset, while question audio goes
     * through playSoundSd.
     */
    protected void playIncorrect(){
        if (onClickPhrase != null){
            onClickPhrase.playSoundAsset("incorrect.mp3");
        }
    }
    protected void playCorrect(){
        if (onClickPhrase != null){
            onClickPhrase.playSoundAsset("correct.mp3");
        }
    }

    protected void playSound(String path){
        if (onClickPhrase != null){
            onClickPhrase.playSoundSd(path);
        }
    }
    protected void playSound(){
        if (onClickPhrase != null){
            onClickPhrase.playSoundSd("");
        }
    }
}
