package com.nordezo.findmybar.models.postReview;

import com.nordezo.findmybar.api.ServerResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Plain backend reply: status is "true" or "false", msg is the server message.
 */
public class PostReviewResponse extends ServerResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("msg")
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
