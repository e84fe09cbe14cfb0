/*
 * Gson target for a unit's record of time, position, speed, course, satellite count, height,
 * address and raw sensor values, readable only through getters. The boxed fields stay null when
 * their key is missing. speed and course start at 0 instead, but an explicit JSON null still sets
 * them to null.
 */
package net.quasanor.prometheus.core_feature_objects.data.net.dto.responce;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtoLmsg {

    /**
     * id and unitId are primitives, so a missing key reads as 0 and cannot be told apart from a
     * real 0.
     */
    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("unit_id")
    @Expose
    private long unitId;

    @SerializedName("time")
    @Expose
    private Long time;

    /**
     * The time_speed key fills lastTimeInMove.
     */
    @SerializedName("time_speed")
    @Expose
    private Long lastTimeInMove;

    @SerializedName("lat")
    @Expose
    private Double lat;

    @SerializedName("lon")
    @Expose
    private Double lon;

    @SerializedName("speed")
    @Expose
    private Integer speed = 0;

    @SerializedName("course")
    @Expose
    private Integer course = 0;

    @SerializedName("sats")
    @Expose
    private Integer sats;

    @SerializedName("height")
    @Expose
    private Double height;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Sensor readings are kept as an untyped JsonArray, so callers must parse each entry
     * themselves.
     */
    @SerializedName("sensors")
    @Expose
    private JsonArray sensorValues;

    public DtoLmsg() {
    }

    public long getId() {
        return id;
    }

    public long getUnitId() {
        return unitId;
    }

    public Long getTime() {
        return time;
    }

    public Long getLastTimeInMove() {
        return lastTimeInMove;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public Integer getSpeed() {
        return speed;
    }

    public Integer getCourse() {
        return course;
    }

    public Integer getSats() {
        return sats;
    }

    public Double getHeight() {
        return height;
    }

    public String getAddress() {
        return address;
    }

    public JsonArray getSensorValues() {
        return sensorValues;
    }
}
