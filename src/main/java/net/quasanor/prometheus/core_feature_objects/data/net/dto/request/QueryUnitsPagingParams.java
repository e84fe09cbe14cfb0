/*
 * Params for fetching units a page at a time, with page and limit written under their own keys.
 * Neither value is checked here, so zero or negative values go out unchanged.
 */
package net.quasanor.prometheus.core_feature_objects.data.net.dto.request;

import com.google.gson.annotations.SerializedName;

import net.quasanor.prometheus.core_feature_objects.data.net.Api;

public class QueryUnitsPagingParams {

    @SerializedName("page")
    private long page;

    @SerializedName("limit")
    private long limit;

    public QueryUnitsPagingParams(long page, long limit) {
        this.page = page;
        this.limit = limit;
    }

    /**
     * This JSON is what the params query value carries.
     */
    @Override
    public String toString() {
        return Api.getGson().toJson(this, QueryUnitsPagingParams.class);
    }
}
