/*
 * Lets phrase rows and quiz pages ask their host activity to play a sound. HomeActivity and
 * TestActivity each resolve a row position against their own list and hand the file work to Util.
 */
package com.jalnotia.zhvocabcom.interfaceobject;

/**
 * Sound requests from the phrase rows and the quiz pages.
 */
public interface OnClickPhrase {
    /**
     * Plays the sound of the phrase at this row.
     */
    void playSoundSd(int position);

    /**
     * Plays the file at this path under the app's external files folder.
     */
    void playSoundSd(String path);

    /**
     * Plays an asset from the app's package, found by its name.
     */
    void playSoundAsset(String name);
}
