/*
 * Gson fills the private fields by reflection from the reply, using the serialized names. The
 * class offers only getters, so callers read it but never change it. Keys missing from the reply
 * leave id at 0 and every other field null, customFields and dateTimeFormat included.
 */
package net.quasanor.prometheus.core_feature_login.data.net.dto.responce;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in user as the server describes it; filled by Gson.
 */
public class DtoUser {

    @SerializedName("id")
    private long id;

    @SerializedName("login")
    private String login;

    @SerializedName("phone")
    private String phone;

    @SerializedName("mail")
    private String mail;

    @SerializedName("custom_fields")
    private List<CustomField> customFields;

    @SerializedName("date_time_format")
    private DateTimeFormat dateTimeFormat;

    public long getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return mail;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public DateTimeFormat getDateTimeFormat() {
        return dateTimeFormat;
    }

    /**
     * One name-value pair among the user's custom fields. Both parts are strings, so callers
     * convert values themselves.
     */
    public static class CustomField {
        @SerializedName("name")
        private String name;

        @SerializedName("value")
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The user's time and date format strings, each null when the reply omits it.
     */
    public static class DateTimeFormat {
        @SerializedName("time")
        private String time;

        @SerializedName("date")
        private String date;

        public String getTime() {
            return time;
        }

        public String getDate() {
            return date;
        }
    }
}
