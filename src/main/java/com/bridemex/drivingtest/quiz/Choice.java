/*
 * Choice carries a key and a display text through Android Parcels, and CREATOR rebuilds each one
 * through the Parcel constructor.
 */
package com.bridemex.drivingtest.quiz;

import android.os.Parcel;
import android.os.Parcelable;

public class Choice implements Parcelable {
    public String text;
    public String key;

    public Choice(Parcel in) {
        readFromParcel(in);
    }

    public Choice(String text) {
        this.text = text;
    }

    /**
     * Fields are read in the same order writeToParcel writes them, key first and then text;
     * changing only one side would swap the two values.
     */
    private void readFromParcel(Parcel in) {
        key = in.readString();
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(text);
    }

    public static final Creator<Choice> CREATOR = new Creator<Choice>() {
        public Choice createFromParcel(Parcel in) {
            return new Choice(in);
        }

        public Choice[] newArray(int size) {
            return new Choice[size];
        }
    };

}
