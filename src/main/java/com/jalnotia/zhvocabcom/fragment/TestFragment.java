/*
 * Shows the test categories in both a list and a grid that share one adapter, and opens
 * TestActivity for the tapped category. onCreateView wires the views and calls getData, which
 * fetches the categories in the background and then, back on the main thread, marks bookmarks,
 * fills the adapter and may start loadNativeAds. The ad loader's callbacks collect ads in
 * mNativeAds, and once loading stops, insertAdsInMenuItems splices them into lstcategory as
 * type-10 entries. onResume reapplies bookmark state to the same list, and onDestroyView releases
 * the ads.
 */
package com.jalnotia.zhvocabcom.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jalnotia.zhvocabcom.R;
import com.jalnotia.zhvocabcom.TestActivity;
import com.jalnotia.zhvocabcom.adapter.CategoryTestAdapter;
import com.jalnotia.zhvocabcom.common.AdsUtil;
import com.jalnotia.zhvocabcom.common.GoogleMobileAdsConsentManager;
import com.jalnotia.zhvocabcom.controller.ServerDataController;
import com.jalnotia.zhvocabcom.database.BookMarkDB;
import com.jalnotia.zhvocabcom.entry.GeneralEntry;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import eaglecs.lib.common.UtilFunction;
import eaglecs.lib.common.UtilRandom;
import eaglecs.lib.common.WebserviceMess;
import eaglecs.lib.controler.ReferenceControl;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends Fragment {


    /**
     * One adapter instance backs both listView and gridView, so a data change reaches whichever of
     * them is shown.
     */
    CategoryTestAdapter adapter;
    Toolbar toolbar;
    ListView listView;
    GridView gridView;

    /**
     * Categories from the server; after ads are inserted it also holds type-10 ad entries, so its
     * indexes cover both kinds.
     */
    ArrayList<GeneralEntry> lstcategory;
    private View fragment;
    /**
     * How many native ads a single loadAds call asks for.
     */
    public static final int NUMBER_OF_ADS = 3;
    // The AdLoader used to load ads.
    private AdLoader adLoader;

    // Native ads loaded so far, to be mixed into the category list.
    private final List<NativeAd> mNativeAds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        fragment = inflater.inflate(
                R.layout.fragment_test, container, false);
        // The toolbar belongs to the host activity, so getActivity() must be non-null when the
        // view is created.
        toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.menu_test));
        listView = fragment.findViewById(R.id.listcategory);
        // The tapped row index is used directly on lstcategory, so the adapter must show entries
        // in the same order as that list.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(getActivity(), TestActivity.class);
            intent.putExtra("EXTRA_CATEFORY_ENTRY", lstcategory.get(i));
            startActivity(intent);
        });

        gridView = fragment.findViewById(R.id.gridcategory);
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(getActivity(), TestActivity.class);
            intent.putExtra("EXTRA_CATEFORY_ENTRY", lstcategory.get(i));
            startActivity(intent);
        });
        getData();
        return fragment;
    }

    private void getData() {
        WebserviceMess webserviceMess = new WebserviceMess();
        webserviceMess.setMessId(2);
        // The Handler is built on the calling thread, which is the main thread inside
        // onCreateView, so handleMessage runs there and may touch views.
        ServerDataController serverDataController = new ServerDataController(getActivity(), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The views fade in before any check, so they appear even when the response is
                // empty or the fragment has gone.
                UtilFunction.fadeInView(listView, 400);
                UtilFunction.fadeInView(gridView, 400);
                WebserviceMess data = (WebserviceMess) msg.obj;
                if (data == null) return false;
                lstcategory = (ArrayList<GeneralEntry>) data.getData();
                // Stops on an empty result or when the fragment is no longer attached, since
                // BookMarkDB and the adapter both need the activity as context.
                if(lstcategory == null|| lstcategory.size() == 0 || getActivity()== null || !isAdded()) return false;
                BookMarkDB bookMarkDB = new BookMarkDB(getActivity());
                bookMarkDB.setCategoryBookMark(lstcategory);
                adapter = new CategoryTestAdapter(getActivity(), lstcategory);
                listView.setAdapter(adapter);
                gridView.setAdapter(adapter);
                // Native ads are requested only when the grid is hidden, the fragment is attached
                // and no type-10 entry is already in the list; the empty branch does nothing.
                if (gridView.getVisibility() == View.VISIBLE|| !isAdded()|| isHasNativeAds()){
                }else {
                    loadNativeAds();
                }

                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        }), webserviceMess);
        // Runs the request on the shared thread pool instead of AsyncTask's serial executor, so it
        // does not wait behind other tasks.
        serverDataController.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Skipped until the first response has built the adapter; after that, each resume
        // reapplies bookmark flags to the same list and redraws it.
        if (adapter !=null&& lstcategory!=null){
            BookMarkDB bookMarkDB = new BookMarkDB(getActivity());
            bookMarkDB.setCategoryBookMark(lstcategory);
            adapter.setData(lstcategory);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ads belong to this view's list; a new view loads its own.
        for (NativeAd ad : mNativeAds) {
            ad.destroy();
        }
        mNativeAds.clear();
    }

    /**
     * Loads native ads to be mixed in with the category list. Nothing is loaded
     * when the fragment is not added or the pro version is active.
     */
    protected void loadNativeAds() {
        if (!isAdded()) {
            return;
        }
        // No ads are requested while the pro flag is active.
        if (ReferenceControl.isProActive(requireActivity())){
            return;
        }

        AdLoader.Builder builder =
                new AdLoader.Builder(
                        requireActivity(), getString(R.string.admob_id_native));
        adLoader =
                builder
                        .forNativeAd(
                                nativeAd -> {
                                    // A native ad loaded successfully, check if the ad loader has finished loading
                                    // and if so, insert the ads into the list.
                                    mNativeAds.add(nativeAd);
                                    // isLoading turns false only after the last ad of the batch
                                    // has arrived, so the insertion runs once for the whole batch.
                                    if (!adLoader.isLoading()) {
                                        insertAdsInMenuItems();
                                    }
                                })
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // A native ad failed to load, check if the ad loader has finished loading
                                        // and if so, insert the ads into the list.
                                        super.onAdFailedToLoad(loadAdError);
                                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                                + " load another.");
                                        // Failures also count toward finishing the batch, so ads
                                        // that did load are still inserted, or the fallback runs
                                        // if none did.
                                        if (!adLoader.isLoading()) {
                                            insertAdsInMenuItems();
                                        }
                                    }
                                })
                        .build();

        Bundle extras = new Bundle();
        // When the consent manager reports that ads cannot be requested, the request carries
        // npa=1, AdMob's flag for non-personalized ads.
        if (!GoogleMobileAdsConsentManager.getInstance(requireActivity()).canRequestAds()) {
            extras.putString("npa", "1");
        }

        AdRequest request =
                new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        adLoader.loadAds(request, NUMBER_OF_ADS);
    }

    /**
     * Inserts the loaded native ads into the category list, or falls back to a
     * regular ad when none were loaded.
     */
    protected void insertAdsInMenuItems() {
        // With no ads loaded, a regular ad from AdsUtil is added to the fragment's view instead.
        if (mNativeAds.size() <= 0) {
            AdsUtil.addAdMod(getActivity(), fragment);
            return;
        }
        // Spacing spreads the ads across the list: with 20 categories and 3 ads, offset = 20 / 3 +
        // 1 = 7, because integer division drops the remainder.
        int offset = (lstcategory.size() / mNativeAds.size()) + 1;
        // The first ad goes near the top; the landscape branch draws from the same range.
        int position = UtilRandom.random(1, 3);
        if (UtilFunction.isLandScape(getActivity())){
            position = UtilRandom.random(1, 3);
        }
        for (NativeAd ad : mNativeAds) {
            GeneralEntry entry = new GeneralEntry();
            // type 10 marks a native ad entry
            entry.setType(10);
            entry.setUnifiedNativeAd(ad);
            // Clamps positions past the end: with 5 items, a position of 9 becomes 3, so the ad
            // lands just before the last two items; with one or two items it lands at 0.
            if (position > lstcategory.size()-1){
                position = Math.max(lstcategory.size()-2, 0);
            }
            // Each insert grows the list by one before the next position is used, so starting at 2
            // with 20 items and an offset of 7 places the ads at 2, 9 and 16.
            lstcategory.add(position, entry);
            if (adapter !=null){
                adapter.setData(lstcategory);
                adapter.notifyDataSetChanged();
            }
            position += offset;
        }
    }

    /**
     * Reports whether ad entries are already in the list, which keeps getData from requesting a
     * second batch.
     */
    protected boolean isHasNativeAds(){
        if (lstcategory == null || lstcategory.isEmpty()) return false;
        for (GeneralEntry entry: lstcategory){
            if (entry.getType() == 10){
                return true;
            }
        }
        return false;
    }

}
