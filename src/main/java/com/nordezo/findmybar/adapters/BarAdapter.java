/*
 * Shows a list of bars in a RecyclerView, with a name filter that narrows what is shown. The
 * adapter keeps two lists. barsList holds every bar and is only read. filteredBarList is what
 * counting, binding and clicks read. The Filter from getFilter builds a subset from barsList,
 * swaps it into filteredBarList in publishResults, then asks the RecyclerView to redraw. Tapping a
 * row opens BarDetailActivity with that bar as the "bar" extra.
 */
package com.nordezo.findmybar.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.activities.BarDetailActivity;
import com.nordezo.findmybar.application.MyApplication;
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.Bar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BarAdapter extends RecyclerView.Adapter<BarAdapter.BarViewHolder> implements Filterable {
    private Context mContext;
    private List<Bar> barsList;
    /**
     * Starts as the very same list object as barsList. After filtering it is either that list
     * again or a new ArrayList of matches.
     */
    private List<Bar> filteredBarList;

    public BarAdapter(List<Bar> barsList, Context context) {
        this.barsList = barsList;
        this.mContext = context;
        filteredBarList = barsList;
    }

    @Override
    public BarAdapter.BarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_bars, null);
        return new BarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BarAdapter.BarViewHolder holder, final int position) {

        // Positions index filteredBarList, not barsList, so they line up with getItemCount.
        Bar bar = filteredBarList.get(position);
        holder.mTvBarTitle.setText(bar.getName());
        holder.mTvDescription.setText(bar.getAddress());
        ImageLoader.getInstance().displayImage(bar.getImage(), holder.mIvBarBackground, MyApplication.getImageOptions());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent barDetailIntent = new Intent(mContext, BarDetailActivity.class);
                // The bar is looked up again at tap time, using the position captured at bind
                // time, from whichever list filteredBarList holds at that moment.
                barDetailIntent.putExtra("bar", filteredBarList.get(position));
                mContext.startActivity(barDetailIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredBarList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Both the query and each name are lower-cased, so matching ignores case: "PUB"
                // finds "The Pub House".
                String charString = charSequence.toString().toLowerCase();
                // A local list: the field itself is only replaced on the UI thread, in publishResults.
                List<Bar> filteredBarList;
                // An empty query restores the full list by reference, without copying it.
                if (charString.isEmpty()) {
                    filteredBarList = barsList;
                } else {

                    filteredBarList = new ArrayList<>();
                    for (Bar bar : barsList) {
                        // This is a substring match anywhere in the name, not only a prefix:
                        // "house" also finds "The Pub House".
                        if (bar.getName().toLowerCase().contains(charString)) {
                            filteredBarList.add(bar);
                        }
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filteredBarList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredBarList = (List<Bar>) filterResults.values;
                // Must follow the swap so the RecyclerView re-reads the count and rebinds visible
                // rows from the new list.
                notifyDataSetChanged();
            }
        };
    }

    public class BarViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView mIvBarBackground;
        private TextView mTvBarTitle, mTvDescription;

        public BarViewHolder(View itemView) {
            super(itemView);

            mIvBarBackground = (ImageView) itemView.findViewById(R.id.ivBarBackground);
            mTvBarTitle = (TextView) itemView.findViewById(R.id.tvBarName);
            mTvDescription = (TextView) itemView.findViewById(R.id.tvBarDescription);
            // This card view is the one that gets the click listener in onBindViewHolder.
            rootView = itemView.findViewById(R.id.cv_bar);

        }
    }
}
