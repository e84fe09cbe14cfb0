/*
 * Singleton whose properties read and write credentials, tokens, push and update settings through
 * Kotpref shared preferences.
 */
package net.quasanor.prometheus.core_feature_login.data.db

import com.chibatching.kotpref.KotprefModel

object ProfilePrefs: KotprefModel() {

    var firebaseToken by stringPref()

    var showPushNotify by booleanPref(key = "show_push_notify")

    var login by stringPref()
    var password by stringPref()
    var token by stringPref()

    var automaticUpdate by booleanPref(key = "automatic_update")
    /**
     * Reads as 20 until a value is stored.
     */
    var refreshInterval by intPref(key = "refresh_interval", default = 20)
}
