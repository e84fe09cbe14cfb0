/*
 * Request parameters for sending a command text to one unit, which toString turns into JSON for
 * the params query value.
 */
package net.quasanor.prometheus.core_feature_objects.data.net.dto.request;

import com.google.gson.annotations.SerializedName;

import net.quasanor.prometheus.core_feature_objects.data.net.Api;

public class QuerySendCommandParams {

    @SerializedName("verbose")
    private byte returnId = 1;  //id of command

    @SerializedName("id_unit")
    private long unitId;

    @SerializedName("type")
    private String type;

    @SerializedName("cmd")
    private String text;

    /**
     * verbose keeps its initial value of 1 in both constructors.
     */
    public QuerySendCommandParams(long unitId, String type, String text) {
        this.unitId = unitId;
        this.type = type;
        this.text = text;
    }
    /**
     * The two-argument form sends the command with type tcp.
     */
    public QuerySendCommandParams(long unitId, String text) {
        this(unitId, "tcp", text);
    }

    @Override
    public String toString() {
        return Api.getGson().toJson(this, QuerySendCommandParams.class);
    }
}
