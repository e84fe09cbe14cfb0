/*
 * Request parameters for fetching a unit's messages between two times. Gson writes the fields
 * under the names id_unit, from, to and fields, and toString returns that JSON using the shared
 * Gson from Api.
 */
package net.quasanor.prometheus.core_feature_routs.data.net.dto.request;

import com.google.gson.annotations.SerializedName;

import net.quasanor.prometheus.core_feature_routs.data.net.Api;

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
        // Without an explicit list, this requests the fields lat, lon, time and speed.
        this(unitId, from, to, "lat,lon,time,speed");
    }

    public QueryUnitMsgsParams(long unitId, long from, long to, String fields) {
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
