/*
 * Gson model of a bar's media entry, Parcelable so Bar can carry it in its media list. Title,
 * description and the video URL are plain strings, and no URL parsing happens in this class.
 */
package com.nordezo.findmybar.models.BarsByTypeAndAreaResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A bar video; video is a YouTube URL of the form "https://www.youtube.com/watch?v=ID".
 */
public class Video implements Parcelable {
    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("video")
    private String video;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVideo() {
        return video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order title, description, video; the Parcel constructor reads them back
        // in that same order.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.video);
    }

    public Video() {
    }

    /**
     * Any mismatch with writeToParcel's order would put the URL into the wrong field.
     */
    protected Video(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.video = in.readString();
    }

    /**
     * Bar passes this to createTypedArrayList to rebuild its media list.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
