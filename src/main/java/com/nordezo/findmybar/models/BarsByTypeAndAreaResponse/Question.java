/*
 * Gson model of one question-and-answer pair, Parcelable so it can be carried inside Bar and Event
 * parcels. Both strings may be null; writeString and readString keep nulls.
 */
package com.nordezo.findmybar.models.BarsByTypeAndAreaResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Question implements Parcelable {
    @SerializedName("question")
    private String question;

    @SerializedName("answer")
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.question);
        dest.writeString(this.answer);
    }

    public Question() {
    }

    /**
     * The order must match writeToParcel; swapping the two lines would swap question and answer.
     */
    protected Question(Parcel in) {
        this.question = in.readString();
        this.answer = in.readString();
    }

    /**
     * Bar and Event pass this to createTypedArrayList to rebuild their question lists.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
