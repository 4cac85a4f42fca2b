/*
 * Holds a permission row: a fixed id and name, and a status that the repair changes in place.
 * writeToParcel and CREATOR must keep the same order (id, name, status), or the fields are read
 * back into the wrong places.
 */
package com.test.rommatch.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A permission of the repair list: its type id, its name, its status (1 granted, 2 selected, 3 not, 0 denied). */
public class AutoPermission implements Parcelable {
    private final int id;
    private final String name;
    private int status;

    public AutoPermission(int id, String name, int status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Status is the only mutable field, so every holder of the same object sees the change.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(status);
    }

    public static final Creator<AutoPermission> CREATOR = new Creator<AutoPermission>() {
        @Override
        public AutoPermission createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the three reads follow the write
            // order.
            return new AutoPermission(in.readInt(), in.readString(), in.readInt());
        }

        @Override
        public AutoPermission[] newArray(int size) {
            return new AutoPermission[size];
        }
    };
}
