package com.nordezo.findmybar.models.getReviewResponse;

import com.nordezo.findmybar.models.RegisterResponse.Data;
import com.google.gson.annotations.SerializedName;

/**
 * One app review with the user who wrote it.
 */
public class Review {
    @SerializedName("message")
    private String message;

    @SerializedName("user")
    private Data user;

    public String getMessage() {
        return message;
    }

    public Data getUser() {
        return user;
    }
}
