/*
 * Request parameters for creating a unit, which toString turns into JSON through Api.getGson() for
 * the params query value.
 */
package net.quasanor.prometheus.core_feature_objects.data.net.dto.request;

import com.google.gson.annotations.SerializedName;

import net.quasanor.prometheus.core_feature_objects.data.net.Api;

public class QueryAddUnitParams {

    @SerializedName("name")
    private String name;

    @SerializedName("hw_id")
    private String hwId;

    @SerializedName("hw_type")
    private String hwType;

    @SerializedName("phone")
    private String phone;

    @SerializedName("is_free")
    private Integer isFree;

    /**
     * hwId comes before name here, unlike the field order. is_free is sent as 1 or 0, and phone
     * stays null.
     */
    public QueryAddUnitParams(String hwId, String name, String hwType, boolean isFree) {
        this.name = name;
        this.hwId = hwId;
        this.hwType = hwType;
        this.isFree = isFree ? 1 : 0;
    }

    /**
     * isFree stays null here, so whether is_free appears in the JSON depends on how Api.getGson()
     * treats nulls.
     */
    public QueryAddUnitParams(String hwId, String name, String hwType, String phone) {
        this.name = name;
        this.hwId = hwId;
        this.hwType = hwType;
        this.phone = phone;
    }

    /**
     * Defaults to is_free = 1.
     */
    public QueryAddUnitParams(String hwId, String name, String hwType) {
        this(hwId, name, hwType, true);
    }

    @Override
    public String toString() {
        return Api.getGson().toJson(this, QueryAddUnitParams.class);
    }
}
