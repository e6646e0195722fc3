/*
 * One entry of the response's data array, holding the returned bars.
 */
package com.nordezo.findmybar.models.BarsByTypeAndAreaResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("bars")
    private List<Bar> bars;

    public List<Bar> getBars() {
        return bars;
    }
}
