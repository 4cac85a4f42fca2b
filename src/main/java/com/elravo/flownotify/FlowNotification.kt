/*
 * Posts a single high-priority notification with a custom layout, but only when several gates
 * allow it and not too often. show inflates the RemoteViews and hands them to postShow. postShow
 * registers a one-time lifecycle callback, then schedules showNotification on the main looper one
 * second later. showNotification checks canShowNotification and isRecentlyShown, and runs
 * setupChannel, which also refreshes the shared notificationKey used as the builder's channel id.
 * It then stores the show time under lastShownKey, calls the listener, posts notification id 40
 * and reports events through trackEvent.
 */
package com.elravo.flownotify

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.blankj.utilcode.util.RomUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import org.json.JSONException
import org.json.JSONObject

import unnamed.AppConfig
import unnamed.AppSettings
import unnamed.FeatureSwitch
import unnamed.FeatureToggle
import unnamed.NotificationHelper
import unnamed.StringDecoder

object FlowNotification {

    /**
     * onPreShow runs just before notify, and onShow runs later from the
     * NotificationHelper.trackShown callback. Neither runs if a gate in showNotification returns
     * early.
     */
    interface ShowListener {
        fun onPreShow()
        fun onShow()
    }

    /**
     * Starts true and is only ever cleared, by the lifecycle callback. Once an activity is created
     * with the matching action, no later show posts anything for the rest of the process.
     */
    private var enabled = true

    private val channelId = StringDecoder.decode("")
    private val groupId = StringDecoder.decode("")
    private val viewTag = StringDecoder.decode("")
    private val extraKey = StringDecoder.decode("")
    private val actionName = StringDecoder.decode("")
    private val lastShownKey = StringDecoder.decode("")
    private val fallbackTag = StringDecoder.decode("")
    /**
     * Mutable: on API 26+ setupChannel replaces it with the channel that NotificationHelper
     * resolves. Below API 26 the builder gets its initial value.
     */
    private var notificationKey: String = StringDecoder.decode("")

    /**
     * Guards ensureInitialized so the lifecycle callbacks are registered at most once per process.
     */
    private var initialized = false

    /**
     * 开放接口
     */
    @JvmStatic
    fun show(
        application: Application,
        @DrawableRes smallIcon: Int,
        intent: PendingIntent?,
        listener: ShowListener? = null
    ) {
        // The RemoteViews are inflated now, on the caller's thread, while postShow defers the
        // display itself.
        postShow(
            application,
            createRemoteViews(application),
            smallIcon,
            intent,
            listener
        )
    }

    /**
     * 显示通知
     */
    private fun showNotification(
        application: Application,
        @DrawableRes smallIcon: Int,
        intent: PendingIntent?,
        views: RemoteViews,
        listener: ShowListener? = null
    ) {

        if (!FeatureSwitch.isEnabled()) {
            StringDecoder.decode("")
        }

        //首先需要满足条件
        if (!canShowNotification()) return
        //判断频次
        if (isRecentlyShown()) return
        //设置通知通道
        setupChannel(application)

        // Reached only after both gates pass. The same value goes into the extras under extraKey
        // and into trackShown, so the two stay paired.
        val flowNotify = StringDecoder.decode("")

        //构建消息内容
        var builder =
            NotificationCompat.Builder(application, notificationKey)
                .setSmallIcon(smallIcon)                        //通知小图标
                .setPriority(NotificationCompat.PRIORITY_HIGH)  //设置Priority
                .setTicker("")                                  //设置Ticker
                .setContentTitle("")                            //设置标题
                .setAutoCancel(true)                            //设置自动消失
                .setVibrate(longArrayOf())                      //震动
                .setSound(
                    Settings.System.DEFAULT_NOTIFICATION_URI,
                    0
                ) //声音
                .setExtras(Bundle().apply { putString(extraKey, flowNotify) })
                .setGroup(groupId)//分组
                .setShowWhen(false)//时间
                .setContentIntent(intent)

        //构建通知内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26+ uses setCustomContentView, while older releases fall back to setContent.
            builder.setCustomContentView(views)
        } else {
            builder.setContent(views)
        }

        // The group summary is set unless RomUtils.isXiaomi is true. When set, this single
        // notification acts as the summary of groupId.
        if (!RomUtils.isXiaomi()) {
            builder.setGroupSummary(true)
        }

        //记录最后一次弹出时间
        FeatureToggle.putLong(lastShownKey, System.currentTimeMillis())

        //记录事件
        StringDecoder.decode("")
        // The timestamp is written above before notify, so the show counts toward the throttle
        // window even if the post below does not go through.
        trackEvent(StringDecoder.decode(""), "")

        //onPreShow 在发送通知之前
        listener?.onPreShow()

        //显示通知
        NotificationManagerCompat
            .from(application)
            .notify(40, builder.build())

        // onShow and the second event run only when trackShown invokes this lambda, so their
        // timing depends on that helper.
        NotificationHelper.trackShown(
            application, flowNotify, extraKey
        ) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            trackEvent(StringDecoder.decode(""), "")
            //onShow 在发送通知之后
            listener?.onShow()
        }
    }

    /**
     * 判断是否要弹通知
     */
    private fun canShowNotification(): Boolean {
        // All four conditions must hold: the enabled flag, a ROM for which RomUtils.isVivo is
        // true, no opt-out, and a non-empty token. A null or empty token blocks the notification.
        val result = enabled &&
                RomUtils.isVivo() &&
                !AppSettings.isOptedOut() &&
                !TextUtils.isEmpty(AppSettings.token())
        return result
    }

    /**
     * 创建默认通道
     */
    private fun createChannel(manager: NotificationManagerCompat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The group is registered first so the channel's group field below points at an
            // existing group. The group id doubles as its display name.
            manager.createNotificationChannelGroup(NotificationChannelGroup(groupId, groupId))

            val channelName = StringDecoder.decode("")
            val importance = NotificationManagerCompat.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                group = groupId
                setSound(
                    Settings.System.DEFAULT_NOTIFICATION_URI,
                    Notification.AUDIO_ATTRIBUTES_DEFAULT
                )
                // The empty pattern matches the builder's setVibrate(longArrayOf()).
                vibrationPattern = longArrayOf()
            }

            manager.createNotificationChannel(channel)
        }
    }

    /**
     * 构建通知view
     */
    private fun createRemoteViews(context: Context): RemoteViews {
        val packageName = context.packageName
        // Only the layout is inflated; no views inside it are filled in here.
        val view = RemoteViews(packageName, R.layout.layout_default_flow_notify)


        return view
    }

    /**
     * 安装通道设置
     */
    private fun setupChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = NotificationManagerCompat.from(context)
            //没有对应通道进行创建
            if (manager.getNotificationChannel(channelId) == null) {
                createChannel(manager)
            }
            // Runs whether or not the channel was just created, so notificationKey is refreshed on
            // every API 26+ show.
            notificationKey = NotificationHelper.resolveChannel(manager, channelId)
        }
    }

    /**
     * 校验通知推送频率
     */
    private fun isRecentlyShown(): Boolean {
        val timestamp = FeatureToggle.getLong(lastShownKey)
        val diff = System.currentTimeMillis() - timestamp

        val fiveMinutes = 5 * 60 * 1000
        var toString = StringDecoder.decode("") + diff + StringDecoder.decode("")
        // The window is fiveMinutes times three, which is 900000 ms or 15 minutes. If the last
        // show was at 10:00, a call at 10:14 returns true and is dropped, while a call at 10:16
        // passes.
        val recent = diff <= fiveMinutes * 3
        return recent
    }

    /**
     * 设置弹出通知
     */
    private fun postShow(
        application: Application,
        views: RemoteViews,
        @DrawableRes smallIcon: Int,
        intent: PendingIntent?,
        listener: ShowListener?
    ) {
        ensureInitialized(application)
        // The one-second delay runs on the main looper, so the gate checks, the timestamp write
        // and notify all happen on that thread.
        Handler(Looper.getMainLooper())
            .postDelayed({ showNotification(application, smallIcon, intent, views, listener) }, 1000)
    }

    /**
     * Synchronized so that two concurrent first calls cannot both register callbacks.
     */
    @Synchronized
    private fun ensureInitialized(application: Application) {
        if (initialized) {
            return
        }
        initialized = true
        registerCallbacks(application)
    }

    private fun registerCallbacks(application: Application) {
        // Callbacks are registered only when the package matches AppConfig.getAppPackage().
        // Otherwise nothing can clear enabled.
        val valid = application.packageName == AppConfig.getAppPackage()
        if (valid) {
            application.registerActivityLifecycleCallbacks(object :
                Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    val intent = activity.intent
                    // Checked only in onActivityCreated, so the flag flips only for activities
                    // created after registration.
                    if (intent != null && StringDecoder.decode("") == intent.action) {
                        enabled = false
                    }
                }

                override fun onActivityPaused(activity: Activity) {}

                override fun onActivityResumed(activity: Activity) {}

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

                override fun onActivityStarted(activity: Activity) {}

                override fun onActivityStopped(activity: Activity) {}

                override fun onActivityDestroyed(activity: Activity) {}

            })
        }
    }

    /**
     * 记录事件
     */
    private fun trackEvent(value: String, extra: String) {
        // A JSONException from put is printed instead of propagating to showNotification.
        try {
            val properties = JSONObject()
            properties.put(StringDecoder.decode(""), value)
            properties.put(StringDecoder.decode(""), extra)
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
