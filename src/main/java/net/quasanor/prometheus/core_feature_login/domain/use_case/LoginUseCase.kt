/*
 * Exposes sign-in, sign-out, stored-login lookup and an authorisation check as Single results,
 * each forwarded directly to the AuthDataRepository with no added logic or state.
 */
package net.quasanor.prometheus.core_feature_login.domain.use_case

import io.reactivex.Single

import net.quasanor.prometheus.core_feature_login.domain.gateways.AuthDataRepository
import net.quasanor.prometheus.core_feature_login.domain.gateways.ProfileDataRepository

class LoginUseCase(private val dataRepository: AuthDataRepository, profileRepo: ProfileDataRepository) {

    fun signIn(login: String, password: String): Single<Boolean> {
        return dataRepository.signIn(login, password)
    }

    fun signOut(): Single<Boolean> {
        return dataRepository.signOut()
    }

    fun getLogin(): Single<String> {
        return dataRepository.getLogin()
    }

    /**
     * Callers get whatever boolean the repository emits, and its errors pass through the returned
     * Single unchanged.
     */
    fun isAuthorised() : Single<Boolean> {
        return dataRepository.isAuthorised()
    }
}
