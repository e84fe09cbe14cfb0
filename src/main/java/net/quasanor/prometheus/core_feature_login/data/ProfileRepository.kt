/*
 * Supplies the user's profile settings from three sources: a cached User loaded from the local
 * database, user info fetched from the server, and flags kept in ProfilePrefs. mUser starts null
 * and is filled asynchronously at construction and again by fetchProfile. Until then, the unit and
 * format getters return their defaults, such as "HH:mm" or TemperatureUnit.C. The preference
 * getters and setters read and write ProfilePrefs directly, apart from the cached user.
 */
package net.quasanor.prometheus.core_feature_login.data

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.quasanor.prometheus.core_feature_common.data.net.AuthManager
import net.quasanor.prometheus.core_feature_login.data.db.ProfilePrefs
import net.quasanor.prometheus.core_feature_login.data.db.UserDao
import net.quasanor.prometheus.core_feature_login.data.mappers.DTO_DB_Mapper
import net.quasanor.prometheus.core_feature_login.data.mappers.Db_Entity_Mapper
import net.quasanor.prometheus.core_feature_login.data.net.AuthApi
import net.quasanor.prometheus.core_feature_login.domain.entity.TemperatureUnit
import net.quasanor.prometheus.core_feature_login.domain.entity.User
import net.quasanor.prometheus.core_feature_login.domain.gateways.ProfileDataRepository
import java.util.Locale
import java.util.TimeZone

class ProfileRepository(
    private val dataRepository: UserDao,
    private val apiRepository: AuthApi,
    private val authManager: AuthManager
) : ProfileDataRepository{

    @Volatile
    private var mUser: User? = null

    /**
     * Loads the first stored user in the background; errors are ignored and leave mUser null.
     */
    init {
        dataRepository.getFirstUser()
            .map { Db_Entity_Mapper.map(it) }
            .subscribeOn(Schedulers.io())
            .subscribe({ mUser = it }, {})
    }

    override fun getLanguage(): String = Locale.getDefault().language

    override fun getTimeZone(): String = TimeZone.getDefault().displayName

    override fun isMeasureSpeedMph(): Boolean = mUser?.speedUnitsMph ?: false

    override fun isMeasureDistanceMl(): Boolean = mUser?.distanceUnitsMile ?: false

    override fun isMeasureTemperature(): TemperatureUnit = mUser?.temperatureUnit ?: TemperatureUnit.C

    override fun getTimeFormatTemplate(): String = mUser?.timeTemplate ?: "HH:mm"

    override fun getDateFormatTemplate(): String = mUser?.dateTemplate ?: "dd MMM yyyy"

    override fun getAutomaticUpdate(): Boolean = ProfilePrefs.automaticUpdate

    override fun getRefreshInterval(): Int = ProfilePrefs.refreshInterval

    override fun getSelectAllUnits(): Boolean = false

    override fun getSelectAllZones(): Boolean = false

    override fun getVideoTimeOutSec(): Int = mUser?.videoTimeLimit ?: User.DEFAULT_VIDEO_TIME

    /**
     * Gets the credential, requests the user info, maps it to the database form, caches the domain
     * form and stores it, then emits 0 once the insert completes.
     */
    override fun fetchProfile(): Observable<Int> =
        authManager.getCredential().flatMap { credential ->
            apiRepository.getUserInfo(credential, authManager.language)
        }
            .map { DTO_DB_Mapper.map(it) }
            .flatMap {
                // The cache is set before the insert, so the getters see the new values even if
                // storing fails.
                mUser = Db_Entity_Mapper.map(it)
                dataRepository.insertUser(it).toSingle()
            }
            .toObservable()
            .map { 0 }

    override fun getUserName(): String? = mUser?.name

    /**
     * Deletes only the database rows; mUser keeps its value until fetchProfile replaces it.
     */
    override fun clearLocalProfile(): Single<Boolean> = dataRepository.deleteAllUsers().subscribeOn(Schedulers.io()).map { true }

    /**
     * The write happens only on subscription, on the subscribing thread, and always yields true.
     */
    override fun setRefreshInterval(newValue: Int): Single<Boolean>  = Single.fromCallable {
            ProfilePrefs.refreshInterval = newValue
            true
        }

    override fun setAutomaticUpdate(newValue: Boolean): Single<Boolean>  = Single.fromCallable {
        ProfilePrefs.automaticUpdate = newValue
        true
    }

    override fun setShowPushNotification(value: Boolean) {
        ProfilePrefs.showPushNotify = value
    }

    override fun getShowPushNotification(): Boolean = ProfilePrefs.showPushNotify

}
