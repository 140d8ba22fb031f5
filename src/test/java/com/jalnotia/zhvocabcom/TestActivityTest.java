/*
 * Drives TestActivity under Robolectric for a category entry with id 1. It checks question order,
 * four distinct choices, coin scoring, pinyin and sound on answers, the bookmark left at the end,
 * the banner that pro mode hides, and what finishing the screen starts. Each test begins with
 * HomeActivityTest.freshStart. It then sets any static or stored state it relies on before calling
 * launchQuiz, which builds a new activity each time.
 */
package com.jalnotia.zhvocabcom;

import static com.jalnotia.zhvocabcom.HomeActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalnotia.zhvocabcom.database.BookMarkDB;
import com.jalnotia.zhvocabcom.entry.GeneralEntry;

import eaglecs.lib.awabeapp.AdmodJalnotiaAppActivity;
import eaglecs.lib.awabeapp.AppEntry;
import eaglecs.lib.awabeapp.DefJalnotiaApp;
import eaglecs.lib.awabeapp.RatingJalnotiaAppActivity;
import eaglecs.lib.common.UtilRandom;
import eaglecs.lib.controler.ReferenceControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    static final int[] ANSWERS = {R.id.tv_answer1, R.id.tv_answer2, R.id.tv_answer3, R.id.tv_answer4};
    /**
     * Right answers in question order: question i expects TRANSLATIONS.get(i), and every shown
     * choice must come from this list.
     */
    static final List<String> TRANSLATIONS = Arrays.asList("Hello", "Thank you", "Goodbye", "Good morning", "Sorry");

    final Context app = RuntimeEnvironment.getApplication();
    GeneralEntry greetings = new GeneralEntry();
    TestActivity quiz;

    @Before
    public void setUp() {
        HomeActivityTest.freshStart();
        // Gives every media data source empty media info; without a registered provider the shadow
        // player rejects data sources it does not know.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        greetings.setId(1);
        greetings.setType(GeneralEntry.TYPE_CATEGORY);
    }

    private void launchQuiz() throws InterruptedException {
        Intent intent = new Intent(app, TestActivity.class).putExtra("EXTRA_CATEFORY_ENTRY", greetings);
        quiz = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        // Waits for the question fragment, then idles the main looper once more so work it posted
        // has run before any view is read.
        idleUntil(() -> quiz.getFragmentManager().findFragmentById(R.id.container_question) != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    @Test
    public void quizScoresEachQuestionAndMarksTheCategoryAtTheEnd() throws InterruptedException {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        launchQuiz();
        List<String> titles = Arrays.asList("你好", "谢谢", "再见", "早上好", "对不起");
        for (int question = 0; question < titles.size(); question++) {
            assertEquals(titles.get(question), text(R.id.tvLanguage));
            String right = TRANSLATIONS.get(question);
            HashSet<String> shown = new HashSet<>();
            TextView rightView = null, wrongView = null;
            for (int id : ANSWERS) {
                TextView view = quiz.findViewById(id);
                shown.add(view.getText().toString());
                if (view.getText().toString().equals(right)) rightView = view;
                else wrongView = view;
            }
            // Four distinct choices drawn from five translations means exactly one translation is
            // left out of each question.
            assertEquals(4, shown.size());
            assertTrue(TRANSLATIONS.containsAll(shown));

            // Worked score: a wrong click gives -3 and the right one then adds 5, reaching 2. The
            // four later right answers add 5 each, so 2 + 4 × 5 = 22 at the end.
            if (question == 0) {
                wrongView.performClick();
                assertEquals("-3", text(R.id.tv_coin));
                assertEquals("", text(R.id.tvyinpin));
                assertEquals(1, players.size());
                rightView.performClick();
                assertEquals("2", text(R.id.tv_coin));
                assertEquals("nǐ hǎo", text(R.id.tvyinpin));
                assertEquals(2, players.size());
                // One second after the right answer the first question still shows, yet two
                // seconds suffice for the others. So, if every question waits alike, the move
                // comes after more than one second and at most two.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals("你好", text(R.id.tvLanguage));
            } else {
                rightView.performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals("22", text(R.id.tv_coin));
        assertTrue(quiz.isFinishing());
        // The saved mark is read back through BookMarkDB into a list holding the entry, so
        // isRemind reports whether the finished category was bookmarked.
        ArrayList<GeneralEntry> saved = new ArrayList<>(Arrays.asList(greetings));
        new BookMarkDB(app).setCategoryBookMark(saved);
        assertTrue(saved.get(0).isRemind());
    }

    @Test
    public void plainScreenShowsBannerUnlessPro() throws InterruptedException {
        launchQuiz();
        ViewGroup lnAds = quiz.findViewById(R.id.ln_ads);
        assertEquals(1, lnAds.getChildCount());
        assertTrue(lnAds.getChildAt(0) instanceof AdView);

        ReferenceControl.setBooleanValue(app, ReferenceControl.KEY_PRO_ACTIVE, true);
        launchQuiz();
        assertEquals(0, ((ViewGroup) quiz.findViewById(R.id.ln_ads)).getChildCount());
    }

    /**
     * nextInt(bound) returns min(value, bound - 1). With value 9, random(0, 3) gives 3 and
     * random(0, 20) gives 9, while value 0 always gives min.
     */
    private static void drawAlways(int value) {
        UtilRandom.generator = new Random() {
            @Override
            public int nextInt(int bound) {
                return Math.min(value, bound - 1);
            }
        };
    }

    @Test
    public void leavingShowsTheLoadedInterstitial() throws InterruptedException {
        // Fills ad loads before launch, so an interstitial can be ready when finish runs; the
        // stub's show puts up the toast checked below.
        AdRequest.testFill = true;
        drawAlways(9);
        launchQuiz();
        quiz.finish();
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWithoutInterstitialFallsBackToRatingThenPromotedApp() throws InterruptedException {
        // With every draw at its lowest, finishing is expected to open the rating screen.
        drawAlways(0);
        launchQuiz();
        quiz.finish();
        assertEquals(RatingJalnotiaAppActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());

        // Skipping the rating and counting com.example.shown as shown once leaves
        // com.example.fresh as the expected pick over the app's own package.
        ReferenceControl.setBooleanValue(app, DefJalnotiaApp.KEY_SKIP_RATING_APP, true);
        ReferenceControl.setIntValue(app, "com.example.shown", 1);
        DefJalnotiaApp.appList = new ArrayList<>(Arrays.asList(new AppEntry(app.getPackageName()),
                new AppEntry("com.example.shown"), new AppEntry("com.example.fresh")));
        launchQuiz();
        quiz.finish();
        Intent intent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(AdmodJalnotiaAppActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.example.fresh", ((AppEntry) intent.getSerializableExtra("EXTRA_APP_ENTRY")).getStrpackage());

        // No active network makes UtilFunction.isOnline false, and finishing then starts no
        // activity at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launchQuiz();
        quiz.finish();
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }
}
