/*
 * Keeps the photo_reference string of one place photo. The Parcelable methods carry it as a single
 * string, and CREATOR rebuilds the Photo, which lets a NearByBar's photo list travel with it.
 */
package com.nordezo.findmybar.models.googleNearByPlacesResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Photo implements Parcelable {
    @SerializedName("photo_reference")
    private String photoRefrence;

    public String getPhotoRefrence() {
        return photoRefrence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field, so the Parcel constructor must read exactly one string back;
        // adding a field means changing both sides in the same order.
        dest.writeString(this.photoRefrence);
    }

    public Photo() {
    }

    protected Photo(Parcel in) {
        this.photoRefrence = in.readString();
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
