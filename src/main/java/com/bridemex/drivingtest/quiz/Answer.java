/*
 * Holds one answer's id, text, correctness and the user's selection, and implements Parcelable so
 * answers can travel inside a Question in a Parcel.
 */
package com.bridemex.drivingtest.quiz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer of a question; isSelected is the user's choice.
 */
public class Answer implements Parcelable {
    public int id;
    public String text;
    public boolean isCorrect;
    public boolean isSelected;

    public Answer() {
    }

    protected Answer(Parcel in) {
        id = in.readInt();
        text = in.readString();
        // Fields are read in exactly the order writeToParcel writes them; booleans travel as ints,
        // 1 for true and 0 for false.
        isCorrect = in.readInt() != 0;
        isSelected = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(text);
        dest.writeInt(isCorrect ? 1 : 0);
        dest.writeInt(isSelected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel's typed-list calls use CREATOR to rebuild answers.
     */
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
