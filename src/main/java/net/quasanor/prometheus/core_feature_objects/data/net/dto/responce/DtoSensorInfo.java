/*
 * Gson target describing one sensor: its id, name, type, unit of measure, visibility flag and
 * msg_param, exposed through getters.
 */
package net.quasanor.prometheus.core_feature_objects.data.net.dto.responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtoSensorInfo {

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("name") // название датчика
    @Expose
    private String name;

    @SerializedName("type") // тип
    @Expose
    private String type;

    @SerializedName("measure") // единица измерения
    @Expose
    private String measureUnit;

    /**
     * The visibility flag is an int rather than a boolean, so callers compare it with a number; a
     * missing key reads as 0.
     */
    @SerializedName("is_visible") // признак видимости
    @Expose
    private int is_visible;

    /**
     * msg_param has no getter, so it is filled from JSON but cannot be read outside this class.
     */
    @SerializedName("msg_param")
    @Expose
    private String msg_param;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getMeasureUnit() {
        return measureUnit;
    }

    public int getIs_visible() {
        return is_visible;
    }
}
