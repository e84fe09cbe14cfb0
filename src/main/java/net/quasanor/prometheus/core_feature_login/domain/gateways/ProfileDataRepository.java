package net.quasanor.prometheus.core_feature_login.domain.gateways;

import io.reactivex.Observable;
import io.reactivex.Single;
import net.quasanor.prometheus.core_feature_login.domain.entity.TemperatureUnit;

/**
 * The signed-in user's profile and the app settings kept with it. Getters keep the Java form, so
 * Kotlin callers read them as properties.
 */
public interface ProfileDataRepository {
    String getLanguage();

    String getTimeZone();

    boolean isMeasureSpeedMph();

    boolean isMeasureDistanceMl();

    TemperatureUnit isMeasureTemperature();

    String getTimeFormatTemplate();

    String getDateFormatTemplate();

    boolean getAutomaticUpdate();

    Single<Boolean> setAutomaticUpdate(boolean newValue);

    int getRefreshInterval();

    Single<Boolean> setRefreshInterval(int newValue);

    boolean getSelectAllUnits();

    boolean getSelectAllZones();

    int getVideoTimeOutSec();

    Observable<Integer> fetchProfile();

    String getUserName();

    Single<Boolean> clearLocalProfile();

    boolean getShowPushNotification();

    void setShowPushNotification(boolean value);
}
