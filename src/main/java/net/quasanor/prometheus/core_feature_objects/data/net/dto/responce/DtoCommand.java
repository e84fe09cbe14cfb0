/*
 * Holds one command record from the server, filled by Gson and passed between Android components
 * as a Parcelable. nameUnit is set by callers and is not written to the parcel, so it is lost on a
 * round trip through Parcel and must be set again. A time of 0 means the server gave no value.
 * getTime prefers the execution time and falls back to the send time.
 */
package net.quasanor.prometheus.core_feature_objects.data.net.dto.responce;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtoCommand implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("id_unit")
    private long idUnit;

    @Expose(serialize = false, deserialize = false)
    private String nameUnit;

    @SerializedName("name_cmd")
    private String name;

    @SerializedName("text_cmd")
    private String text;

    @SerializedName("type_cmd")
    private String type;

    /**
     * time_cmd fills timeSend and time_send fills timeExecute; both stay 0 when their key is
     * absent.
     */
    @SerializedName("time_cmd")
    private long timeSend = 0;

    @SerializedName("time_send")
    private long timeExecute = 0;


    /**
     * Gson uses this constructor, so the time fields keep their 0 defaults until JSON fills them.
     */
    public DtoCommand() {
    }

    public long getId() {
        return id;
    }

    public long getIdUnit() {
        return idUnit;
    }

    public String getNameUnit() {
        return nameUnit;
    }

    public void setNameUnit(String nameUnit) {
        this.nameUnit = nameUnit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /**
     * Время получения на юните
     */
    public long getTimeExecute() {
        return timeExecute;
    }

    /**
     * Время отправки на сервер
     */
    public long getTimeSend() {
        return timeSend;
    }

    /**
     * Returns the value it has just stored, so a caller can use it inline.
     */
    public long setTimeSend(long timeSend) {
        this.timeSend = timeSend;
        return timeSend;
    }

    /**
     * For example, timeExecute 0 with timeSend 1500 gives 1500. Once timeExecute is positive, it
     * wins.
     */
    public long getTime() {
        return this.timeExecute > 0 ? this.timeExecute : this.timeSend;
    }

    public boolean isExecuted() {
        return this.timeExecute > 0;
    }


    public DtoCommand(long id, long idUnit, String name, String text, String type) {
        this.id = id;
        this.idUnit = idUnit;
        this.name = name;
        this.text = text;
        this.type = type;
    }

    @Override
    public String toString() {
        // A null name becomes an empty string, so views that call toString never show the word
        // null.
        return this.name == null ? "" : this.name;
    }



    // Parcelable section
    public static final Creator<DtoCommand> CREATOR = new Creator<DtoCommand>() {
        @Override
        public DtoCommand createFromParcel(Parcel in) {
            return new DtoCommand(in);
        }

        @Override
        public DtoCommand[] newArray(int size) {
            return new DtoCommand[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in exactly the order writeToParcel writes: two longs, three flag-prefixed strings,
     * then two longs. Any change on one side needs the same change on the other.
     */
    protected DtoCommand(Parcel in) {
        this.id = in.readLong();
        this.idUnit = in.readLong();
        if (in.readByte() == 1) this.name = in.readString();
        if (in.readByte() == 1) this.text = in.readString();
        if (in.readByte() == 1) this.type = in.readString();
        this.timeSend = in.readLong();
        this.timeExecute = in.readLong();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.idUnit);
        // A 0 or 1 byte comes before each string so that null survives the round trip; the reader
        // only reads a string after a 1.
        if (this.name == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1); dest.writeString(this.name);
        }
        if (this.text == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1); dest.writeString(this.text);
        }
        if (this.type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1); dest.writeString(this.type);
        }
        dest.writeLong(this.timeSend);
        dest.writeLong(this.timeExecute);
    }
}
