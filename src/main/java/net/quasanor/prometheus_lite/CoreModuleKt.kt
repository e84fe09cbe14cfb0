/*
 * Builds the Koin module that supplies this app's implementations of two interfaces used by the
 * feature modules. The AuthUIInteractor opens the login screen and wipes local state: it cancels
 * the App's updater and empties the object database. The ObjectUpdatePreferences implementation
 * passes each read through to the ProfileDataRepository resolved from Koin. Both are Koin singles,
 * so each is built on first request and then shared.
 */
package net.quasanor.prometheus_lite

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import io.reactivex.Single
import net.quasanor.prometheus.core_feature_login.data.net.AuthUIInteractor
import net.quasanor.prometheus.core_feature_login.domain.gateways.ProfileDataRepository
import net.quasanor.prometheus.core_feature_objects.data.db.PrometheusObjectDb
import net.quasanor.prometheus.core_feature_objects.domain.boundary.ObjectUpdatePreferences
import net.quasanor.prometheus_lite.app.App
import net.quasanor.prometheus_lite.ui.LoginActivity
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

fun getInjectedModules(baseAddress: String): Module {

    return module {

        single<AuthUIInteractor> {
            // Under androidContext this resolves to the Application, so the lambdas below hold no
            // Activity.
            val ctx: Context = get()
            object : AuthUIInteractor {

                override fun openCredentialScreen() {
                    // Posting to the main looper lets callers on any thread ask for the login
                    // screen.
                    Handler(Looper.getMainLooper()).post {
                        // A non-Activity context needs NEW_TASK to start an activity, and
                        // CLEAR_TASK with it drops every existing activity. NO_HISTORY keeps the
                        // login screen off the back stack once the user leaves it.
                        val intent: Intent = Intent(ctx, LoginActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        ctx.startActivity(intent)
                    }
                }

                // The cancel and the table wipe run when this method is called, not on
                // subscription, because Single.just only wraps the value true that is already
                // computed.
                override fun cleanUpData(): Single<Boolean> {
                    val app = androidApplication() as App
                    app.updater.updateAllCancel()
                    get<PrometheusObjectDb>().clearAllTables()
                    return Single.just(true)
                }

            }
        }

        single<ObjectUpdatePreferences> {
            val repo = get<ProfileDataRepository>()
            object : ObjectUpdatePreferences {

                // Each getter reads the repository again on every call, so a changed setting is
                // seen on the next read.
                override fun getSelectAllUnits(): Boolean {
                    return repo.selectAllUnits
                }

                override fun getRefreshInterval(): Int {
                    return repo.refreshInterval
                }

                override fun getAutomaticUpdate(): Boolean {
                    return repo.automaticUpdate
                }
            }
        }
    }

}
