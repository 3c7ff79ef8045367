/*
 * Wraps a single year string so that it can travel in a Parcel. The protected constructor and
 * writeToParcel each handle exactly one string, and CREATOR hands the constructor to the platform
 * to rebuild instances.
 */
package com.lorleria.gartedex.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable because the year list is put into a dialog's arguments as a parcelable list.
 */
public class PlaninTimeBean implements Parcelable {
    private String year;

    /**
     * Reads in the same order writeToParcel writes; adding a field means writing and reading it at
     * the same position in both, or later values shift.
     */
    protected PlaninTimeBean(Parcel in) {
        year = in.readString();
    }

    /**
     * The platform looks up this public static field by name to rebuild objects, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<PlaninTimeBean> CREATOR = new Creator<PlaninTimeBean>() {
        @Override
        public PlaninTimeBean createFromParcel(Parcel in) {
            return new PlaninTimeBean(in);
        }

        @Override
        public PlaninTimeBean[] newArray(int size) {
            return new PlaninTimeBean[size];
        }
    };

    public String getYear() {
        return year;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors, which holds while year is the
        // only content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(year);
    }
}
