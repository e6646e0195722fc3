/*
 * Holds one bar type as Gson reads it. count is a primitive, so a reply without it leaves 0 while
 * a missing id stays null. setCount lets callers replace the server's number.
 */
package com.nordezo.findmybar.models.getTypes;

import com.google.gson.annotations.SerializedName;

public class BarType {
    @SerializedName("id")
    private Integer id;

    @SerializedName("type")
    private String type;

    @SerializedName("count")
    private int count;

    @SerializedName("image")
    private String image;

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImage() {
        return image;
    }
}
