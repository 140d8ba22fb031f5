/*
 * Static helpers: one opens a translation page through a view intent, and two play sounds through
 * a single shared MediaPlayer. Each play goes through newMediaPlayer, which releases the previous
 * player, and then sets a data source, prepares and starts. So starting a new sound always stops
 * the one before it.
 */
package com.jalnotia.zhvocabcom.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Shared helpers: translation and the sounds of Home, the quiz and practice.
 */
public class Util {

    /**
     * The sound playing now. A new sound releases it.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Opens a translation of the text from fromLanguage into the device's language.
     */
    public static void translate(Activity activity, String text, String fromLanguage) {
        // The target language is the device's language code, such as en, and sl is the source
        // language passed in, such as zh.
        Uri uri = Uri.parse("https://translate.google.com/").buildUpon()
                .appendQueryParameter("sl", fromLanguage)
                .appendQueryParameter("tl", Locale.getDefault().getLanguage())
                .appendQueryParameter("text", text).build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Plays the file at this path under the app's external files folder. Nothing plays while the
     * file is not there.
     */
    public static void playSoundSd(Context context, String path) {
        // getExternalFilesDir(null) is the app's own external folder, and path is relative to it,
        // for example mp3/goodbye.m4a.
        File file = new File(context.getExternalFilesDir(null), path);
        if (!file.exists()) return;
        try {
            newMediaPlayer().setDataSource(file.getPath());
            startMediaPlayer();
        } catch (IOException e) {
            Log.e("Util", "Can't play " + file, e);
        }
    }

    public static void playSoundAsset(Context context, String name) {
        try (AssetFileDescriptor afd = context.getAssets().openFd(name)) {
            // The offset and length select the asset inside the packed file that openFd returns.
            newMediaPlayer().setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            startMediaPlayer();
        } catch (IOException e) {
            Log.e("Util", "Can't play " + name, e);
        }
    }

    private static MediaPlayer newMediaPlayer() {
        // If a failed prepare left the old player in the field, it is released here on the next
        // play.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        return mediaPlayer;
    }

    private static void startMediaPlayer() throws IOException {
        // prepare is synchronous and throws IOException on an unreadable source, which skips start
        // and lands in the caller's catch.
        mediaPlayer.prepare();
        mediaPlayer.start();
    }
}
