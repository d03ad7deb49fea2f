/*
 * TopicNode is a tree of named topics that travels through Android Parcels together with its whole
 * subtree. writeToParcel writes name, id and then the children with writeTypedList; readFromParcel
 * reads them in the same order and rebuilds each child recursively through CREATOR.
 */
package com.bridemex.drivingtest.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TopicNode implements Parcelable {
    public String name;
    public String id;
    /**
     * Starts as an empty list so that readTypedList has a list to fill and a leaf node writes an
     * empty child list.
     */
    public ArrayList<TopicNode> children = new ArrayList<>();

    public TopicNode() { }

    TopicNode(Parcel in) {
        this();
        readFromParcel(in);
    }

    void readFromParcel(Parcel in) {
        name = in.readString();
        id = in.readString();
        in.readTypedList(children, CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeTypedList(children);
    }

    public static final Creator<TopicNode> CREATOR = new Creator<TopicNode>() {
        public TopicNode createFromParcel(Parcel source) {
            return new TopicNode(source);
        }

        public TopicNode[] newArray(int size) {
            return new TopicNode[size];
        }
    };
}
