/*
 * Params for renaming a unit. toString writes id_unit and name through the Gson that Api supplies,
 * so quotes or other special characters in the new name are escaped inside the JSON.
 */
package net.quasanor.prometheus.core_feature_objects.data.net.dto.request;

import com.google.gson.annotations.SerializedName;

import net.quasanor.prometheus.core_feature_objects.data.net.Api;

public class QueryRenameUnitParams {

    @SerializedName("id_unit")
    private long unitId;

    @SerializedName("name")
    private String name;

    public QueryRenameUnitParams(long unitId, String name) {
        this.unitId = unitId;
        this.name = name;
    }

    /**
     * This JSON is what the params query value carries.
     */
    @Override
    public String toString() {
        return Api.getGson().toJson(this, QueryRenameUnitParams.class);
    }
}
