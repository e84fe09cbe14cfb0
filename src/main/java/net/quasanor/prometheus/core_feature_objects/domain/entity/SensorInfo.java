/*
 * Holds an id, name, key and measure for a sensor and carries them through Android parcels. The
 * setters and the four-argument constructor intern non-null strings, so equal values share a
 * single String instance. writeToParcel and the Parcel constructor move the fields in a fixed
 * order, and CREATOR ties them together.
 */
package net.quasanor.prometheus.core_feature_objects.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorInfo implements Parcelable {
    long id;
    String name;
    String key;
    String measure;

    public SensorInfo(long id, String name, String key, String measure) {
        this.id = id;
        this.name = name;
        // Null passes through unchanged; any other string is replaced by its interned instance.
        // The name argument is stored as given, not interned.
        this.key = key == null ? null : key.intern();
        this.measure = measure == null ? null : measure.intern();
    }

    /**
     * The empty state is id -1 with empty strings, never null fields.
     */
    public SensorInfo() {
        id = -1;
        name = "";
        key = "";
        measure = "";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Unlike the constructor, this interns the name.
        this.name = name == null ? null : name.intern();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key == null ? null : key.intern();
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure == null ? null : measure.intern();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(key);
        dest.writeString(measure);
    }

    /**
     * Parcel strings come back as new objects and are not interned here. The reads follow the
     * write order id, name, key, measure.
     */
    protected SensorInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        key = in.readString();
        measure = in.readString();
    }

    public static final Creator<SensorInfo> CREATOR = new Creator<SensorInfo>() {
        @Override
        public SensorInfo createFromParcel(Parcel in) {
            return new SensorInfo(in);
        }

        @Override
        public SensorInfo[] newArray(int size) {
            return new SensorInfo[size];
        }
    };
}
