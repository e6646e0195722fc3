/*
 * Holds a place's lat and lng as text and carries them through a Parcel, lat first, then lng.
 */
package com.nordezo.findmybar.models.googleNearByPlacesResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Place coordinates; Gson reads the JSON numbers into Strings.
 */
public class Location implements Parcelable {
    @SerializedName("lat")
    private String lat;

    @SerializedName("lng")
    private String lng;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor. If one side were swapped, lat and lng
        // would silently trade places on the receiving screen, because both are plain strings and
        // nothing would fail.
        dest.writeString(this.lat);
        dest.writeString(this.lng);
    }

    public Location() {
    }

    protected Location(Parcel in) {
        this.lat = in.readString();
        this.lng = in.readString();
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
