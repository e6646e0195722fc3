package com.nordezo.findmybar.models.RegisterResponse;

import com.nordezo.findmybar.models.postReview.PostReviewResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to register and update_profile; data is the (updated) user.
 */
public class RegisterResponse extends PostReviewResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
