/*
 * Base for action-bar activities that closes on back, fetches the shared promo app list once, and
 * holds one process-wide image loader. initImageLoader must run before displayImage or
 * displayImagePhrase, which otherwise do nothing. The list fetched into DefJalnotiaApp.appList is
 * what getAppEntryAdmod searches.
 */
package com.jalnotia.zhvocabcom.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnotia.zhvocabcom.R;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import eaglecs.lib.awabeapp.AppEntry;
import eaglecs.lib.awabeapp.JalnotiaAppController;
import eaglecs.lib.awabeapp.DefJalnotiaApp;
import eaglecs.lib.common.UtilFunction;
import eaglecs.lib.common.WebserviceMess;
import eaglecs.lib.controler.ReferenceControl;

import java.util.ArrayList;

public class BaseActionBarActivity extends AppCompatActivity {

    /**
     * Null until initImageLoader runs; shared by all instances through the static methods.
     */
    public static ImageLoader imageloader = null;

    public static DisplayImageOptions optionsImagePhrase = null;
    static {
        // Built once when the class loads. The app icon shows while a phrase image loads and when
        // it fails, and results are cached in memory and on disk.
        optionsImagePhrase = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_jalnotia)
                .showImageOnLoading(R.drawable.ic_jalnotia)
                .displayer(new FadeInBitmapDisplayer(200))
                .delayBeforeLoading(5).cacheInMemory(true)
                .considerExifParams(true).cacheOnDisk(true).build();
    }

    /**
     * Closes the activity on back press.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    protected void getAppList() {
        // Skips the request when another screen has already filled the shared list.
        if (DefJalnotiaApp.appList != null && DefJalnotiaApp.appList.size() > 0)
            return;

        // The request starts 5000 ms after this call on the thread pool, and its result is written
        // to DefJalnotiaApp.appList when the handler receives the reply.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                WebserviceMess mess = new WebserviceMess();
                mess.setMessId(0);
                new JalnotiaAppController(BaseActionBarActivity.this, new Handler(new Handler.Callback() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public boolean handleMessage(Message message) {
                        // Replaces the shared list with whatever the reply carries.
                        DefJalnotiaApp.appList = (ArrayList<AppEntry>) ((WebserviceMess) message.obj).getData();
                        return false;
                    }
                }), mess)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }, 5000);
    }

    /**
     * Returns the first listed app that is not installed and whose stored counter for its package
     * is below 1, or null when the list is empty or not yet loaded.
     */
    protected AppEntry getAppEntryAdmod() {
        if (DefJalnotiaApp.appList == null || DefJalnotiaApp.appList.size() == 0)
            return null;

        for (AppEntry entry : DefJalnotiaApp.appList) {
            if (!UtilFunction.isAppInstall(this, entry.getStrpackage())
                    && ReferenceControl.getIntValue(this, entry.getStrpackage()) < 1)
                return entry;
        }
        return null;
    }

    /**
     * Khoi tao anh cho connect va cache
     */
    public static void initImageLoader(Context mContext) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(200))
                .delayBeforeLoading(5).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(false).bitmapConfig(Bitmap.Config.ARGB_8888)
                .handler(new Handler()).build();
        // Two loader threads take requests in FIFO order, with a 1 MB LRU memory cache and one
        // cached size per image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext).threadPoolSize(2).threadPriority(4)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(1 * 1024 * 1024))
                .memoryCacheSize(1 * 1024 * 1024).memoryCacheSizePercentage(13)
                .imageDownloader(new BaseImageDownloader(mContext))
                .defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(config);
        // Stored only after init, so the display helpers never reach an unconfigured loader.
        imageloader = ImageLoader.getInstance();
    }

    public static void displayImage(String url, ImageView imgview) {
        if (imageloader != null) {
            imageloader.displayImage(url, imgview);
        }
    }

    /**
     * Same as displayImage but with the phrase options, so a placeholder icon shows instead of a
     * blank view.
     */
    public static void displayImagePhrase(String url, ImageView imgview) {
        if (imageloader != null) {
            imageloader.displayImage(url, imgview, optionsImagePhrase);
        }
    }
}
