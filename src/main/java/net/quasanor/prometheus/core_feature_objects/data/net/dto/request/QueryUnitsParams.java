/*
 * Params asking for the units of one group, written as JSON under the id_group key. A groupId of 0
 * is still sent, since a primitive long is never left out.
 */
package net.quasanor.prometheus.core_feature_objects.data.net.dto.request;

import com.google.gson.annotations.SerializedName;

import net.quasanor.prometheus.core_feature_objects.data.net.Api;

public class QueryUnitsParams {

    @SerializedName("id_group")
    private long groupId;

    public QueryUnitsParams(long groupId) {
        this.groupId = groupId;
    }

    /**
     * This JSON is what the params query value carries.
     */
    @Override
    public String toString() {
        return Api.getGson().toJson(this, QueryUnitsParams.class);
    }
}
