package net.quasanor.prometheus.core_feature_objects.data.net.dto.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.quasanor.prometheus.core_feature_objects.data.net.Api;

/**
 * Either asks for the ids of the user's groups only, or for the groups with the given ids.
 */
public class QueryGroupsParams {

    @SerializedName("only_ids")
    private Boolean onlyIds;

    @SerializedName("ids")
    private List<Long> ids;

    public QueryGroupsParams(boolean onlyIds) {
        this.onlyIds = onlyIds;
    }

    public QueryGroupsParams(List<Long> ids) {
        this.ids = ids;
    }

    /**
     * This JSON is what the params query value carries.
     */
    @Override
    public String toString() {
        return Api.getGson().toJson(this, QueryGroupsParams.class);
    }
}
