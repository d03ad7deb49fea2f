/*
 * Carries one question's text, category, media paths, the user's attempt record, and its answers
 * and choices. It implements Parcelable, so the whole question, nested lists included, can go into
 * a Bundle or Parcel.
 */
package com.bridemex.drivingtest.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One question of the Questions table with its answers and the user's record for it.
 */
public class Question implements Parcelable {
    public int id;
    public String statement;
    public int categoryId;
    public String explanation;
    public String topic;
    public String imagePath;
    public String videoPath;
    public int attempts;    ///< N_Intentos
    public int hits;        ///< N_Aciertos
    /**
     * For example, 3 hits in 4 attempts give 0.75.
     */
    public float score;     ///< hits / attempts
    public int requiredCorrect; ///< how many answers are correct, so how many must be selected
    public boolean flagged;
    public boolean isMatching;
    public boolean correct;
    public ArrayList<Answer> answers;
    public ArrayList<Choice> choices;

    public Question() {
    }

    /**
     * Reads the sixteen fields in the same order writeToParcel writes them; adding or moving a
     * field in one method without the other shifts every value read after it.
     */
    protected Question(Parcel in) {
        id = in.readInt();
        statement = in.readString();
        categoryId = in.readInt();
        explanation = in.readString();
        topic = in.readString();
        imagePath = in.readString();
        videoPath = in.readString();
        attempts = in.readInt();
        hits = in.readInt();
        score = in.readFloat();
        requiredCorrect = in.readInt();
        // Booleans are stored as ints, 1 for true and 0 for false.
        flagged = in.readInt() != 0;
        isMatching = in.readInt() != 0;
        correct = in.readInt() != 0;
        // The nested lists are rebuilt with Answer.CREATOR and Choice.CREATOR, matching the
        // writeTypedList calls below.
        answers = in.createTypedArrayList(Answer.CREATOR);
        choices = in.createTypedArrayList(Choice.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(statement);
        dest.writeInt(categoryId);
        dest.writeString(explanation);
        dest.writeString(topic);
        dest.writeString(imagePath);
        dest.writeString(videoPath);
        dest.writeInt(attempts);
        dest.writeInt(hits);
        dest.writeFloat(score);
        dest.writeInt(requiredCorrect);
        dest.writeInt(flagged ? 1 : 0);
        dest.writeInt(isMatching ? 1 : 0);
        dest.writeInt(correct ? 1 : 0);
        // writeTypedList also writes the list's size, or a marker for null, so empty and null
        // lists round-trip.
        dest.writeTypedList(answers);
        dest.writeTypedList(choices);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
