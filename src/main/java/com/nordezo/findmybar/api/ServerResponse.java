package com.nordezo.findmybar.api;

import android.os.Parcel;

/**
 * Base of every reply; carries the request code that RestCallback stamps on it.
 */
public class ServerResponse {
    private int requestCode;

    public ServerResponse() {
    }

    protected ServerResponse(Parcel in) {
        this.requestCode = in.readInt();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.requestCode);
    }
}
