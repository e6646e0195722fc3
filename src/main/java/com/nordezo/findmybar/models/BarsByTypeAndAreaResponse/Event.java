/*
 * Gson model of a bar's event, Parcelable so it can travel inside a Bar. The questions field has
 * no @SerializedName, so Gson maps it by its field name; setQuestions lets it be filled after
 * parsing. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.nordezo.findmybar.models.BarsByTypeAndAreaResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An upcoming event of a bar. date is "yyyy-MM-dd" and time "HH:mm a"; questions are copied from
 * the bar by the app.
 */
public class Event implements Parcelable {
    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    /**
     * Date and time stay as raw strings; nothing in this class parses them.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("time")
    private String time;

    @SerializedName("city")
    private String city;

    @SerializedName("image")
    private String image;

    /**
     * Coordinates are strings, as in Bar.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * Null unless the JSON has a "questions" key or setQuestions has been called.
     */
    private List<Question> questions;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getCity() {
        return city;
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

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show here.
     */
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeString(this.city);
        dest.writeString(this.image);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        // A null list is written as -1 and read back as null.
        dest.writeTypedList(this.questions);
    }

    public Event() {
    }

    /**
     * Same order as writeToParcel: eight strings, then the questions list.
     */
    protected Event(Parcel in) {
        this.name = in.readString();
        this.description = in.readString();
        this.date = in.readString();
        this.time = in.readString();
        this.city = in.readString();
        this.image = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.questions = in.createTypedArrayList(Question.CREATOR);
    }

    /**
     * Bar passes this to createTypedArrayList when it rebuilds its events list.
     */
    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
