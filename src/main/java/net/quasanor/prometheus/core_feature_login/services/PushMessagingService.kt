/*
 * Handles Firebase Cloud Messaging callbacks. An incoming push is shown as a system notification
 * only when the user is authorised and the profile allows push notifications, and a refreshed
 * token is forwarded to the server. Both repositories are injected lazily through Koin. A shown
 * notification uses the data payload's "message" value as its text, opens the app's MainActivity
 * when tapped, and is posted on a dedicated channel on Android O and later.
 */
package net.quasanor.prometheus.core_feature_login.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.reactivex.Single
import io.reactivex.functions.Consumer

import net.quasanor.prometheus.core_feature_login.R
import net.quasanor.prometheus.core_feature_login.data.LoginRepository
import net.quasanor.prometheus.core_feature_login.data.ProfileRepository

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.slf4j.LoggerFactory

class PushMessagingService : FirebaseMessagingService(), KoinComponent {

    companion object {
        private var PUSH_NOTIF_TAG = "psh_tg"
        private val logger = LoggerFactory.getLogger(PushMessagingService::class.java)
    }

    private val authInstance: LoginRepository by inject()

    private val profileInstance: ProfileRepository by inject()

    /**
     * The channel setup and the notification builder both use this id, and they must match or the
     * notification has no channel on API 26 and later.
     */
    var KEY_NOTIFICATION_CHANNEL_ID = "push_notifications"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        logger.debug("PushMessagingService From: "+remoteMessage.from)
        // The flag and the auth state are combined: if the user is authorised but
        // showPushNotification is false, the result is false and nothing is shown. Because the
        // error consumer is empty, a failed check also shows nothing.
        authInstance.isAuthorised()
                .flatMap { authorized ->
                if (authorized && profileInstance.showPushNotification) Single.just(true)
                else Single.just(false) }
                .subscribe(
                        Consumer{
                            show ->
                            if (show){
                                if (remoteMessage.data.isNotEmpty()) {
                                    logger.debug("PushMessagingService data: "+remoteMessage.data.toString())
                                    // If the "message" key is missing, null is passed and the
                                    // notification has no body text.
                                    sendNotification(remoteMessage.data["message"])
                                }
                                // Notification payloads are only logged here, not displayed.
                                if (remoteMessage.notification != null) {
                                    logger.debug("PushMessagingService Body: "+remoteMessage.notification?.body)
                                }
                            }
                        },
                        Consumer { }
                )

    }

    private fun sendNotification(messageBody: String?) {

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.def_notification_channel_name)
            val channelDescription = getString(R.string.def_notification_channel_description)
            // Creating a channel with an id that already exists does not add a second channel, so
            // running this for every message only reapplies its name and description.
            val notificationChannel = NotificationChannel(KEY_NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.description = channelDescription
            notificationManager?.createNotificationChannel(notificationChannel)
        }

        // The class name is built from the runtime package name, so the activity must sit at
        // ui.MainActivity under that package.
        val intent = Intent(Intent.ACTION_VIEW).setClassName(packageName, "$packageName.ui.MainActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // With FLAG_ONE_SHOT, the tap intent can fire only once.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, KEY_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(getNotificationRes())
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        // Truncating the millisecond timestamp to 32 bits gives a different id for each
        // notification, so a new push appears beside earlier ones under the shared tag instead of
        // replacing them.
        val pushNotificationId = System.currentTimeMillis().toInt()
        notificationManager!!.notify(PUSH_NOTIF_TAG, pushNotificationId, notificationBuilder.build())
    }

    private fun getNotificationRes():Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            R.mipmap.ic_status_bar
        } else {
            R.mipmap.ic_launcher
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        logger.debug("PushInstanceIDService token received")
        sendTokenToServer(token)
    }

    private fun sendTokenToServer(token: String) {
        // The result of the server update and any error are discarded.
        authInstance.updatePushToken(token)
                .subscribe(Consumer { }, Consumer{})
    }
}
