/*
 * Builds HomeActivity through its whole lifecycle and waits until both of its lists have adapters.
 * It then prints the toolbar title and every row of the phrase and category lists to standard
 * output. It asserts nothing, so it passes whatever the screen holds.
 */
package com.jalnotia.zhvocabcom;

import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.jalnotia.zhvocabcom.entry.GeneralEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: HomeActivity under Robolectric, then prints what its screen shows. Run it with
 * the start command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView phrases = home.findViewById(R.id.list_phrase);
        ListView categories = home.findViewById(R.id.listcategory);
        // Waits because setup can return before the adapters are set, and reading them sooner
        // could give null.
        HomeActivityTest.idleUntil(() -> phrases.getAdapter() != null && categories.getAdapter() != null);

        System.out.println("== " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle() + " ==");
        System.out.println("Phrases:");
        print(phrases.getAdapter());
        System.out.println("Test categories:");
        print(categories.getAdapter());
    }

    /**
     * Each item must be a GeneralEntry or the cast throws; a row with a null translation prints
     * only its title.
     */
    private static void print(ListAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            GeneralEntry entry = (GeneralEntry) adapter.getItem(i);
            System.out.println("  " + entry.getTitle()
                    + (entry.getTranslate() == null ? "" : "  (" + entry.getPinyin() + ")  " + entry.getTranslate())
                    + (entry.isRemind() ? "  [bookmarked]" : ""));
        }
    }
}
