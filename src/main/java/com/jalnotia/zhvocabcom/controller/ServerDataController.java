/*
 * Parses data.txt on an AsyncTask background thread and posts the result back. doInBackground
 * reads every line and tracks the id of the last category line seen, so each phrase knows its
 * category, and keeps only the entries the message id asks for. The same message object carries
 * the request in and the result out, with its data replaced by the list. onPostExecute runs on the
 * main thread and sends that object to the handler, using the message id as the what code.
 */
package com.jalnotia.zhvocabcom.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.jalnotia.zhvocabcom.entry.GeneralEntry;

import eaglecs.lib.common.WebserviceMess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the app's data from the asset data.txt and answers on the handler with the message
 * holding the list its id asks for: 1 = every phrase, 2 = the test categories, 3 = the phrases of
 * the category whose id is the message's data.
 * <p>
 * In data.txt a line "id, title" (tab separated) starts a category, and each line "id, title,
 * pinyin, translation, image, mp3, stars" below it is one of its phrases.
 */
public class ServerDataController extends AsyncTask<Void, Void, WebserviceMess> {
    private final Context mContext;
    private final Handler handler;
    private final WebserviceMess mess;

    public ServerDataController(Context mContext, Handler handler, WebserviceMess mess) {
        // The application context keeps the task from holding an activity while it runs.
        this.mContext = mContext.getApplicationContext();
        this.handler = handler;
        this.mess = mess;
    }

    @Override
    protected WebserviceMess doInBackground(Void... voids) {
        ArrayList<GeneralEntry> result = new ArrayList<>();
        // Phrases that come before the first category line count as category 0.
        int categoryId = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                mContext.getAssets().open("data.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                GeneralEntry entry = new GeneralEntry();
                entry.setId(Integer.parseInt(fields[0]));
                entry.setTitle(fields[1]);
                // Two fields mark a category line, such as 2, a tab, and a title. Any other line
                // is read as a phrase with seven fields.
                if (fields.length == 2) {
                    entry.setType(GeneralEntry.TYPE_CATEGORY);
                    categoryId = entry.getId();
                    if (mess.getMessId() == 2) result.add(entry);
                    continue;
                }
                entry.setType(GeneralEntry.TYPE_PHRASE);
                entry.setPinyin(fields[2]);
                entry.setTranslate(fields[3]);
                entry.setImage(fields[4]);
                entry.setMp3(fields[5]);
                entry.setStar(Integer.parseInt(fields[6]));
                if (mess.getMessId() == 1
                        || (mess.getMessId() == 3 && mess.getData().equals(categoryId)))
                    result.add(entry);
            }
        } catch (IOException e) {
            // On a read error, the entries parsed up to that point are still returned.
            Log.e("ServerDataController", "Can't read data.txt", e);
        }
        // The request data is overwritten here, so the category id can no longer be read from the
        // message once the task is done.
        mess.setData(result);
        return mess;
    }

    @Override
    protected void onPostExecute(WebserviceMess result) {
        // The message's obj is the WebserviceMess itself, which both activities cast back.
        handler.sendMessage(handler.obtainMessage(result.getMessId(), result));
    }
}
