package com.nordezo.findmybar.models.BarsByTypeAndAreaResponse;

import com.nordezo.findmybar.models.postReview.PostReviewResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to get_bar_by_bartype; the bars are in the first data entry.
 */
public class BarsByTypeAndAreaResponse extends PostReviewResponse {
    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
