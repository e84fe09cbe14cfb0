/*
 * Params naming the unit to delete. Gson writes unitId under the id_unit key, so unit 7 gives the
 * JSON object with id_unit set to 7.
 */
package net.quasanor.prometheus.core_feature_objects.data.net.dto.request;

import com.google.gson.annotations.SerializedName;

import net.quasanor.prometheus.core_feature_objects.data.net.Api;

public class QueryDeleteUnitParams {

    @SerializedName("id_unit")
    private long unitId;

    public QueryDeleteUnitParams(long unitId) {
        this.unitId = unitId;
    }

    /**
     * This JSON is what the params query value carries.
     */
    @Override
    public String toString() {
        return Api.getGson().toJson(this, QueryDeleteUnitParams.class);
    }
}
