/*
 * Feeds a list or grid of test categories from a list it holds by reference. getView reuses a
 * recycled row when it is given one and fills in the title and the bookmark icon from the entry.
 * Rows of type 10 carry a native ad, so they show the ad's headline, hide the icon and are
 * disabled, which means item clicks only reach real categories.
 */
package com.jalnotia.zhvocabcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotia.zhvocabcom.R;
import com.jalnotia.zhvocabcom.entry.GeneralEntry;

import java.util.ArrayList;

/**
 * Rows of the test categories, each with its title and its bookmark flag. A type 10 entry is a
 * native ad and shows the ad's headline instead.
 */
public class CategoryTestAdapter extends BaseAdapter {
    Context mContext;

    ArrayList<GeneralEntry> entries;

    public CategoryTestAdapter(Context mContext, ArrayList<GeneralEntry> entries) {
        this.mContext = mContext;
        // The list is stored as a reference, not copied, so later changes to it show once
        // notifyDataSetChanged runs.
        this.entries = entries;
    }

    /**
     * Does not notify the views, so the caller must call notifyDataSetChanged.
     */
    public void setData(ArrayList<GeneralEntry> data) {
        this.entries = data;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return entries.get(position).getId();
    }

    /**
     * An ad row opens no test.
     */
    @Override
    public boolean isEnabled(int position) {
        return entries.get(position).getType() != 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. Visibility is set in both branches because a recycled row may
        // switch between an ad and a category.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_test, parent, false);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        ImageView imgFav = convertView.findViewById(R.id.img_fav);

        GeneralEntry entry = entries.get(position);
        // type 10 marks a native ad entry
        if (entry.getType() == 10) {
            tvTitle.setText(entry.getUnifiedNativeAd().getHeadline());
            imgFav.setVisibility(View.GONE);
        } else {
            tvTitle.setText(entry.getTitle());
            imgFav.setVisibility(View.VISIBLE);
            // isRemind is filled from BookMarkDB, where a category is saved once its quiz is
            // finished.
            imgFav.setImageResource(entry.isRemind() ? R.drawable.ic_favorate_on : R.drawable.ic_favorate_off);
        }
        return convertView;
    }
}
