/*
 * Wraps a Places details reply around its result and extends ServerResponse, so it can be handled
 * like the app's other replies. Parceling first writes the ServerResponse part through
 * super.writeToParcel, then the Result. The Parcel constructor reads them back in that same order
 * through super(in).
 */
package com.nordezo.findmybar.models.getPlaceDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.nordezo.findmybar.api.ServerResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to Places details; Parcelable so it can be passed to RouteActivity.
 */
public class PlaceDetail extends ServerResponse implements Parcelable {
    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable writes the class name before the content, and a null result is read back
        // as null.
        dest.writeParcelable(this.result, flags);
    }

    public PlaceDetail() {
    }

    protected PlaceDetail(Parcel in) {
        super(in);
        // Result's class loader is used so that its CREATOR can be found.
        this.result = in.readParcelable(Result.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlaceDetail> CREATOR = new Parcelable.Creator<PlaceDetail>() {
        @Override
        public PlaceDetail createFromParcel(Parcel source) {
            return new PlaceDetail(source);
        }

        @Override
        public PlaceDetail[] newArray(int size) {
            return new PlaceDetail[size];
        }
    };
}
