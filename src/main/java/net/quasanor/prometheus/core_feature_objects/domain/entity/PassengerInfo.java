/*
 * Holds an id and a name and lets Android carry them between components as a Parcelable.
 * writeToParcel writes the long id and then the string name, and CREATOR rebuilds the object
 * through the protected Parcel constructor.
 */
package net.quasanor.prometheus.core_feature_objects.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PassengerInfo implements Parcelable {
    long id;
    String name;

    public PassengerInfo(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public PassengerInfo() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    /**
     * Reads must follow the exact order that writeToParcel writes; swapping them would misread the
     * parcel.
     */
    protected PassengerInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    public static final Creator<PassengerInfo> CREATOR = new Creator<PassengerInfo>() {
        @Override
        public PassengerInfo createFromParcel(Parcel in) {
            return new PassengerInfo(in);
        }

        @Override
        public PassengerInfo[] newArray(int size) {
            return new PassengerInfo[size];
        }
    };
}
