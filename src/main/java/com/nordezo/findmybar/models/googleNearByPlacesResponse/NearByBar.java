/*
 * Represents one result of a nearby-places search. Gson fills the annotated fields, and the app
 * sets distance afterwards. The Parcelable methods copy all seven fields, including the nested
 * Photo list and the Geometry, so a result can be handed to another screen. The writer and the
 * Parcel constructor must keep the same field order. Photos are read through Photo.CREATOR and
 * geometry through Geometry's own parcel methods, so each nested class must also keep its own
 * writer and reader in step.
 */
package com.nordezo.findmybar.models.googleNearByPlacesResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One Places search result. distance is filled in by the app (miles, two decimals).
 */
public class NearByBar implements Parcelable {
    @SerializedName("place_id")
    private String placeID;

    @SerializedName("name")
    private String name;

    @SerializedName("vicinity")
    private String vicinity;

    @SerializedName("rating")
    private String rating;

    @SerializedName("photos")
    private List<Photo> photoList;

    @SerializedName("geometry")
    private Geometry geometry;

    private String distance;

    public String getPlaceID() {
        return placeID;
    }

    public String getName() {
        return name;
    }

    public String getVicinity() {
        return vicinity;
    }

    public String getRating() {
        return rating;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.placeID);
        dest.writeString(this.name);
        dest.writeString(this.vicinity);
        dest.writeString(this.rating);
        // writeTypedList writes a count first, or a -1 marker for a null list, and
        // createTypedArrayList reads it back, so a result without photos arrives with a null list
        // rather than an empty one.
        dest.writeTypedList(this.photoList);
        dest.writeParcelable(this.geometry, flags);
        dest.writeString(this.distance);
    }

    public NearByBar() {
    }

    protected NearByBar(Parcel in) {
        this.placeID = in.readString();
        this.name = in.readString();
        this.vicinity = in.readString();
        this.rating = in.readString();
        this.photoList = in.createTypedArrayList(Photo.CREATOR);
        this.geometry = in.readParcelable(Geometry.class.getClassLoader());
        this.distance = in.readString();
    }

    public static final Parcelable.Creator<NearByBar> CREATOR = new Parcelable.Creator<NearByBar>() {
        @Override
        public NearByBar createFromParcel(Parcel source) {
            return new NearByBar(source);
        }

        @Override
        public NearByBar[] newArray(int size) {
            return new NearByBar[size];
        }
    };
}
