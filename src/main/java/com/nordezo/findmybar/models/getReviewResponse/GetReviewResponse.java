package com.nordezo.findmybar.models.getReviewResponse;

import com.nordezo.findmybar.models.postReview.PostReviewResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to get_review: the reviews of one bar.
 */
public class GetReviewResponse extends PostReviewResponse {
    @SerializedName("data")
    private List<Review> data;

    public List<Review> getData() {
        return data;
    }
}
