package net.quasanor.prometheus.core_feature_objects.data.net.dto.responce;

import com.google.gson.annotations.SerializedName;

/**
 * A group of units with the ids of its units; filled by Gson.
 */
public class DtoGroup {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    @SerializedName("units")
    private long[] units = new long[0];

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public long[] getUnits() {
        return units;
    }
}
