/*
 * Extends NearByBar with the place's reviews, so a details result can be used wherever a search
 * result is expected. Parceling writes the NearByBar part first through super, then appends the
 * reviews list. The Parcel constructor reads in that same order.
 */
package com.nordezo.findmybar.models.getPlaceDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByBar;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Place details: the search-result fields plus the place's Google reviews.
 */
public class Result extends NearByBar implements Parcelable {
    @SerializedName("reviews")
    private List<Review> reviews;

    public List<Review> getReviews() {
        return reviews;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null reviews list is written as -1 and read back as null.
        dest.writeTypedList(this.reviews);
    }

    public Result() {
    }

    protected Result(Parcel in) {
        super(in);
        // Must come after super(in), because the reviews follow the NearByBar fields in the
        // parcel.
        this.reviews = in.createTypedArrayList(Review.CREATOR);
    }

    /**
     * Used when PlaceDetail reads its result back with readParcelable.
     */
    public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel source) {
            return new Result(source);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };
}
