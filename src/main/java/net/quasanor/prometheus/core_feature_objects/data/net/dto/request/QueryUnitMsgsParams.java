/*
 * Request parameters that select one unit's messages between from and to, which toString turns
 * into JSON for the params query value.
 */
package net.quasanor.prometheus.core_feature_objects.data.net.dto.request;

import com.google.gson.annotations.SerializedName;

import net.quasanor.prometheus.core_feature_objects.data.net.Api;

public class QueryUnitMsgsParams {

    @SerializedName("id_unit")
    private long unitId;

    @SerializedName("from")
    private long from;

    @SerializedName("to")
    private long to;

    @SerializedName("fields")
    private String fields;

    public QueryUnitMsgsParams(long unitId, long from, long to) {
        // Only latitude, longitude, time and speed are requested by default; use the four-argument
        // form for any other field.
        this(unitId, from, to, "lat,lon,time,speed");
    }

    /**
     * @param fields Fields should be listed splitted by comma (without spaces)
     */
    public QueryUnitMsgsParams(long unitId, long from, long to, String fields) {
        // Nothing checks the values, so from may exceed to and fields may be null.
        this.unitId = unitId;
        this.from = from;
        this.to = to;
        this.fields = fields;
    }

    @Override
    public String toString() {
        return Api.getGson().toJson(this, QueryUnitMsgsParams.class);
    }
}
