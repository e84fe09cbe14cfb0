package net.quasanor.prometheus.core_feature_login.data.net

import io.reactivex.Single

/**
 * What the login layer asks of the app: the sign-in screen, and clearing the data of a session.
 */
interface AuthUIInteractor {
    fun openCredentialScreen()
    fun cleanUpData(): Single<Boolean>
}
