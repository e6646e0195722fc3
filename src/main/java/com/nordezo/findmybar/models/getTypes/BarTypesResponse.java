package com.nordezo.findmybar.models.getTypes;

import com.nordezo.findmybar.models.postReview.PostReviewResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to bar_types_with_bar_count: every bar type with its bar count for a city.
 */
public class BarTypesResponse extends PostReviewResponse {
    @SerializedName("data")
    private List<BarType> data;

    public List<BarType> getData() {
        return data;
    }
}
