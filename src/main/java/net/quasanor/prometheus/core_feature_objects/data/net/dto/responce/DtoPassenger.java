/*
 * A passenger of a unit, filled by Gson from the passengers list. A missing id reads as 0 and a
 * missing name as null.
 */
package net.quasanor.prometheus.core_feature_objects.data.net.dto.responce;

import com.google.gson.annotations.SerializedName;

public class DtoPassenger {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
