/*
 * Gson reads one unit reply into the private fields, and the getters hand the values out
 * unchanged, nested objects and lists included. The two static classes hold the unit's counters
 * and its driver as nested JSON objects. Primitive fields keep default values when a key is
 * missing, while boxed ones stay null, so callers of getApolloELD and of the getters in Counters
 * and Driver must check for null.
 */
package net.quasanor.prometheus.core_feature_objects.data.net.dto.responce;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A unit as the server describes it, with its last message; filled by Gson. The lists and the
 * driver are null when the reply leaves them out.
 */
public class DtoUnitInfo {

    @SerializedName("id")
    private long unitId;

    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    @SerializedName("phone")
    private String phone;

    /**
     * JSON text with the unit's extra settings, such as "cameratype".
     */
    @SerializedName("info")
    private String info;

    /**
     * A boxed Boolean, so a reply without the apollo_eld key gives null, which is distinct from
     * false.
     */
    @SerializedName("apollo_eld")
    private Boolean apolloELD;

    /**
     * A primitive int, so a missing is_free key reads as 0 rather than null.
     */
    @SerializedName("is_free")
    private int isFree;

    @SerializedName("lmsg")
    private DtoLmsg lmsg;

    @SerializedName("counters")
    private Counters counters;

    @SerializedName("driver")
    private Driver driver;

    @SerializedName("sensors")
    private List<DtoSensorInfo> sensorsInfo;

    @SerializedName("cmd_templates")
    private List<DtoCommandTemplate> commandsTemplates;

    @SerializedName("passengers")
    private List<DtoPassenger> passengersInfo;

    public long getUnitId() {
        return unitId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPhone() {
        return phone;
    }

    public String getInfo() {
        return info;
    }

    public Boolean getApolloELD() {
        return apolloELD;
    }

    public int getIsFree() {
        return isFree;
    }

    public DtoLmsg getLmsg() {
        return lmsg;
    }

    public Counters getCounters() {
        return counters;
    }

    public Driver getDriver() {
        return driver;
    }

    public List<DtoSensorInfo> getSensorsInfo() {
        return sensorsInfo;
    }

    public List<DtoCommandTemplate> getCommandsTemplates() {
        return commandsTemplates;
    }

    public List<DtoPassenger> getPassengersInfo() {
        return passengersInfo;
    }

    /**
     * The counters are a boxed Float and a boxed Double, so a counter the reply leaves out stays
     * null rather than reading as zero.
     */
    public static class Counters {
        @SerializedName("mileage")
        private Float counter_mileage;

        @SerializedName("motohours")
        private Double counter_motohours;

        public Float getCounter_mileage() {
            return counter_mileage;
        }

        public Double getCounter_motohours() {
            return counter_motohours;
        }
    }

    /**
     * The driver id is a boxed Long, so a driver object without an id gives null from getId.
     */
    public static class Driver {
        @SerializedName("id")
        private Long id;

        @SerializedName("name")
        private String name;

        @SerializedName("phone")
        private String phone;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
