/*
 * Receives push messages and turns each one into a system notification, or into an in-app event
 * for some message types. onMessageReceived clears the per-message fields, copies the data payload
 * into them, and then picks a target screen. Users whose stored login flag is false get the login
 * screen; otherwise notificationType decides, and "credit" and "transfer" post EventBus events and
 * return without notifying. For every other case it wraps the chosen intent in a PendingIntent,
 * creates the channel, and downloads an optional large image synchronously before posting the
 * notification. onNewToken saves each refreshed token in a preference store.
 */
package com.jallavex.taskhunt.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import app.bundle.CreditEvent
import app.bundle.TransferEvent
import app.preferences.PreferenceStore
import app.share.ImageUrlTransformer
import com.jallavex.taskhunt.R
import com.jallavex.taskhunt.contest.ContestDetailsActivity
import com.jallavex.taskhunt.earnings.EarningsFragment
import com.jallavex.taskhunt.landing.LandingActivity
import com.jallavex.taskhunt.login.LoginActivity
import com.jallavex.taskhunt.offer.OfferDetailActivity
import com.jallavex.taskhunt.share_earn.ShareAndEarnActivity
import com.jallavex.taskhunt.wallet.WalletActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import org.greenrobot.eventbus.EventBus
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * This evaluates to "String", the simple name of Kotlin String's Java class, not the name of
     * this service.
     */
    val tag = String::class.java.simpleName
    /**
     * Both notification builders and the channel created below use this id; the local channelId
     * read inside the data block shadows it only within that block.
     */
    val channelId = "TASKHUNT_CHANNEL"

    /**
     * These are instance fields, cleared at the start of each message, so a message with an empty
     * data payload reuses nothing that an earlier message set on this instance.
     */
    var notificationType: String? = null
    var notificationTypeId: String? = null
    /**
     * It is not cleared with the other fields because the image step reassigns it on every path
     * before the builder reads it.
     */
    var notificationBitmap: Bitmap? = null
    var notificationImageUrl: String? = null
    /**
     * Every path that reaches the PendingIntent assigns this first (login, offer, contest, mapped
     * or landing screen), so the later non-null assertion holds; only credit and transfer return
     * before that point.
     */
    var launchIntent: Intent? = null
    var text: String? = null
    var offerRedirectText: String? = null
    var offerRedirectUrl: String? = null
    var message: String? = null
    var mainMessage:String? = null

    override fun onMessageReceived(remoteMsg: RemoteMessage) {
        Log.d(tag, "From: " + remoteMsg.getFrom())
        Log.d(tag, "message data payload   :   " + remoteMsg.getData())
        notificationType = null
        notificationTypeId = null
        text = null
        notificationImageUrl = null
        offerRedirectText = null
        offerRedirectUrl = null
        message = null
        mainMessage = null

        // With no data payload every field stays null, so a logged-in user is sent down the
        // LandingActivity branch and the notification text is null.
        if (remoteMsg.getData() != null && !remoteMsg.getData().isEmpty()) {
            val id = remoteMsg.getData().get("id") as String
            val userId = remoteMsg.getData().get("userId") as String
            val name = remoteMsg.getData().get("name") as String
            notificationType = remoteMsg.getData().get("notificationType") as String
            notificationTypeId = remoteMsg.getData().get("notificationTypeid") as String
            text = remoteMsg.getData().get("text") as String
            val imageUrl = remoteMsg.getData().get("imageUrl") as String
            notificationImageUrl = remoteMsg.getData().get("notificationImageurl") as String
            offerRedirectText = remoteMsg.getData().get("offerRedirecttext") as String
            offerRedirectUrl = remoteMsg.getData().get("offerRedirecturl") as String
            message = remoteMsg.getData().get("message") as String
            mainMessage = remoteMsg.getData().get("mainMessage") as String
            val channelId = remoteMsg.getData().get("channelId") as String
            val redirectScreen = remoteMsg.getData().get("notificationRedirectscreen") as String
        }

        val notificationInfo = remoteMsg.getNotification()
        val title: String? = notificationInfo?.title
        // The large image URL comes from the payload's notificationImageurl; only the title is
        // taken from the notification block.
        val body: String? = notificationImageUrl


        val prefStore = PreferenceStore.getAppStore()
        // Login state is read from the key "true" with a default of false, so a missing entry
        // sends the user to LoginActivity.
        val isLogin = prefStore.preferences.getBoolean("true", false)

        if (!isLogin) {
            launchIntent = Intent(this, LoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        } else {
            if (notificationType != null) {
                // The value is kept as received, and the matches below use ignoreCase, so "Offer"
                // and "OFFER" both select the offer screen.
                val notificationTypeLower = notificationType!!
                // An empty type takes the same LandingActivity path as a null type.
                if (!notificationTypeLower.equals("", ignoreCase = false)) {
                    when {
                        notificationTypeLower.equals("credit", ignoreCase = true) -> {

                            // Credit messages produce no system notification: the bundle goes to
                            // EventBus subscribers as a CreditEvent, and the method returns before
                            // any PendingIntent or notification is built.
                            val bundle = Bundle()
                            bundle.putString("MESSAGE", mainMessage)
                            bundle.putString("OFFER_REDIRECT", offerRedirectUrl)
                            bundle.putString("SHARE_TEXT", offerRedirectText)
                            bundle.putString("BANNER", notificationImageUrl)

                            EventBus.getDefault().post(CreditEvent(bundle))

                            return
                        }
                        notificationTypeLower.equals("transfer", ignoreCase = true) -> {
                            val bundle = Bundle()
                            bundle.putString("MESSAGE",mainMessage)
                            // Transfer messages carry only mainMessage and also return before any
                            // notification is shown.
                            EventBus.getDefault().post(TransferEvent(bundle))
                            return
                        }

                        notificationTypeLower.equals("offer", ignoreCase = true) -> {
                            launchIntent = Intent(this, OfferDetailActivity::class.java).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            // The payload's notificationTypeid reaches the offer screen as the
                            // OFFER_ID extra.
                            launchIntent?.putExtra("OFFER_ID", notificationTypeId)
                        }

                        notificationTypeLower.equals("contest", ignoreCase = true) -> {
                            launchIntent = Intent(this, ContestDetailsActivity::class.java).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            launchIntent?.putExtra("CONTEST_ID", notificationTypeId)
                        }

                        else -> {
                            // Any type not matched above falls back to LandingActivity; for
                            // example, "promo" opens the landing screen.
                            val targetClass = when {
                                notificationTypeLower.equals("wallet", ignoreCase = true) -> WalletActivity::class.java
                                notificationTypeLower.equals("earnings", ignoreCase = true) -> EarningsFragment::class.java
                                notificationTypeLower.equals("share", ignoreCase = true) -> ShareAndEarnActivity::class.java
                                else -> LandingActivity::class.java
                            }
                            launchIntent = Intent(this, targetClass).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        }
                    }
                } else {
                    launchIntent = Intent(this, LandingActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
            } else {
                launchIntent = Intent(this, LandingActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }

        // Every message reuses request code 0, so FLAG_UPDATE_CURRENT replaces the extras of an
        // existing matching PendingIntent with the latest message's. FLAG_ONE_SHOT lets it fire
        // only once.
        val resultPendingIntent = PendingIntent.getActivity(
            this,
            0,
            launchIntent!!,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or Intent.FILL_IN_DATA
        )

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26. Creating an already existing channel on each message
        // does not reset importance the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId,
                getString(R.string.channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )

            notificationManager.createNotificationChannel(notificationChannel)
        }

        val sound:Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // With no image URL, the app's logo resource serves as both the large icon and the big
        // picture.
        if (TextUtils.isEmpty(body)) {
            notificationBitmap = BitmapFactory.decodeResource(resources, R.drawable.logo_text_2)
        } else {
            try {
                var originalUrl = body ?: ""
                // The URL's base is rewritten from ImageUrlTransformer.baseUrlFrom to baseUrlTo
                // before the size parameter is added.
                originalUrl = originalUrl.replace(
                    ImageUrlTransformer.baseUrlFrom,
                    ImageUrlTransformer.baseUrlTo
                )
                // The separator depends on an existing query: img.png becomes
                // img.png?tr=h-200,w-200, while img.png?a=1 becomes img.png?a=1&tr=h-200,w-200.
                val separator: Char = if (originalUrl.contains("?")) '&' else '?'
                val sizeParam = "tr=h-200,w-200"
                val modifiedUrl = "$originalUrl$separator$sizeParam"

                // The connection is wrapped by Firebase Performance instrumentation and read
                // synchronously, so the notification is posted only after this download finishes
                // or fails.
                val connection = FirebasePerfUrlConnection.instrument(URL(modifiedUrl).openConnection()) as HttpURLConnection
                connection.doInput = true
                connection.connect()
                val input: InputStream = connection.inputStream
                notificationBitmap = BitmapFactory.decodeStream(input)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception while building, opening or reading the URL leaves the bitmap null,
                // and the notification is then posted without a large image.
                notificationBitmap = null
            }
        }
        val notificationBuilderCompat = NotificationCompat.Builder(this, channelId).apply {

            setContentIntent(resultPendingIntent)
            setSmallIcon(R.drawable.logo_text_2)
            setLargeIcon(notificationBitmap)
            // The expanded view shows the bitmap as the big picture, while bigLargeIcon(null)
            // hides the large icon there so the image does not appear twice.
            setStyle(NotificationCompat.BigPictureStyle().run {
                bigPicture(notificationBitmap)
                bigLargeIcon(null as Bitmap?)
            })
            setContentTitle(title)
            setSound(sound)
            setContentText(text)
            setChannelId(channelId)
            setCategory("msg")
            setPriority(NotificationCompat.PRIORITY_MAX)
            setContentIntent(resultPendingIntent)
            setAutoCancel(true)
            // Auto-cancel removes the notification when it is tapped, and setOnlyAlertOnce keeps
            // updates to the same id from sounding again.
            setOnlyAlertOnce(true)
        }

        // With a fixed id of 0, each new message replaces the previously shown notification
        // instead of stacking beside it.
        val notificationId = 0
        // Show the notification
        notificationManager.notify(notificationId, notificationBuilderCompat.build())

        // On API 24 and below the service also calls startForeground with a separate notification
        // under a fixed id. That notification opens LandingActivity through a PendingIntent
        // created with flags 0.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            val resultPendingIntent = PendingIntent.getActivity(
                this, 0,
                Intent(
                    this,
                    LandingActivity::class.java
                ), 0
            )
            val notificationBuilderCompat = NotificationCompat.Builder(this, channelId)
            notificationBuilderCompat.setSmallIcon(R.drawable.logo_text_2)
            notificationBuilderCompat.setContentTitle("TaskHunt")
            notificationBuilderCompat.setContentText(text)
            notificationBuilderCompat.setContentIntent(resultPendingIntent)
            startForeground(1337, notificationBuilderCompat.build())
        }
    }



    override fun onNewToken(newToken: String) {
        Log.d("FCM_TOKEN", "New token received")
        // The token is written under FCM_TOKEN in the non-deleting store, overwriting any earlier
        // token; apply commits the write asynchronously.
        PreferenceStore.getNonDeletingStore().preferences.edit().putString("FCM_TOKEN", newToken).apply()

    }
}
