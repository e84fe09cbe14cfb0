/*
 * Shows a splash screen while it checks whether the user is authorised and, if so, refreshes app
 * data, then opens the main screen or the login screen. The authorisation Single passes through
 * LoadDataTransformer and is zipped with a 1500 ms timer, so the splash stays up for at least that
 * long. onCreate starts this chain and onDestroy disposes it.
 */
package net.quasanor.prometheus_lite.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import net.quasanor.prometheus.core_feature_login.domain.use_case.LoginUseCase
import net.quasanor.prometheus_lite.app.App
import net.quasanor.prometheus_lite.app.Config
import org.koin.android.ext.android.inject

class SplashScreenActivity : AppCompatActivity() {

    /* Login manger */
    private val loginManager by inject<LoginUseCase>()

    /* Data loading */
    private var loadingDisposable: Disposable = Disposables.disposed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val delay = Single.timer(1500, TimeUnit.MILLISECONDS)
        val initializationStatus = loginManager.isAuthorised()
                .compose(LoadDataTransformer(application as App))

        // zip waits for both sources and emits only the authorisation flag, ignoring the timer
        // value; for example, if the check and update finish at 400 ms, navigation still happens
        // at 1500 ms.
        loadingDisposable = Single.zip(initializationStatus, delay) { f, _ ->
            return@zip f
        }.subscribe({
            val intent = if (it) Intent(this, MainActivity::class.java) else Intent(this, LoginActivity::class.java)
            startActivity(intent)

            // finish removes the splash from the back stack, so pressing back from the next screen
            // does not return here.
            finish()
        }) {
            // Any error in the authorisation check leads to the login screen, the same as being
            // unauthorised.
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)

            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing the chain keeps the callbacks from starting an activity after this one is
        // destroyed.
        if (!loadingDisposable.isDisposed) {
            loadingDisposable.dispose()
        }
    }

    /*******************************************************************************************************************
     **********************************                      Inner Classes                         *********************
     ******************************************************************************************************************/

    class LoadDataTransformer(val application: App) :
        SingleTransformer<Boolean, Boolean> {

        override fun apply(upstream: Single<Boolean>): SingleSource<Boolean> {

            return upstream.flatMap { f ->
                if (f) {
                    // When authorised, a failed update or one that runs past START_LOAD_TIMEOUT
                    // seconds is turned into the flag by onErrorReturnItem, and map drops the
                    // update's own result, so the flag always stays true here.
                    application.updater.updateAll()
                        .timeout(Config.START_LOAD_TIMEOUT, TimeUnit.SECONDS)
                        .onErrorReturnItem(f)
                        .map { f }
                } else {
                    // An unauthorised user skips the update entirely.
                    return@flatMap Single.just(f)
                }
            }
        }
    }
}
