/*
 * Holds the fields of a new account for create_user and renders them as JSON in toString, using
 * the Gson instance AuthApi supplies. The keys are the serialized names, not the Java field names,
 * so time_zone and cost_mode must match the server's spelling.
 */
package net.quasanor.prometheus.core_feature_login.data.net.dto.request;

import com.google.gson.annotations.SerializedName;

import net.quasanor.prometheus.core_feature_login.data.net.AuthApi;

public class QueryCreateUserParams {

    @SerializedName("login")
    private String login;

    @SerializedName("password")
    private String password;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("lang")
    private String lang;

    @SerializedName("time_zone")
    private String timeZone;

    @SerializedName("cost_mode")
    private String costMode;

    /**
     * A boxed Double, so callers may pass null, which a primitive field would not allow.
     */
    @SerializedName("cost_unit")
    private Double costUnit;

    public QueryCreateUserParams(String login, String password, String email, String phone,
                                 String lang, String timeZone, String costMode, Double costUnit) {
        this.login = login;
        this.password = password;
        this.email = email;
        this.phone = phone;
        this.lang = lang;
        this.timeZone = timeZone;
        this.costMode = costMode;
        this.costUnit = costUnit;
    }

    @Override
    public String toString() {
        return AuthApi.getGson().toJson(this, QueryCreateUserParams.class);
    }
}
