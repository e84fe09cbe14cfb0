/*
 * Turns per-activity and memory callbacks into single app-level foreground and background events
 * for a LifecycleDelegate. The appInForeground flag makes sure each switch is reported only once.
 */
package net.quasanor.prometheus_lite.app

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle

class AppLifecycleHandler(
    private val lifecycleDelegate: App.Companion.LifecycleDelegate
) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * The framework delivers both kinds of callbacks on the main thread, so this flag needs no
     * synchronization.
     */
    private var appInForeground = false

    // ActivityLifecycleCallbacks

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // When activity A resumes, the app is reported as foregrounded. A later resume of activity
        // B reports nothing until a UI_HIDDEN trim resets the flag.
        if (!appInForeground) {
            appInForeground = true
            lifecycleDelegate.onAppForegrounded()
        }
    }

    // ComponentCallbacks2

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {}

    override fun onTrimMemory(level: Int) {
        // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI has gone from view, which marks
        // the move to the background.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            appInForeground = false
            lifecycleDelegate.onAppBackgrounded()
        }
    }
}
