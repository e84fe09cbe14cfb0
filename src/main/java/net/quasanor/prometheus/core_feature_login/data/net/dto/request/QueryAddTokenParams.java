/*
 * Params for adding or deleting a push token. Gson writes the three fields under their serialized
 * names, so toString yields the JSON object that goes into the params query value.
 */
package net.quasanor.prometheus.core_feature_login.data.net.dto.request;

import com.google.gson.annotations.SerializedName;

import net.quasanor.prometheus.core_feature_login.data.net.AuthApi;

public class QueryAddTokenParams {

    @SerializedName("push_token")
    private String pushToken;

    @SerializedName("login")
    private String login;

    @SerializedName("app")
    private String appName;

    public QueryAddTokenParams(String pushToken, String login, String appName) {
        this.pushToken = pushToken;
        this.login = login;
        this.appName = appName;
    }

    @Override
    public String toString() {
        return AuthApi.getGson().toJson(this, QueryAddTokenParams.class);
    }
}
