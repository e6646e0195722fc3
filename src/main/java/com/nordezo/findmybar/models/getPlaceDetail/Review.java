/*
 * Carries one review from a place-detail reply. Gson fills the fields from the JSON keys, and the
 * getters expose them. The Parcelable methods let a review travel between screens. writeToParcel
 * and the Parcel constructor must handle the five fields in exactly the same order, because a
 * Parcel stores values by position, not by name. CREATOR is what Android calls to rebuild a Review
 * from that stream.
 */
package com.nordezo.findmybar.models.getPlaceDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One Google review of a place.
 */
public class Review implements Parcelable {
    @SerializedName("author_name")
    private String authorName;

    @SerializedName("rating")
    private Integer rating;

    @SerializedName("text")
    private String text;

    @SerializedName("relative_time_description")
    private String relativeTimeDescription;

    @SerializedName("profile_photo_url")
    private String profilePhotoUrl;

    public String getAuthorName() {
        return authorName;
    }

    public Integer getRating() {
        return rating;
    }

    public String getText() {
        return text;
    }

    public String getRelativeTimeDescription() {
        return relativeTimeDescription;
    }

    public String getProfilePhotoUrl() {
        return profilePhotoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authorName);
        // writeValue is used rather than writeInt because rating is a boxed Integer that is null
        // when the JSON has no rating; writeValue records a type tag, so null comes back as null.
        dest.writeValue(this.rating);
        dest.writeString(this.text);
        dest.writeString(this.relativeTimeDescription);
        dest.writeString(this.profilePhotoUrl);
    }

    public Review() {
    }

    protected Review(Parcel in) {
        this.authorName = in.readString();
        this.rating = (Integer) in.readValue(Integer.class.getClassLoader());
        this.text = in.readString();
        this.relativeTimeDescription = in.readString();
        this.profilePhotoUrl = in.readString();
    }

    public static final Parcelable.Creator<Review> CREATOR = new Parcelable.Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel source) {
            return new Review(source);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
}
