/*
 * Holds one nearby-places search reply, with Gson filling its fields from the JSON keys results,
 * status and next_page_token on top of the ServerResponse fields. As a Parcelable it can travel
 * between Android components. writeToParcel and the Parcel constructor must stay mirror images:
 * the superclass part first, then the bar list, the page token and the status.
 */
package com.nordezo.findmybar.models.googleNearByPlacesResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.nordezo.findmybar.api.ServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearByResponse extends ServerResponse implements Parcelable {
    /**
     * Each element is rebuilt through NearByBar.CREATOR when unparcelled, so NearByBar must itself
     * be Parcelable.
     */
    @SerializedName("results")
    private List<NearByBar> nearByBarList;

    @SerializedName("status")
    private String status;

    @SerializedName("next_page_token")
    private String nextPageToken;

    public List<NearByBar> getNearByBarList() {
        return nearByBarList;
    }

    public void setNearByBarList(List<NearByBar> nearByBarList) {
        this.nearByBarList = nearByBarList;
    }

    public String getStatus() {
        return status;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.nearByBarList);
        dest.writeString(this.nextPageToken);
        dest.writeString(this.status);
    }

    public NearByResponse() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A list that was written as null comes back
     * as null rather than as an empty list.
     */
    protected NearByResponse(Parcel in) {
        super(in);
        this.nearByBarList = in.createTypedArrayList(NearByBar.CREATOR);
        this.nextPageToken = in.readString();
        this.status = in.readString();
    }

    /**
     * The platform uses this to rebuild instances from a Parcel, delegating to the protected
     * constructor.
     */
    public static final Parcelable.Creator<NearByResponse> CREATOR = new Parcelable.Creator<NearByResponse>() {
        @Override
        public NearByResponse createFromParcel(Parcel source) {
            return new NearByResponse(source);
        }

        @Override
        public NearByResponse[] newArray(int size) {
            return new NearByResponse[size];
        }
    };
}
