/*
 * Keeps the signed-in user's login, password and token in memory, mirrored in ProfilePrefs, and
 * hands them to callers as RxJava Singles. On construction it reads the saved values on a
 * computation thread and publishes through loadPublishSubject whether all three are present;
 * getLogin, isAuthorised and getCredential wait on that subject while the read runs. signIn
 * fetches a token, wipes the previous user's data and push registration when the login changes,
 * saves the credentials and then registers a push token. tokenTimeoutError refreshes the token
 * from the stored login and password, and callers wait on restoreTokenPublishSubject for the
 * outcome. signOut unregisters push, then clears memory, the database tables and the stored
 * password and token, keeping the login.
 */
package net.quasanor.prometheus.core_feature_login.data

import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import net.quasanor.prometheus.core_feature_common.data.net.AuthManager
import net.quasanor.prometheus.core_feature_common.data.net.ServerException
import net.quasanor.prometheus.core_feature_common.domain.PrometheusException
import net.quasanor.prometheus.core_feature_login.data.db.ProfileDb
import net.quasanor.prometheus.core_feature_login.data.db.ProfilePrefs
import net.quasanor.prometheus.core_feature_login.data.db.UserDao
import net.quasanor.prometheus.core_feature_login.data.net.AuthApi
import net.quasanor.prometheus.core_feature_login.data.net.AuthUIInteractor
import net.quasanor.prometheus.core_feature_login.domain.gateways.AuthDataRepository
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * uiInteractor may be null; then data cleanup on a user switch counts as succeeded and
 * tokenAuthError opens no screen.
 */
class LoginRepository(
    private val dataRepository: UserDao,
    internal val apiRepository: AuthApi,
    private val dataBase: ProfileDb,
    private val uiInteractor: AuthUIInteractor?
) : AuthDataRepository,
    AuthManager {
    /**
     * In-memory copies of the stored credentials, written from Rx callbacks on other threads and
     * read by callers, hence volatile.
     */
    @Volatile
    private var mLogin: String? = null
    @Volatile
    private var mPass: String? = null
    @Volatile
    private var mToken: String? = null

    /**
     * Set true only by a complete load, signIn or refreshToken; tokenAuthError acts only while it
     * is true, so repeated auth errors open the credential screen once.
     */
    @Volatile
    private var loggedIn = false

    /**
     * While true, getCredential waits on restoreTokenPublishSubject instead of returning the
     * current token.
     */
    @Volatile
    private var restoreTokenInProgress = false

    // Keeps the last state, so a caller that subscribes after the first read still gets it.
    private var loadPublishSubject = BehaviorSubject.create<Boolean>()
    /**
     * Replaced at the start of each refresh so that a finished refresh's value is not replayed to
     * later waiters.
     */
    private var restoreTokenPublishSubject = BehaviorSubject.create<Boolean>()
    /**
     * True from construction until the prefs read finishes; while set, readers wait on
     * loadPublishSubject instead of returning the still-null fields.
     */
    private var initInProgress = false

    init {
        firstInit()
    }

    private fun firstInit() {
        if (!initInProgress) {
            initInProgress = true
            Single.fromCallable {
                return@fromCallable Triple(ProfilePrefs.login, ProfilePrefs.password, ProfilePrefs.token)
            }
                .subscribeOn(Schedulers.computation())
                .subscribe({
                    mLogin = it.first
                    mPass = it.second
                    mToken = it.third

                    initInProgress = false
                    // Example: login "a", password "b" and token "" give false, so the user counts
                    // as signed out.
                    loggedIn = !mLogin.isNullOrEmpty() && !mPass.isNullOrEmpty() && !mToken.isNullOrEmpty()
                    loadPublishSubject.onNext(loggedIn)
                }, {
                    // A failed read is treated as signed out, and false is still published so any
                    // waiting reader completes.
                    initInProgress = false
                    loggedIn = false
                    loadPublishSubject.onNext(false)
                })
        }
    }

    override fun signIn(login: String, password: String): Single<Boolean> {
        return apiRepository.obtainToken(login, password, getLanguage())
            .flatMap { authToken ->
                when {
                    // A different user was signed in before: clean up local data and unregister
                    // the old push token before passing the new token on. On a first sign-in or
                    // the same login the token passes straight through.
                    !mLogin.isNullOrEmpty() && mLogin != login -> {
                        val clearDataSingle = uiInteractor?.cleanUpData()?: Single.just(true)
                        clearDataSingle
                            .compose(DeleteFirebaseToken(mToken, mLogin))
                            .map { authToken }
                    }
                    else -> Single.just(authToken)
                }
            }
            .compose(SaveCredentials(login, password))
            .doOnSuccess {
                // These fields change only after SaveCredentials has written the prefs, so memory
                // never runs ahead of storage.
                mLogin = login
                mPass = password
                mToken = it
                loggedIn = true

                loadPublishSubject.onNext(true)
            }
            .compose(PublishFirebaseToken(login))
            .map {
                // Push registration does not affect the result, since PublishFirebaseToken always
                // passes the token through.
                true
            }
    }

    /**
     * mToken and mLogin are read when this is called, so DeleteFirebaseToken unregisters with the
     * credentials in effect before sign-out.
     */
    override fun signOut(): Single<Boolean> {
        return Single.just(true)
            .compose(DeleteFirebaseToken(mToken, mLogin))
            .doOnSuccess {
                // mLogin is kept, so a later signIn as another user still triggers the cleanup
                // branch in signIn.
                mPass = ""
                mToken = ""
                loggedIn = false

                loadPublishSubject.onNext(false)
            }
            .observeOn(Schedulers.computation())
            .observeOn(Schedulers.io())
            .doOnSuccess {
                // Runs on the io scheduler set just above, after the in-memory state is already
                // cleared.
                dataBase.clearAllTables()
            }
            .compose(ClearCredentials())
    }

    override fun getLogin(): Single<String> {
        return if (initInProgress) {
            loadPublishSubject
                .delay(10, TimeUnit.MICROSECONDS)
                .map {
                    // Reads mLogin after the first load result arrives; first("") gives an empty
                    // login if the subject completes without a value.
                    mLogin?: ""
                }
                .first("")
        } else {
            Single.just(mLogin?: "")
        }
    }

    override fun isAuthorised(): Single<Boolean> {
        return if (initInProgress) {
            loadPublishSubject
                .delay(10, TimeUnit.MICROSECONDS)
                .first(false)
        } else {
            // fromCallable reads the fields at subscription time, not when this method is called.
            Single.fromCallable {
                !mLogin.isNullOrEmpty()&&
                !mPass.isNullOrEmpty()&&
                !mToken.isNullOrEmpty()
            }
        }
    }

    /**
     * Chooses how to wait: for the initial load, for a running refresh, or not at all. An empty
     * token in any case becomes a NOT_AUTHORIZED ServerException.
     */
    override fun getCredential(): Single<String> {
        val token =
            if (initInProgress) {
                loadPublishSubject
                    .delay(10, TimeUnit.MICROSECONDS)
                    .first(false)
                    .map { mToken?: "" }
            } else {
                // If the refresh fails, its error reaches this caller through the subject.
                if (restoreTokenInProgress) {
                    restoreTokenPublishSubject
                        .firstOrError()
                        .map { mToken?: "" }
                } else {
                    // defer makes the token be read at subscription time.
                    Single.defer { Single.just(mToken ?: "") }
                }
            }

        return token
            .doOnSuccess {
                // An exception thrown inside doOnSuccess turns the Single into an error.
                if (it.isEmpty()) throw ServerException(ServerException.NOT_AUTHORIZED, "Not authorized")
            }
    }

    /**
     * Only one refresh runs at a time: a call made while restoreTokenInProgress is set skips the
     * block and waits on the current subject.
     */
    override fun tokenTimeoutError(): Single<Boolean> {
        if (!restoreTokenInProgress) {
            synchronized(restoreTokenInProgress) {
                if (!restoreTokenInProgress) {
                    restoreTokenInProgress = true
                    restoreTokenPublishSubject = BehaviorSubject.create<Boolean>()

                    // refresh token
                    if (!mLogin.isNullOrEmpty() && !mPass.isNullOrEmpty()) {
                        refreshToken(mLogin!!, mPass!!)
                            .subscribe({
                                restoreTokenPublishSubject.onNext(true)
                                restoreTokenInProgress = false
                            }, {
                                restoreTokenInProgress = false
                                restoreTokenPublishSubject.onError(it)
                            })
                    } else {
                        // Without a saved login and password no refresh starts, and the error is
                        // returned at once instead of the subject.
                        restoreTokenInProgress = false
                        return Single.error(PrometheusException(PrometheusException.NOT_AUTHORIZED, "no saved login/password"))
                    }
                }
            }
        }

        return restoreTokenPublishSubject
            .firstOrError()
    }

    /**
     * The code argument is not used; the token is cleared in memory and prefs, but login and
     * password remain, so tokenTimeoutError can still refresh.
     */
    override fun tokenAuthError(code: Int) {
        if (loggedIn) {
            loggedIn = false
            mToken = ""
            ProfilePrefs.token = ""
            uiInteractor?.openCredentialScreen()
        }
    }

    override fun getLanguage(): String {
        return Locale.getDefault().language
    }

    /**
     * Same token request and user-switch handling as signIn, but only the token is stored, and no
     * push registration follows.
     */
    private fun refreshToken(login: String, password: String): Single<Boolean> {
        return apiRepository.obtainToken(login, password, getLanguage())
            .flatMap { authToken ->
                when {
                    !mLogin.isNullOrEmpty() && mLogin != login -> {
                        val clearDataSingle = uiInteractor?.cleanUpData()?: Single.just(true)
                        clearDataSingle
                            .compose(DeleteFirebaseToken(mToken, mLogin))
                            .map { authToken }
                    }
                    else -> Single.just(authToken)
                }
            }
            .doOnSuccess {
                ProfilePrefs.token = it
                mToken = it
                loggedIn = true

                loadPublishSubject.onNext(true)
            }
            .map {
                true
            }
    }

    /**
     * Sends the new push token with the current credential; the token is saved locally only when
     * the server replies true.
     */
    fun updatePushToken(token: String): Single<Boolean> {
        return getCredential()
            .flatMap { authToken -> apiRepository.addPushToken(authToken, mLogin ?: "", token) }
            .doOnSuccess { if (it) ProfilePrefs.firebaseToken = token }
    }

    companion object {
        val logger: Logger = LoggerFactory.getLogger(LoginRepository::class.java)
    }

    /**
     * Writes the credentials to prefs once a token arrives and passes the token through unchanged.
     */
    inner class SaveCredentials(val login: String, val pass: String) : SingleTransformer<String, String> {
        override fun apply(upstream: Single<String>): SingleSource<String> {
            return upstream.doOnSuccess {
                ProfilePrefs.login = login
                ProfilePrefs.password = pass
                ProfilePrefs.token = it
            }
        }
    }

    /**
     * Leaves ProfilePrefs.login in place, matching signOut, which keeps mLogin.
     */
    inner class ClearCredentials : SingleTransformer<Boolean, Boolean> {
        override fun apply(upstream: Single<Boolean>): SingleSource<Boolean> {
            return upstream.doOnSuccess {
                ProfilePrefs.password = ""
                ProfilePrefs.token = ""
            }
        }
    }

    /**
     * Push registration is fire-and-forget: the Firebase listener and the addPushToken call run on
     * their own, and the token is returned without waiting for them.
     */
    inner class PublishFirebaseToken(val login: String?) : SingleTransformer<String, String> {
        override fun apply(upstream: Single<String>): SingleSource<String> {
            return upstream
                .flatMap { authToken ->
                    when {
                        authToken.isNotEmpty() && !login.isNullOrEmpty() -> {
                            val task = FirebaseInstanceId.getInstance().instanceId
                            task.addOnCompleteListener { pushTask ->
                                if (!pushTask.isSuccessful) {
                                    logger.debug("getInstanceId failed" + pushTask.exception)
                                    return@addOnCompleteListener
                                }

                                // Get new Instance ID token
                                val pushToken = pushTask.result?.token ?: ""
                                logger.debug("getInstanceId success")

                                apiRepository.addPushToken(authToken, login, pushToken)
                                    .doOnSuccess {
                                        if (it) {
                                            ProfilePrefs.firebaseToken = pushToken
                                            ProfilePrefs.showPushNotify = true
                                        } else {
                                            ProfilePrefs.showPushNotify = false
                                        }
                                    }
                                    .subscribe({}, {})
                            }

                            return@flatMap Single.just(authToken)
                        }

                        else -> {
                            // With an empty token or login, push notifications are marked off and
                            // nothing is registered.
                            ProfilePrefs.showPushNotify = false
                        }
                    }

                    Single.just(authToken)
                }
        }
    }

    /**
     * authToken and login are captured when the transformer is built, i.e. when signIn,
     * refreshToken or signOut compose it. When a push token, auth token and login are all present,
     * the server delete is followed by a local deleteInstanceId whether the call succeeded or
     * failed; the result is true only if the local delete did not throw. Otherwise the upstream
     * completes with true.
     */
    inner class DeleteFirebaseToken(val authToken: String?, val login: String?) : SingleTransformer<Boolean, Boolean> {
        override fun apply(upstream: Single<Boolean>): SingleSource<Boolean> {
            return upstream
                .flatMap upstream@{
                    val pushToken = ProfilePrefs.firebaseToken
                    if (pushToken.isNotEmpty() && !authToken.isNullOrEmpty() && !login.isNullOrEmpty()) {
                        return@upstream apiRepository.deletePushToken(authToken, login, pushToken)
                            .map {
                                var success = false
                                try {
                                    FirebaseInstanceId.getInstance().deleteInstanceId()
                                    success = true
                                } catch (e: Exception) {
                                }
                                success
                            }
                            .onErrorReturn {
                                var success = false
                                try {
                                    FirebaseInstanceId.getInstance().deleteInstanceId()
                                    success = true
                                } catch (e: Exception) {
                                }
                                success
                            }
                    }

                    Single.just(true)
                }
        }
    }
}
