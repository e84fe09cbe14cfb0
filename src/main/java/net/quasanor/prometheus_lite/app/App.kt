/*
 * Sets up the process when the application starts, in a fixed order. Logging is configured first,
 * then Kotpref, then Koin with its properties and modules, then the osmdroid user agent. After
 * that it creates the Updater, which is exposed for cleanUpData to cancel, and registers an
 * AppLifecycleHandler that reports foreground and background changes to it.
 */
package net.quasanor.prometheus_lite.app

import android.content.Context
import android.os.Environment
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.Logger
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.android.LogcatAppender
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy
import com.chibatching.kotpref.Kotpref
import net.quasanor.prometheus.core_feature_common.commonComponentModule
import net.quasanor.prometheus.core_feature_login.loginComponentModule
import net.quasanor.prometheus.core_feature_objects.objectComponentModule
import net.quasanor.prometheus.core_feature_routs.routsComponentModule
import net.quasanor.prometheus_lite.getInjectedModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.osmdroid.config.Configuration
import org.slf4j.LoggerFactory

/**
 * Basic Application object that is kept alive during the operation of the application, populated at start.
 */
class App : MultiDexApplication() {

    private val DEFAULT_SDK_SERVER_ADDR_TEMPLATE = "https://%s/sdk/"
    private val DEFAULT_SDK_SERVER_ADDR = "sdk-server.example"

    /**
     * Assigned in onCreate after startKoin. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updater: Updater

    companion object {

        /**
         * AppLifecycleHandler calls this once per switch between foreground and background.
         */
        interface LifecycleDelegate {
            fun onAppBackgrounded()
            fun onAppForegrounded()
        }

        @JvmStatic
        fun hideKeyboard(context: Context, view: View) {
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            inputManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Runs before anything else in onCreate so that messages logged during the rest of startup
        // reach the configured appenders.
        initLoggerSystem()
        Kotpref.init(this)

        // The "prometheus.server" setting points the app at another server (a base URL ending in "/").
        val serverAddress = System.getProperty("prometheus.server")
            ?: String.format(DEFAULT_SDK_SERVER_ADDR_TEMPLATE, DEFAULT_SDK_SERVER_ADDR)

        startKoin {
            androidContext(this@App)
            // The properties are set before modules are loaded, so definitions that read
            // "server_url" or "push_token_key" find them.
            koin.apply {
                setProperty("server_url", serverAddress)
                setProperty("push_token_key", "PrometheusLite")
            }
            modules(listOf(
                getInjectedModules(DEFAULT_SDK_SERVER_ADDR),
                commonComponentModule,
                loginComponentModule,
                objectComponentModule,
                routsComponentModule
            ))
        }

        Configuration.getInstance().apply {
            // osmdroid sends this value as the User-Agent on tile downloads.
            userAgentValue = "net.quasanor.prometheus_lite"
        }

        // Updater is passed as the LifecycleDelegate. One handler object is registered for both
        // callback kinds, because foreground is detected from activity resumes and background from
        // memory trim events.
        updater = Updater()
        val appLifecycleHandler = AppLifecycleHandler(updater)
        registerActivityLifecycleCallbacks(appLifecycleHandler)
        registerComponentCallbacks(appLifecycleHandler)

        // Lets AppCompat inflate vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    private fun initLoggerSystem() {
        val loggerContext = LoggerFactory.getILoggerFactory() as LoggerContext
        // reset drops whatever configuration logback loaded by default, so only the two appenders
        // added below stay attached.
        loggerContext.reset()

        val fileEncoder = PatternLayoutEncoder()
        fileEncoder.context = loggerContext
        fileEncoder.pattern = "%d{HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n"
        // Encoders, policies and appenders each have to be started before use, and in this order:
        // a component cannot be started until the parts it depends on are running.
        fileEncoder.start()

        val fileAppender = RollingFileAppender<ILoggingEvent>()
        fileAppender.context = loggerContext

        val isSDPresent = (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState())
        val rollingPolicy = TimeBasedRollingPolicy<ILoggingEvent>()
        if (isSDPresent) {
            // The %d{yyyy-MM-dd} token rolls to a new file each day, for example "2024-03-01.log"
            // under the chosen directory.
            rollingPolicy.fileNamePattern = "${getExternalFilesDir(null)?.path}/%d{yyyy-MM-dd}.log"
        } else {
            rollingPolicy.fileNamePattern = "${filesDir.path}/%d{yyyy-MM-dd}.log"
        }
        // Keeps five daily files. With isCleanHistoryOnStart, older files are also deleted at
        // startup rather than only when the log rolls over.
        rollingPolicy.maxHistory = 5
        rollingPolicy.isCleanHistoryOnStart = true
        // A TimeBasedRollingPolicy needs its parent appender set before start.
        rollingPolicy.setParent(fileAppender)
        rollingPolicy.context = loggerContext
        rollingPolicy.start()
        fileAppender.rollingPolicy = rollingPolicy

        fileAppender.encoder = fileEncoder
        fileAppender.start()

        val logcatEncoder = PatternLayoutEncoder()
        logcatEncoder.context = loggerContext
        // Logcat stamps its own time and level, so this pattern keeps only the thread name and
        // message.
        logcatEncoder.pattern = "[%thread] %msg%n"
        logcatEncoder.start()

        val logcatAppender = LogcatAppender()
        logcatAppender.context = loggerContext
        logcatAppender.encoder = logcatEncoder
        logcatAppender.start()

        val root = LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME) as Logger
        // ALL lets every event at every level through to both the file and logcat.
        root.level = Level.toLevel("ALL")
        root.addAppender(fileAppender)
        root.addAppender(logcatAppender)
    }
}
