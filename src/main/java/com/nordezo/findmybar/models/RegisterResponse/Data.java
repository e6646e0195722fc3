/*
 * Gson model of a user account, Parcelable so it can be passed between screens.
 * LoginFragment.saveUser copies each field into SharedPrefs, so a new field here also needs a key
 * there if it is meant to persist. writeToParcel and the Parcel constructor keep the same order,
 * and the id goes through writeValue so that null survives.
 */
package com.nordezo.findmybar.models.RegisterResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The user as the backend returns it. The forgot_password reply sets only the id.
 */
public class Data implements Parcelable {
    /**
     * A boxed Integer that is null when absent; saveUser then stores the text "null".
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("email")
    private String email;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("gender")
    private String gender;

    @SerializedName("mobile_no")
    private String mobileNo;

    @SerializedName("city")
    private String city;

    /**
     * Kept as the raw string from the backend; no date format is assumed here.
     */
    @SerializedName("date_of_birth")
    private String dateOfBirth;

    public Integer getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getGender() {
        return gender;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getCity() {
        return city;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value's type, so a null id round-trips as null.
        dest.writeValue(this.id);
        dest.writeString(this.email);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.gender);
        dest.writeString(this.mobileNo);
        dest.writeString(this.city);
        dest.writeString(this.dateOfBirth);
    }

    public Data() {
    }

    /**
     * Reads id first, then the seven strings, in writeToParcel's order.
     */
    protected Data(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.email = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.gender = in.readString();
        this.mobileNo = in.readString();
        this.city = in.readString();
        this.dateOfBirth = in.readString();
    }

    /**
     * Rebuilds a Data from a Parcel for any screen that receives it as an extra.
     */
    public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel source) {
            return new Data(source);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };
}
