/*
 * Holds the sign-in form state and runs the login request. attemptLogin trims and validates the
 * login and password, then chains the login use case, a post-login data refresh and a progress
 * wrapper. It delivers the outcome on the main thread as a NAVIGATION_MAIN event or an error
 * event. fieldsEnable and progressVisible follow the inherited requestInProgress flag.
 */
package net.quasanor.prometheus_lite.ui.sign_in

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import net.quasanor.prometheus.core_feature_common.domain.PrometheusException
import net.quasanor.prometheus.core_feature_login.domain.use_case.LoginUseCase
import net.quasanor.prometheus_lite.SingleLiveData
import net.quasanor.prometheus_lite.app.App
import net.quasanor.prometheus_lite.app.Config
import net.quasanor.prometheus_lite.ui.base.BaseCtxViewModel
import org.koin.core.KoinComponent
import org.slf4j.LoggerFactory
import java.util.concurrent.TimeUnit

class SignInViewModel(val app: Application) : BaseCtxViewModel(app),
    KoinComponent {

    /**
     * Resolved from Koin's root scope on first use in attemptLogin, not at construction.
     */
    private val modelInstance: LoginUseCase by lazy {
        getKoin().rootScope.get<LoginUseCase>()
    }

    val login = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    private val _fieldsEnable = MediatorLiveData<Boolean>()
    val fieldsEnable: LiveData<Boolean>
        get() = _fieldsEnable

    private val _progressVisible = MediatorLiveData<Boolean>()
    val progressVisible: LiveData<Boolean>
        get() = _progressVisible

    val navigationObject = SingleLiveData<Int>()

    /**
     * Start values give an empty, enabled form with no spinner until requestInProgress first
     * emits; after that, fields are enabled exactly when no request runs.
     */
    init {
        login.setValue("")
        password.setValue("")

        _fieldsEnable.setValue(true)
        _fieldsEnable.addSource(requestInProgress, Observer {
            _fieldsEnable.setValue(!it)
        })

        _progressVisible.setValue(false)
        _progressVisible.addSource(requestInProgress, Observer {
            _progressVisible.setValue(it)
        })
    }

    fun attemptLogin() {
        // Trimming makes a login of only spaces empty, so it fails validation; a password of " ab
        // " counts as two characters.
        val user = login.value?.trim()
        val pass = password.value?.trim()

        if (isUserNameValid(user) && isPasswordValid(pass)) {

            // Both !! are covered by the checks above, which reject null. observeOn is placed last
            // so both consumers set LiveData on the main thread, as setValue requires.
            val dispose: Disposable = modelInstance.signIn(user!!, pass!!)
                .compose(LoadDataTransformer(app as App))
                .compose(WithProgressSingle<Boolean>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<Boolean> { b: Boolean -> navigationObject.value = NAVIGATION_MAIN },
                    Consumer<Throwable> { throwable: Throwable ->
                        logger.error(throwable.message)
                        errorEvent.value = throwable
                    }
                )
            compositeDisposable.add(dispose)
            return
        }
        errorEvent.value = PrometheusException(
            806,
            "Login and password shouldn't be empty"
        )
    }

    companion object {

        const val NAVIGATION_MAIN = 1

        private val logger = LoggerFactory.getLogger(SignInViewModel::class.java)
    }


    /**
     * A true sign-in runs updater.updateAll capped at Config.START_LOAD_TIMEOUT seconds. A timeout
     * or error becomes the sign-in value, and map discards the update result, so true is emitted
     * either way. A false sign-in passes through without an update.
     */
    class LoadDataTransformer(val application: App) :
        SingleTransformer<Boolean, Boolean> {

        override fun apply(upstream: Single<Boolean>): SingleSource<Boolean> {

            return upstream.flatMap { aBoolean: Boolean ->
                if (aBoolean) {
                    application.updater.updateAll()
                        .timeout(
                            Config.START_LOAD_TIMEOUT,
                            TimeUnit.SECONDS
                        )
                        .onErrorReturnItem(aBoolean)
                        .map { b: Boolean -> aBoolean }
                } else {
                    Single.just(aBoolean)
                }
            }
        }
    }

    private fun isUserNameValid(username: String?): Boolean {
        return !username.isNullOrEmpty()
    }

    /**
     * Needs more than two characters after trimming: "abc" passes, while "ab" and null fail.
     */
    private fun isPasswordValid(password: String?): Boolean {
        return (password?.length ?: 0) > 2
    }
}
