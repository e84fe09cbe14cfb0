/*
 * Sign-in and session state, where each call returns a Single that yields one value or an error.
 */
package net.quasanor.prometheus.core_feature_login.domain.gateways

import io.reactivex.Single

interface AuthDataRepository {
    fun signIn(login: String, password: String): Single<Boolean>
    fun signOut(): Single<Boolean>
    fun getLogin(): Single<String>
    fun isAuthorised(): Single<Boolean>
}
