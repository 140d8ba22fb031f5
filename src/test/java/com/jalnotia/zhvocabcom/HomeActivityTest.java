/*
 * Runs HomeActivity under Robolectric and checks the launcher end to end: the data loaded from
 * data.txt, the phrase rows, search, bookmarks kept across launches, sounds, the screens that rows
 * open, and where banner and native ads go. Loading and filtering finish on other threads, so
 * launch and the search test wait with idleUntil, which alternates short sleeps with idling the
 * main looper. Static fields outlive an activity, so each test starts from freshStart and a new
 * launch, and a test may launch again to check what persists.
 */
package com.jalnotia.zhvocabcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalnotia.zhvocabcom.adapter.PhraseAdapter;
import com.jalnotia.zhvocabcom.base.BaseActionBarActivity;
import com.jalnotia.zhvocabcom.database.BookMarkDB;
import com.jalnotia.zhvocabcom.entry.GeneralEntry;
import com.jalnotia.zhvocabcom.fragment.TestFragment;

import eaglecs.lib.awabeapp.DefJalnotiaApp;
import eaglecs.lib.common.UtilRandom;
import eaglecs.lib.controler.ReferenceControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    ActivityController<HomeActivity> controller;
    HomeActivity home;
    ListView phrases, categories;
    PhraseAdapter adapter;

    /**
     * Runs the main looper until done holds; the app's data and search work on other threads.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, before the final assert fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more so that a timeout fails here, not later in a
        // confusing assert.
        assertTrue(done.getAsBoolean());
    }

    /**
     * The state the app's static fields keep between tests, as on a fresh start.
     */
    static void freshStart() {
        // Without these resets, a test that sets testFill or pins the random generator would leak
        // that into later tests.
        AdRequest.testFill = false;
        UtilRandom.generator = new Random();
        DefJalnotiaApp.appList = null;
    }

    @Before
    public void setUp() throws InterruptedException {
        freshStart();
        launch();
    }

    private void launch() throws InterruptedException {
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        phrases = home.findViewById(R.id.list_phrase);
        categories = home.findViewById(R.id.listcategory);
        // Both the phrase list and the category list fill only after their loads answer.
        idleUntil(() -> phrases.getAdapter() != null && categories.getAdapter() != null);
        // One more idle runs anything still queued on the main thread before a test reads the
        // lists.
        shadowOf(Looper.getMainLooper()).idle();
        adapter = (PhraseAdapter) phrases.getAdapter();
    }

    private GeneralEntry category(int position) {
        return (GeneralEntry) categories.getAdapter().getItem(position);
    }

    private static int drawableId(View row, int id) {
        // Compares by the resource the drawable was made from, which the Robolectric shadow
        // records.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithPhrasesCategoriesAndAppList() throws InterruptedException {
        assertEquals("Test", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        // data.txt gives 15 phrases and 3 categories, and the second category is the restaurant
        // one.
        assertEquals(15, adapter.getCount());
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("At the restaurant", category(1).getTitle());
        assertNotNull(BaseActionBarActivity.imageloader);

        // Moving the looper clock on by five seconds lets delayed work run before waiting for the
        // app list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idleUntil(() -> DefJalnotiaApp.appList != null);
    }

    @Test
    public void phraseRowShowsItsEntryStarsAndHighlight() {
        // Row 4 becomes the reminder row and row 1 the current row, and each gets its own text
        // colour.
        adapter.setPosReminder(4);
        adapter.setIndexCurrent(1);
        View first = adapter.getView(0, null, phrases);
        assertEquals("你好", ((TextView) first.findViewById(R.id.tvkorean)).getText().toString());
        assertEquals("Hello", ((TextView) first.findViewById(R.id.tvtranslate)).getText().toString());
        // By data.txt, row 0 has all five stars on, row 4 has two, and row 14 has none.
        assertEquals(R.drawable.ic_star_on, drawableId(first, R.id.img_star5));
        assertEquals(R.drawable.ic_favorate_off, drawableId(first, R.id.img_fav));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_translate).getVisibility());
        // A row that is neither the reminder nor the current row keeps the default grey.
        assertEquals(home.getColor(R.color.grey_800), ((TextView) first.findViewById(R.id.tvkorean)).getCurrentTextColor());

        View reminder = adapter.getView(4, null, phrases);
        assertEquals(R.drawable.ic_star_on, drawableId(reminder, R.id.img_star2));
        assertEquals(R.drawable.ic_star_off, drawableId(reminder, R.id.img_star3));
        assertEquals(home.getColor(R.color.text_red_500_color), ((TextView) reminder.findViewById(R.id.tvkorean)).getCurrentTextColor());
        View current = adapter.getView(1, null, phrases);
        assertEquals(home.getColor(R.color.main_jalnotia), ((TextView) current.findViewById(R.id.tvkorean)).getCurrentTextColor());
        View noStars = adapter.getView(14, null, phrases);
        assertEquals(R.drawable.ic_star_off, drawableId(noStars, R.id.img_star1));
    }

    @Test
    public void searchNarrowsByTitleOrTranslationInAnyCase() throws InterruptedException {
        EditText search = home.findViewById(R.id.edt_search);
        // Upper-case input still matches the translation Hello, so the filter ignores case.
        search.setText("HELLO");
        idleUntil(() -> adapter.getCount() == 1);
        assertEquals("你好", ((GeneralEntry) adapter.getItem(0)).getTitle());
        assertTrue(adapter.isSearch());

        // Chinese text matches titles, and only the phrase with id 7 contains this one.
        search.setText("菜单");
        idleUntil(() -> adapter.getCount() == 1 && ((GeneralEntry) adapter.getItem(0)).getId() == 7);

        // An empty query brings back all 15 rows and leaves search mode.
        search.setText("");
        idleUntil(() -> adapter.getCount() == 15);
        assertFalse(adapter.isSearch());
    }

    @Test
    public void bookmarkTogglesAndSurvivesRestartWithoutFlaggingCategory() throws InterruptedException {
        // Tapping row 0's bookmark icon saves it, shows a toast and redraws the icon as on.
        adapter.getView(0, null, phrases).findViewById(R.id.img_fav).performClick();
        assertEquals(home.getString(R.string.add_remind_sucessful), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorate_on, drawableId(adapter.getView(0, null, phrases), R.id.img_fav));

        // A fresh launch reads the flag back from the database, while category 0, which shares the
        // id, stays unflagged.
        launch();
        assertTrue(((GeneralEntry) adapter.getItem(0)).isRemind());
        // Phrase 1 and category 1 share an id.
        assertFalse(category(0).isRemind());

        // A second tap removes the bookmark, and the next launch confirms it is gone.
        adapter.getView(0, null, phrases).findViewById(R.id.img_fav).performClick();
        assertEquals(home.getString(R.string.delete_remind), ShadowToast.getTextOfLatestToast());
        launch();
        assertFalse(((GeneralEntry) adapter.getItem(0)).isRemind());
    }

    @Test
    public void speakButtonPlaysThePhraseFileWhenItIsThere() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Without the file under the external files folder, the tap creates no player at all.
        adapter.getView(2, null, phrases).findViewById(R.id.ic_speak).performClick();
        assertTrue(players.isEmpty());

        File file = new File(home.getExternalFilesDir(null), "mp3/goodbye.m4a");
        // Row 2's sound is mp3/goodbye.m4a. Creating an empty file and registering media info for
        // its path lets the shadow player prepare it.
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo());
        adapter.getView(2, null, phrases).findViewById(R.id.ic_speak).performClick();
        // Exactly one player is made, it uses that path, and it is playing after prepare and
        // start.
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void rowOpensPracticeOnThatPhraseInListAndSearchMode() throws InterruptedException {
        // Row 2 opens practice on 再见, with the full list carried in the intent.
        adapter.getView(2, null, phrases).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PracticePhraseActivity.class.getName(), intent.getComponent().getClassName());
        PracticePhraseActivity practice = Robolectric.buildActivity(PracticePhraseActivity.class, intent).setup().get();
        assertEquals("再见", ((TextView) practice.findViewById(R.id.tvkorean)).getText().toString());

        ((EditText) home.findViewById(R.id.edt_search)).setText("water");
        idleUntil(() -> adapter.getCount() == 1);
        adapter.getView(0, null, phrases).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("EXTRA_IS_SEARCH", false));
        assertNull(intent.getSerializableExtra("EXTRA_PHRASE_LIST_DATA"));
        practice = Robolectric.buildActivity(PracticePhraseActivity.class, intent).setup().get();
        assertEquals("水", ((TextView) practice.findViewById(R.id.tvkorean)).getText().toString());
        assertEquals("shuǐ", ((TextView) practice.findViewById(R.id.tvyinpin)).getText().toString());
    }

    @Test
    public void translateIconOpensATranslationFromChinese() {
        // Row 1's translate icon sends the title 谢谢 with zh as the source language.
        adapter.getView(1, null, phrases).findViewById(R.id.img_translate).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("谢谢", intent.getData().getQueryParameter("text"));
        assertEquals("zh", intent.getData().getQueryParameter("sl"));
    }

    @Test
    public void categoryTapOpensQuizAndFlagShowsOnResume() {
        // Item 1 is the category with id 2, and the quiz receives it whole as a Serializable
        // extra.
        categories.performItemClick(null, 1, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((GeneralEntry) intent.getSerializableExtra("EXTRA_CATEFORY_ENTRY")).getId());

        // The bookmark is saved directly, then the activity is paused and resumed, which shows the
        // category list rereads its flags on resume. The other category and the phrase at row 1
        // stay unflagged, because the key includes the type.
        new BookMarkDB(home).addBookmarkEntry(category(1));
        controller.pause().resume();
        assertTrue(category(1).isRemind());
        assertFalse(category(0).isRemind());
        assertFalse(((GeneralEntry) adapter.getItem(1)).isRemind());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheGridAndNoAds() {
        GridView grid = home.findViewById(R.id.gridcategory);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, categories.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.ln_ads)).getChildCount());
    }

    @Test
    public void loadedNativeAdsArePlacedInTheCategoryList() throws InterruptedException {
        // With ads filling and every random draw pinned to 0, three ads join the three categories
        // in the order asserted below. An ad row shows the ad's headline and is disabled.
        AdRequest.testFill = true;
        UtilRandom.generator = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        launch();
        int[] types = new int[categories.getAdapter().getCount()];
        for (int i = 0; i < types.length; i++) types[i] = category(i).getType();
        assertEquals("[1, 10, 1, 10, 10, 1]", Arrays.toString(types));
        assertEquals("Ad 1", ((TextView) categories.getAdapter().getView(1, null, categories)
                .findViewById(R.id.tv_title)).getText().toString());
        assertFalse(categories.getAdapter().isEnabled(1));
    }

    @Test
    public void nativeAdsFitAListOfOneCategory() throws Exception {
        // Reflection cuts the fragment's private category list down to one and loads ads again, to
        // check that placement copes with a short list. Four rows result, and the last one is the
        // category.
        TestFragment fragment = (TestFragment) home.getSupportFragmentManager().findFragmentById(R.id.container_test);
        Field list = TestFragment.class.getDeclaredField("lstcategory");
        list.setAccessible(true);
        ((List<?>) list.get(fragment)).subList(1, 3).clear();
        Method loadNativeAds = TestFragment.class.getDeclaredMethod("loadNativeAds");
        loadNativeAds.setAccessible(true);
        AdRequest.testFill = true;
        loadNativeAds.invoke(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, categories.getAdapter().getCount());
        assertEquals(1, category(3).getType());
    }

    @Test
    public void noNativeAdLoadedAddsBannerAndProGetsNeither() throws InterruptedException {
        // With no native ad filled, the banner takes the ads container.
        ViewGroup lnAds = home.findViewById(R.id.ln_ads);
        assertEquals(1, lnAds.getChildCount());
        assertTrue(lnAds.getChildAt(0) instanceof AdView);

        // With the pro flag set, a relaunch adds neither a banner nor native ads, even though ads
        // would fill.
        ReferenceControl.setBooleanValue(home, ReferenceControl.KEY_PRO_ACTIVE, true);
        AdRequest.testFill = true;
        launch();
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.ln_ads)).getChildCount());
        // Only the 3 plain categories remain in the list.
        assertEquals(3, categories.getAdapter().getCount());
    }
}
