/*
 * Lists the reviews from the place details held by the hosting GoogleBarActivity through
 * GoogleReviewsAdapter, one google_reviews_list_item row per review. The fragment must be attached
 * to that activity, with placeDetail set, before its view is created.
 */
package com.nordezo.findmybar.adapters;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.activities.GoogleBarActivity;
import com.nordezo.findmybar.models.getPlaceDetail.Review;

import java.util.List;

/**
 * Reviews tab of GoogleBarActivity, filled from the place details the activity loaded.
 */
public class GoogleReviewsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_google_reviews, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lvGoogleReviews = (ListView) view.findViewById(R.id.lvGoogleReviews);
        TextView tvNoReviews = (TextView) view.findViewById(R.id.tvNoReviews);
        GoogleBarActivity activity = (GoogleBarActivity) getActivity();
        List<Review> reviews = activity.placeDetail.getResult().getReviews();
        // A null list and an empty list both hide the list and show the no-reviews text instead.
        if (reviews != null && reviews.size() > 0) {
            lvGoogleReviews.setAdapter(new GoogleReviewsAdapter(activity, R.layout.google_reviews_list_item, reviews));
            tvNoReviews.setVisibility(View.GONE);
        } else {
            lvGoogleReviews.setVisibility(View.GONE);
            tvNoReviews.setVisibility(View.VISIBLE);
        }
    }
}
