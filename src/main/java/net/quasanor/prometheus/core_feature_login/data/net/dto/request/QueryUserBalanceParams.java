/*
 * Params of get_user_balance. toString writes a single key, so an id of 42 becomes the JSON object
 * with id_user set to 42.
 */
package net.quasanor.prometheus.core_feature_login.data.net.dto.request;

import com.google.gson.annotations.SerializedName;

import net.quasanor.prometheus.core_feature_login.data.net.AuthApi;

public class QueryUserBalanceParams {

    @SerializedName("id_user")
    private long userId;

    public QueryUserBalanceParams(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return AuthApi.getGson().toJson(this, QueryUserBalanceParams.class);
    }
}
