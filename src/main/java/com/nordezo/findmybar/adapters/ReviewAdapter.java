/*
 * Fills one row per app review, showing the author's full name, the message, and the upper-cased
 * first letter of the first name as an icon. Rows are reused through a ViewHolder kept in each
 * view's tag.
 */
package com.nordezo.findmybar.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.models.getReviewResponse.Review;

import java.util.List;

/**
 * Reads items from the list given to the constructor; getCount and getItem both use that list.
 */
public class ReviewAdapter extends ArrayAdapter<Review> {
    private List<Review> reviewList;
    private Context context;
    private LayoutInflater layoutInflater;

    public ReviewAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<Review> objects) {
        super(context, resource, objects);
        this.context = context;
        reviewList = objects;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return reviewList.size();
    }

    @Nullable
    @Override
    public Review getItem(int position) {
        return reviewList.get(position);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Review review = getItem(position);
        ViewHolder viewHolder;
        // Inflates and looks up views once per new row; recycled rows take the holder from their
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.review_list_item, null);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
            viewHolder.tvReview = (TextView) convertView.findViewById(R.id.tvReview);
            viewHolder.tvShortName = (TextView) convertView.findViewById(R.id.reviewItemIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Joins first and last name with a space; a null name part prints as "null".
        viewHolder.tvUserName.setText(review.getUser().getFirstname() + " " + review.getUser().getLastname());
        viewHolder.tvReview.setText(review.getMessage());
        // Needs a non-empty first name, since substring(0,1) throws on an empty string; "anna"
        // becomes "A".
        viewHolder.tvShortName.setText(review.getUser().getFirstname().substring(0,1).toUpperCase());
        return convertView;
    }

    /**
     * Holds the row's three text views so rebinding avoids repeated lookups.
     */
    private class ViewHolder {
        private TextView tvUserName, tvReview, tvShortName;
    }
}
