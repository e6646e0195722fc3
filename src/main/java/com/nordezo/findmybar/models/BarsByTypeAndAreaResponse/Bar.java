/*
 * Gson model of a backend bar. It is also Parcelable, so it can be passed between screens whole,
 * including its questions, events and media. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, so a new field has to be added at the same position in both. The
 * nullable Integer fields go through writeValue and readValue, so nulls survive the round trip.
 */
package com.nordezo.findmybar.models.BarsByTypeAndAreaResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar from the app's backend. rating is the average as a string ("0" when unrated).
 */
public class Bar implements Parcelable {
    /**
     * Boxed Integer, so an absent JSON value stays null rather than 0.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    /**
     * Coordinates are kept as strings; callers must parse them before use.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("rating")
    private String rating;

    @SerializedName("review_count")
    private Integer reviewCount;

    @SerializedName("is_featured")
    private Integer isFeatured;

    @SerializedName("questions")
    private List<Question> questions;

    @SerializedName("events")
    private List<Event> events;

    @SerializedName("media")
    private ArrayList<Video> media;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRating() {
        return rating;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public List<Event> getEvents() {
        return events;
    }

    public ArrayList<Video> getMedia() {
        return media;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null Integer round-trips as null
        // through readValue.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.rating);
        dest.writeValue(this.reviewCount);
        dest.writeValue(this.isFeatured);
        // writeTypedList writes -1 for a null list, and createTypedArrayList reads that back as
        // null, so a missing list stays null rather than becoming empty.
        dest.writeTypedList(this.questions);
        dest.writeTypedList(this.events);
        dest.writeTypedList(this.media);
    }

    /**
     * No-argument constructor, used when Gson builds the object from JSON.
     */
    public Bar() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; any mismatch shifts every later field.
     */
    protected Bar(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.address = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.rating = in.readString();
        this.reviewCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isFeatured = (Integer) in.readValue(Integer.class.getClassLoader());
        // The nested lists are rebuilt with each element type's own CREATOR.
        this.questions = in.createTypedArrayList(Question.CREATOR);
        this.events = in.createTypedArrayList(Event.CREATOR);
        this.media = in.createTypedArrayList(Video.CREATOR);
    }

    /**
     * Android uses this to rebuild a Bar from a Parcel, for example the Intent extra sent by
     * FeaturedBarFragment.
     */
    public static final Parcelable.Creator<Bar> CREATOR = new Parcelable.Creator<Bar>() {
        @Override
        public Bar createFromParcel(Parcel source) {
            return new Bar(source);
        }

        @Override
        public Bar[] newArray(int size) {
            return new Bar[size];
        }
    };
}
