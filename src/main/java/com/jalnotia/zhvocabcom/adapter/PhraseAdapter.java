/*
 * Binds a list of GeneralEntry phrases to list rows and lets the user search, bookmark, play and
 * open them. getView fills a recycled row from entries, colors it by the two highlight indexes,
 * draws the star rating, and wires click handlers that call back into this adapter or the
 * OnClickPhrase listener. The private filter searches the list given to the constructor and swaps
 * its result into entries. So each position used by getView, addFav and startSpeaking is an index
 * into whatever list is currently shown. Callers set posReminder, indexCurrent and isSearch and
 * then refresh the view to see the change.
 */
package com.jalnotia.zhvocabcom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.jalnotia.zhvocabcom.HomeActivity;
import com.jalnotia.zhvocabcom.PracticePhraseActivity;
import com.jalnotia.zhvocabcom.R;
import com.jalnotia.zhvocabcom.common.Util;
import com.jalnotia.zhvocabcom.database.BookMarkDB;
import com.jalnotia.zhvocabcom.entry.GeneralEntry;
import com.jalnotia.zhvocabcom.interfaceobject.OnClickPhrase;

import java.util.ArrayList;
import java.util.Locale;

public class PhraseAdapter extends BaseAdapter implements Filterable {
    Context mContext;

    /**
     * The list currently displayed; getCount, getItem, getView and the click handlers all index
     * into it, and the filter replaces it with a new list.
     */
    ArrayList<GeneralEntry> entries;
    /**
     * Set once in the constructor to the same list object as entries. It stays the search source
     * after filtering or setData replace entries, so a filter always runs against the
     * constructor's list.
     */
    private final ArrayList<GeneralEntry> lstfilter;

    public Resources res;

    /**
     * Row index drawn in red; -1 matches no row. It wins over indexCurrent when both name the same
     * row.
     */
    int posReminder = -1;
    /**
     * Row index drawn in the main accent color; -1 means no row.
     */
    int indexCurrent = -1;

    /**
     * When true, startSpeaking sends only a search flag instead of the displayed list.
     */
    boolean isSearch = false;

    OnClickPhrase onclickPhrase;


    PhraseFilter phrasefilter = new PhraseFilter();

    public PhraseAdapter(Context mContext, int categoryid, ArrayList<GeneralEntry> entries, OnClickPhrase onclickPhrase) {
        this.mContext = mContext;
        this.entries = entries;
        // Both fields point at one list object at first, so changes made through entries before
        // any filter, such as the remind flag in addFav, are also seen by the filter.
        this.lstfilter = entries;
        this.onclickPhrase = onclickPhrase;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public ArrayList<GeneralEntry> getEntries() {
        return entries;
    }

    public ArrayList<GeneralEntry> getData() {
        return this.entries;
    }

    /**
     * Replaces only the displayed list; the caller must call notifyDataSetChanged, and the filter
     * still searches the constructor's list.
     */
    public void setData(ArrayList<GeneralEntry> data) {
        this.entries = data;
    }

    public int getPosReminder() {
        return posReminder;
    }

    public void setPosReminder(int posReminder) {
        this.posReminder = posReminder;
    }

    public void setIndexCurrent(int index) {
        this.indexCurrent = index;
    }

    @Override
    public int getCount() {
        return this.entries.size();
    }

    @Override
    public Object getItem(int position) {
        return this.entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the entry's own id rather than the row position, so an entry keeps its id through
        // filtering.
        return this.entries.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A fresh row is inflated and its child views are looked up once, then kept in a
        // ViewHolder tag so recycled rows skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_phrase, null);

            holder = new ViewHolder();

            holder.tvkorean = convertView.findViewById(R.id.tvkorean);
            holder.tvtranslate = convertView.findViewById(R.id.tvtranslate);
            holder.img_fav = convertView.findViewById(R.id.img_fav);
            holder.imgTranslate = convertView.findViewById(R.id.img_translate);
            holder.imgSound = convertView.findViewById(R.id.img_sound);
            holder.imgWord = convertView.findViewById(R.id.img_word);
            holder.icspeak = convertView.findViewById(R.id.ic_speak);
            holder.lnItemPhrase = convertView.findViewById(R.id.ln_item_phrase);
            holder.lnStar = convertView.findViewById(R.id.ln_star);
            holder.imgStar1 = convertView.findViewById(R.id.img_star1);
            holder.imgStar2 = convertView.findViewById(R.id.img_star2);
            holder.imgStar3 = convertView.findViewById(R.id.img_star3);
            holder.imgStar4 = convertView.findViewById(R.id.img_star4);
            holder.imgStar5 = convertView.findViewById(R.id.img_star5);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Everything below is set on every bind, including recycled rows, so no value from a row's
        // previous entry survives.
        final GeneralEntry entry = this.entries.get(position);
        holder.tvkorean.setText(entry.getTitle());
        holder.tvtranslate.setText(entry.getTranslate());

        // The image name has spaces removed and is lowercased, so "Good Morning" becomes
        // "goodmorning.png".
        // The server's address is the setting (system property) zhvocabcom.image.host.
        String strimg = "http://" + System.getProperty("zhvocabcom.image.host", "203.0.113.10")
                + "/data/app/3000englishvocabulary/imgword/"
                + entry.getImage().replace(" ", "").toLowerCase() + ".png";
        HomeActivity.displayImagePhrase(strimg, holder.imgWord);

        // The translate button appears only for entries flagged to show it.
        if (entry.isShowTranslate())
            holder.imgTranslate.setVisibility(View.VISIBLE);
        else holder.imgTranslate.setVisibility(View.GONE);

        // posReminder is checked first, so a row that is both the reminder row and the current row
        // shows red.
        if (position == posReminder) {
            holder.tvkorean.setTextColor(mContext.getColor(R.color.text_red_500_color));
            holder.icspeak.setColor(mContext.getColor(R.color.background_red_500_color));
            holder.imgSound.setColorFilter(-2);
        } else if (position == indexCurrent) {
            holder.tvkorean.setTextColor(mContext.getColor(R.color.main_jalnotia));
            holder.icspeak.setColor(mContext.getColor(R.color.main_jalnotia));
            holder.imgSound.setColorFilter(-2);
        } else {
            holder.tvkorean.setTextColor(mContext.getColor(R.color.grey_800));
            holder.icspeak.setColor(mContext.getColor(R.color.grey_200));
            holder.imgSound.setColorFilter(-10395295);
        }

        // A rating of 1 to 5 lights that many icons from the left; any other value, such as 0 or
        // 6, turns all five off. Each case sets all five images because a recycled row may still
        // show the old rating.
        switch (entry.getStar()) {
            case 1:
                holder.imgStar1.setImageResource(R.drawable.ic_star_on);
                holder.imgStar2.setImageResource(R.drawable.ic_star_off);
                holder.imgStar3.setImageResource(R.drawable.ic_star_off);
                holder.imgStar4.setImageResource(R.drawable.ic_star_off);
                holder.imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
            case 2:
                holder.imgStar1.setImageResource(R.drawable.ic_star_on);
                holder.imgStar2.setImageResource(R.drawable.ic_star_on);
                holder.imgStar3.setImageResource(R.drawable.ic_star_off);
                holder.imgStar4.setImageResource(R.drawable.ic_star_off);
                holder.imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
            case 3:
                holder.imgStar1.setImageResource(R.drawable.ic_star_on);
                holder.imgStar2.setImageResource(R.drawable.ic_star_on);
                holder.imgStar3.setImageResource(R.drawable.ic_star_on);
                holder.imgStar4.setImageResource(R.drawable.ic_star_off);
                holder.imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
            case 4:
                holder.imgStar1.setImageResource(R.drawable.ic_star_on);
                holder.imgStar2.setImageResource(R.drawable.ic_star_on);
                holder.imgStar3.setImageResource(R.drawable.ic_star_on);
                holder.imgStar4.setImageResource(R.drawable.ic_star_on);
                holder.imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
            case 5:
                holder.imgStar1.setImageResource(R.drawable.ic_star_on);
                holder.imgStar2.setImageResource(R.drawable.ic_star_on);
                holder.imgStar3.setImageResource(R.drawable.ic_star_on);
                holder.imgStar4.setImageResource(R.drawable.ic_star_on);
                holder.imgStar5.setImageResource(R.drawable.ic_star_on);
                break;
            default:
                holder.imgStar1.setImageResource(R.drawable.ic_star_off);
                holder.imgStar2.setImageResource(R.drawable.ic_star_off);
                holder.imgStar3.setImageResource(R.drawable.ic_star_off);
                holder.imgStar4.setImageResource(R.drawable.ic_star_off);
                holder.imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
        }

        // A final copy is needed for the lambda; the listeners are replaced on each bind so the
        // captured position always matches the row's current entry.
        final ViewHolder finalHolder = holder;
        holder.img_fav.setOnClickListener(v -> addFav(finalHolder.img_fav, position));

        // Playback is delegated to the listener with the row position; with no listener the tap
        // does nothing.
        holder.icspeak.setOnClickListener(v -> {
            if (onclickPhrase != null) {
                onclickPhrase.playSoundSd(position);
            }
        });

        holder.lnItemPhrase.setOnClickListener(v -> startSpeaking(position));

        // Casts mContext to Activity, so the adapter must be built with an Activity context for
        // this button to work.
        holder.imgTranslate.setOnClickListener(v ->
                Util.translate((Activity) mContext, entry.getTitle(), "zh"));

        // Sets the bookmark icon from the entry's remind flag.
        updateRemindUI(holder.img_fav, position);
        return convertView;
    }

    static class ViewHolder {
        TextView tvkorean, tvtranslate;
        ImageView img_fav, imgTranslate, imgSound, imgWord,
                imgStar1, imgStar2, imgStar3, imgStar4, imgStar5;
        CircleButton icspeak;

        LinearLayout lnItemPhrase, lnStar;
    }

    @Override
    public Filter getFilter() {
        return phrasefilter;
    }

    /**
     * Case-insensitive substring search over each entry's title and translation, joined with one
     * space.
     */
    private class PhraseFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the constraint and the searched text are lowercased with the default locale, so
            // the match ignores case.
            constraint = constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults result = new FilterResults();


            ArrayList<GeneralEntry> catTemp = new ArrayList<>();
            // Example: title "Hello" and translation "Xin chao" give "hello xin chao", which
            // matches "lo xin" across the two fields; an empty constraint matches every entry.
            for (int i = 0; i < lstfilter.size(); i++) {
                if ((lstfilter.get(i).getTitle() + " " +
                        lstfilter.get(i).getTranslate()).toLowerCase(Locale.getDefault()).contains(constraint)) {
                    catTemp.add(lstfilter.get(i));
                }
            }
            result.count = catTemp.size();
            // The result is a new list, so filtering never changes lstfilter.
            result.values = catTemp;

            return result;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; the displayed list becomes the filtered one, so all later
            // positions refer to it.
            entries = (ArrayList<GeneralEntry>) results.values;
            notifyDataSetChanged();
        }

    }

    private void updateRemindUI(ImageView imgFav, int position) {
        if (entries.get(position).isRemind())
            imgFav.setImageResource(R.drawable.ic_favorate_on);
        else
            imgFav.setImageResource(R.drawable.ic_favorate_off);
    }

    /**
     * Toggles the entry's remind flag, stores the change in BookMarkDB, and shows a toast for the
     * new state.
     */
    private void addFav(ImageView imgFav, int position) {
        BookMarkDB db = new BookMarkDB(mContext);
        if (entries.get(position).isRemind()) {
            entries.get(position).setRemind(false);
            db.removeRemindEntry(entries.get(position));
            Toast.makeText(mContext, R.string.delete_remind, Toast.LENGTH_LONG).show();
        } else {
            entries.get(position).setRemind(true);
            db.addBookmarkEntry(entries.get(position));
            Toast.makeText(mContext, R.string.add_remind_sucessful,
                    Toast.LENGTH_LONG).show();
        }

        // Refreshes every row and then sets this icon at once, so the tapped row changes before
        // the next redraw.
        this.notifyDataSetChanged();
        updateRemindUI(imgFav, position);

    }

    /**
     * Opens PracticePhraseActivity at the tapped row. Outside search mode the whole displayed list
     * is sent as a Serializable extra; in search mode only the EXTRA_IS_SEARCH flag and the
     * position are sent.
     */
    protected void startSpeaking(int position) {

        Intent intent = new Intent(mContext, PracticePhraseActivity.class);

        if (!isSearch)
            intent.putExtra("EXTRA_PHRASE_LIST_DATA", entries);
        else
            intent.putExtra("EXTRA_IS_SEARCH", true);

        // The position indexes entries as currently shown, which may be a filtered list.
        intent.putExtra("EXTRA_POSITION_PHRASE_ENTRY", position);

        mContext.startActivity(intent);
    }

}
