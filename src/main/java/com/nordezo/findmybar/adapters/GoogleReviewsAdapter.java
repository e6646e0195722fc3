/*
 * Fills one review row per Google place review, with the author, text, relative date, numeric
 * rating, star bar and profile photo. Rows are reused through a ViewHolder stored in each view's
 * tag.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.application.MyApplication;
import com.nordezo.findmybar.models.getPlaceDetail.Review;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Reads items from the list given to the constructor, and both getCount and getItem use that same
 * list.
 */
public class GoogleReviewsAdapter extends ArrayAdapter<Review>
{
    private List<Review> reviewList;
    private Context context;
    private LayoutInflater layoutInflater;

    public GoogleReviewsAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<Review> objects) {
        super(context, resource, objects);
        this.context = context;
        // Kept so getCount and getItem read exactly the list passed in.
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
        // A new row is inflated and its child views looked up once; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the row's root layout params come from the ListView's
            // defaults.
            convertView = layoutInflater.inflate(R.layout.google_reviews_list_item, null);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
            viewHolder.tvReview = (TextView) convertView.findViewById(R.id.tvReviewText);
            viewHolder.tvRating = (TextView) convertView.findViewById(R.id.tvReview);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.ivUser = (ImageView) convertView.findViewById(R.id.ivUser);
            viewHolder.rbChurch = (SimpleRatingBar) convertView.findViewById(R.id.rbChurch);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvUserName.setText(review.getAuthorName());
        // A missing rating shows as "(0)" in the text.
        if(review.getRating() != null)
            viewHolder.tvRating.setText("("+review.getRating()+")");
        else
            viewHolder.tvRating.setText("(0)");

        viewHolder.tvReview.setText(review.getText());
        // For example, a relative time of "2 weeks ago" shows as "(2 weeks ago)".
        viewHolder.tvDate.setText("(" + review.getRelativeTimeDescription() + ")");
        // A missing rating fills the star bar with 5, unlike the "(0)" shown in the text.
        if(review.getRating() != null)
            viewHolder.rbChurch.setRating(review.getRating().floatValue());
        else
            viewHolder.rbChurch.setRating(5);

        // Loads the author photo into the row through the shared ImageLoader, passing the
        // guest-user drawable to the app's image options.
        ImageLoader.getInstance().displayImage(review.getProfilePhotoUrl(), viewHolder.ivUser, MyApplication.getImageOptions(R.drawable.guest_user_image));
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder{
        private TextView tvUserName, tvReview, tvRating, tvDate;
        private ImageView ivUser;
        private SimpleRatingBar rbChurch;
    }
}
