/*
 * Wraps the Location of a search result so Gson can map the nested geometry object, and carries
 * that Location through a Parcel together with its parent result.
 */
package com.nordezo.findmybar.models.googleNearByPlacesResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Geometry implements Parcelable {
    @SerializedName("location")
    private Location location;

    public Location getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the Location's class name and then its fields, and a null
        // location becomes a null marker that the reader turns back into null.
        dest.writeParcelable(this.location, flags);
    }

    public Geometry() {
    }

    protected Geometry(Parcel in) {
        this.location = in.readParcelable(Location.class.getClassLoader());
    }

    public static final Parcelable.Creator<Geometry> CREATOR = new Parcelable.Creator<Geometry>() {
        @Override
        public Geometry createFromParcel(Parcel source) {
            return new Geometry(source);
        }

        @Override
        public Geometry[] newArray(int size) {
            return new Geometry[size];
        }
    };
}
