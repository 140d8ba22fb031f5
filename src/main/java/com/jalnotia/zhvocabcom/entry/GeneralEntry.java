/*
 * Holds one row of data with plain getters and setters. ServerDataController fills it from
 * data.txt, BookMarkDB sets its remind flag, and activities pass it through intents as a
 * Serializable. The type field tells the kinds apart: TYPE_PHRASE is 0, TYPE_CATEGORY is 1, and 10
 * is an ad row.
 */
package com.jalnotia.zhvocabcom.entry;

import com.google.android.gms.ads.nativead.NativeAd;

import java.io.Serializable;

/**
 * One row of the app's data: a phrase, a test category, or (type 10) a native ad placed in the
 * category list. The ad is not serialized.
 */
public class GeneralEntry implements Serializable {

    /**
     * These values are stored in the bookmark table's type column, so changing them would unlink
     * existing bookmarks.
     */
    public static final int TYPE_PHRASE = 0;
    public static final int TYPE_CATEGORY = 1;

    private int id;
    private int type;
    private String title;
    private String pinyin;
    private String translate;
    private String image;
    private String mp3;
    /**
     * Parsed from the seventh field of a phrase line; categories keep 0.
     */
    private int star;
    private boolean remind = false;
    /**
     * This class has no setter for it, so it stays true.
     */
    private boolean showTranslate = true;
    /**
     * An entry passed through an intent therefore arrives with this field set to null.
     */
    private transient NativeAd unifiedNativeAd;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean isShowTranslate() {
        return showTranslate;
    }

    public NativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }

    public void setUnifiedNativeAd(NativeAd unifiedNativeAd) {
        this.unifiedNativeAd = unifiedNativeAd;
    }
}
