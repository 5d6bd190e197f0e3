/*
 * Builds and posts a custom notification that shows the verse of the day together with today's
 * calendar title and fasting icons, and it also handles the taps on that notification. A broadcast
 * with the show action reaches onReceive, which gets the verse from AppHelpers.verseOfTheDay and
 * passes it to showNotification. That method reads today's DayInfo from BibleRepository, fills a
 * collapsed and an expanded RemoteViews, and wires three regions of the expanded view to
 * broadcasts that come back to this same receiver. Each tap broadcast opens Main, Prayers or Bible
 * in a new task and cancels the notification by the id 1001 it was posted under.
 */
package ro.priravik.indrumarcrestinortodox.notification

import androidx.core.app.NotificationCompat

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.RemoteViews

import app.util.AppHelpers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import app.core.BibleRepository

import ro.priravik.indrumarcrestinortodox.Main
import ro.priravik.indrumarcrestinortodox.R
import ro.priravik.indrumarcrestinortodox.biblie.Bible
import ro.priravik.indrumarcrestinortodox.prayers.Prayers

import app.calendar.DayInfo

import channels.NotificationChannelHelper
import storage.SavedPosition


/**
 * This receiver both sends and receives its broadcasts, because every PendingIntent built below
 * names this class, so taps on the notification come back to onReceive.
 */
class NotificationServices : BroadcastReceiver() {
    companion object {
        /**
         * Posting always uses id 1001, so repeated calls replace the single notification instead
         * of stacking new ones. The database is opened and queried on whatever thread calls this,
         * which from onReceive is the main thread.
         */
        fun showNotification(applicationContext: Context, savedPosition: SavedPosition) {
            // For example, text "In the beginning" with chapter 1, verse 1 and verseEnd 3 gives
            // "In the beginning\n (1:1:3)". The string is later parsed as HTML, so any tags in it
            // are rendered and the newline collapses like other whitespace.
            var strToShow = savedPosition.text + "\n (" + savedPosition.chapter + ":" + savedPosition.verse + ":" +
                    savedPosition.verseEnd + ")"

            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val currentDateandTime = sdf.format(Date(System.currentTimeMillis()))

            // CurrentDay
            var todayInfo: DayInfo? = null
            // Calendar.getInstance gives the current moment in the device's default time zone, so
            // the day looked up is the local today.
            val calendar = Calendar.getInstance()
            val KEY = "Q0FMRTI0LjIwMjQxMjE1"
            // The repository is opened before the lookup and closeQuery runs right after it. If
            // getCalendarDay gives null, the whole block under the null check is skipped, and the
            // expanded layout keeps its title and icons as the layout file defines them.
            val handle = BibleRepository(applicationContext, KEY)
            handle.openDatabase()
            todayInfo = handle.getCalendarDay(calendar.time)
            handle.closeQuery()


            val notificationManager = applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


            // The collapsed and expanded views are separate RemoteViews that must each be filled
            // on their own, which is why the verse text is set on both: here and again after the
            // day block.
            val collapsedNotificationLayout = RemoteViews(
                applicationContext.packageName,
                R.layout.notification_collapsed
            )
            val expandNotificationLayout = RemoteViews(
                applicationContext.packageName,
                R.layout.notification_expanded
            )

            collapsedNotificationLayout.setTextViewText(
                R.id.notification_collapsed_content,
                Html.fromHtml(strToShow, Html.FROM_HTML_MODE_COMPACT)
            )

            // Both stay empty when there is no day info; showTitle holds the copy the user sees,
            // which may be cut short.
            var notificationTitle: String = ""
            var showTitle: String = ""

            if (todayInfo != null) {
                notificationTitle = todayInfo.title
                showTitle = notificationTitle
                // A title longer than 200 characters keeps its first 200 and gets " ..." appended,
                // so a 250-character title shows 200 characters plus the ellipsis. The cut counts
                // raw characters before HTML parsing, so it can split a tag or an entity.
                if(notificationTitle.length > 200){
                    showTitle = "${notificationTitle.substring(0, 200)} ..."
                }

                expandNotificationLayout.setTextViewText(
                    R.id.notification_expanded_title,
                    Html.fromHtml(showTitle, Html.FROM_HTML_MODE_COMPACT)
                )

                // These four calls set default images first, and the fast-type and icon-kind
                // branches below then replace or hide them.
                expandNotificationLayout.setImageViewResource(
                    R.id.notification_bck_icon_01,
                    R.drawable.notification_background
                )
                expandNotificationLayout.setImageViewResource(
                    R.id.notification_fast_icon,
                    R.drawable.flower_icon_green
                )


                expandNotificationLayout.setImageViewResource(
                    R.id.notification_ico_fast,
                    R.drawable.day_yellow
                )
                expandNotificationLayout.setImageViewResource(
                    R.id.notification_ico_color_day,
                    R.drawable.penes
                )

                // type picks the two fasting indicators. "1" gives day_yellow with powder_black,
                // "2" gives no_meat with only_food, any other non-empty value hides the fast icon
                // and shows only_food, and null or empty hides the fast icon and shows penes.
                val fast = todayInfo.type
                if (fast != null && fast != "") {
                    expandNotificationLayout.setViewVisibility(R.id.notification_ico_fast, View.VISIBLE)
                    when (fast){
                        "1" -> {
                            expandNotificationLayout.setImageViewResource(R.id.notification_ico_fast, R.drawable.day_yellow)
                            expandNotificationLayout.setImageViewResource(R.id.notification_ico_color_day, R.drawable.powder_black)
                        }
                        "2" -> {
                            expandNotificationLayout.setImageViewResource(R.id.notification_ico_fast, R.drawable.no_meat)
                            expandNotificationLayout.setViewVisibility(R.id.notification_ico_color_day, View.VISIBLE)
                            expandNotificationLayout.setImageViewResource(R.id.notification_ico_color_day, R.drawable.only_food)
                        }
                        else -> {
                            expandNotificationLayout.setViewVisibility(R.id.notification_ico_fast, View.GONE)
                            expandNotificationLayout.setImageViewResource(R.id.notification_ico_color_day, R.drawable.only_food)
                            expandNotificationLayout.setViewVisibility(R.id.notification_ico_color_day, View.VISIBLE)
                        }
                    }
                }else{
                    expandNotificationLayout.setViewVisibility(R.id.notification_ico_fast, View.GONE)
                    expandNotificationLayout.setImageViewResource(R.id.notification_ico_color_day, R.drawable.penes)
                    expandNotificationLayout.setViewVisibility(R.id.notification_ico_color_day, View.VISIBLE)
                }

                // iconKind values "1" to "6" each pick one food image for notification_fast_icon,
                // so "2", for example, shows fish_black_icon. Any other value, null or empty hides
                // that view.
                val iconKind = todayInfo.iconKind
                if (iconKind != null && iconKind != "") {
                    expandNotificationLayout.setViewVisibility(R.id.notification_fast_icon, View.VISIBLE)
                    when (iconKind){
                        "1" -> { expandNotificationLayout.setImageViewResource(R.id.notification_fast_icon, R.drawable.flower_icon_green) }
                        "2" -> { expandNotificationLayout.setImageViewResource(R.id.notification_fast_icon, R.drawable.fish_black_icon) }
                        "3" -> { expandNotificationLayout.setImageViewResource(R.id.notification_fast_icon, R.drawable.mussel) }
                        "4" -> { expandNotificationLayout.setImageViewResource(R.id.notification_fast_icon, R.drawable.sardine) }
                        "5" -> { expandNotificationLayout.setImageViewResource(R.id.notification_fast_icon, R.drawable.ico_egg) }
                        "6" -> { expandNotificationLayout.setImageViewResource(R.id.notification_fast_icon, R.drawable.shrimp) }
                        else -> { expandNotificationLayout.setViewVisibility(R.id.notification_fast_icon, View.GONE) }
                    }
                }
                else{
                    expandNotificationLayout.setViewVisibility(R.id.notification_fast_icon, View.GONE)
                }
            }

            // The expanded layout reuses the id notification_collapsed_content, so the expanded
            // layout file must contain a view with that id for both the text and the openBible tap
            // below to land.
            expandNotificationLayout.setTextViewText(
                R.id.notification_collapsed_content,
                Html.fromHtml(strToShow, Html.FROM_HTML_MODE_COMPACT)
            )

            // open Main
            val openMainIntent = Intent(applicationContext, NotificationServices::class.java)
            // The intent is addressed to this receiver class explicitly, and onReceive switches on
            // this action string.
            openMainIntent.action = "indrumarcrestinortodox.openMain"
            // The pending intents all use request code 0, but their actions differ, so Android keeps
            // them as separate PendingIntents. Giving them the same action would make the second
            // lookup return the first.
            val openMainPending = PendingIntent.getBroadcast(applicationContext, 0, openMainIntent, PendingIntent.FLAG_IMMUTABLE)
            // Tapping the day title opens Main.
            expandNotificationLayout.setOnClickPendingIntent(R.id.notification_expanded_title, openMainPending)

            // open Bible
            val openBibleIntent = Intent(applicationContext, NotificationServices::class.java)
            openBibleIntent.action = "indrumarcrestinortodox.openBible"
            val openBiblePending = PendingIntent.getBroadcast(applicationContext, 0, openBibleIntent, PendingIntent.FLAG_IMMUTABLE)
            // Tapping the verse text opens the Bible.
            expandNotificationLayout.setOnClickPendingIntent(R.id.notification_collapsed_content, openBiblePending)

            // open Prayers
            val openPrayerIntent = Intent(applicationContext, NotificationServices::class.java)
            openPrayerIntent.action = "indrumarcrestinortodox.openPrayer"
            val openPrayerPending = PendingIntent.getBroadcast(applicationContext, 0, openPrayerIntent, PendingIntent.FLAG_IMMUTABLE)
            // Tapping the icon row opens Prayers.
            expandNotificationLayout.setOnClickPendingIntent(R.id.notification_icons, openPrayerPending)


            // create notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannelHelper.createChannel()
                NotificationChannelHelper.configureChannel(notificationChannel)
                val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(notificationChannel)
            }

            // This channel id must match the one NotificationChannelHelper gives its channel,
            // because on Android 8.0 and later a notification posted to an unknown channel is not
            // shown.
            val notification = NotificationCompat.Builder(applicationContext, "ico_notification_channel").apply {
                setSmallIcon(R.drawable.fish_icon)
                // DecoratedCustomViewStyle keeps the system header, the small icon and the expand
                // control around the two custom layouts.
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                setCustomContentView(collapsedNotificationLayout)
                setCustomBigContentView(expandNotificationLayout)
                // Priority 0 is PRIORITY_DEFAULT; on Android 8.0 and later the channel's
                // importance takes its place.
                setPriority(0)
            }.build()

            // Id 1001 is shared with the cancel calls in onReceive, so changing it in only one
            // place would leave the notification showing after a tap.
            notificationManager.notify(1001, notification)
        }
    }


    override fun onReceive(context: Context, intent: Intent) {

        // The verse of the day is fetched for every broadcast, including the open-Main and
        // open-Prayer ones that don't use it.
        val savedPos: SavedPosition = AppHelpers.verseOfTheDay(context)

        // A broadcast with a null or unknown action passes through without any effect.
        if(intent.action != null) {
            when(intent.action) {
                 "indrumarcrestinortodox.show_notification" -> {
                    showNotification(context, savedPos)
                }
                "indrumarcrestinortodox.openMain" -> {
                    val i = Intent(context, Main::class.java)
                    // NEW_TASK is needed to start an activity from a receiver context, and
                    // CLEAR_TASK also clears the existing task, so Main starts as the only
                    // activity in it.
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(i)

                    // The taps go to broadcasts rather than to the notification's own content
                    // intent, so no auto-cancel applies and the notification is removed here after
                    // launching.
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(1001)
                }
                "indrumarcrestinortodox.openPrayer" -> {
                    val i = Intent(context, Prayers::class.java)
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK  or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(i)

                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(1001)
                }
                "indrumarcrestinortodox.openBible" -> {
                    val bookId = Bible.DEFAULT_ID
                    val chapter = savedPos.chapter

                    val i = Intent(context, Bible::class.java)
                    // a receiver context needs a new task to start an activity
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Both extras are the values from savedPos lowered by one, so chapter 5 and
                    // verse 12 are sent as 4 and 11.
                    i.putExtra("SAVE.BIBLE.BOOK_ID", chapter - 1)
                    // the Bible takes the chapter's place in its list, as VerseClickListener sends it
                    i.putExtra("SAVE.BIBLE.CHAPTER_ID", savedPos.verse - 1)
                    context.startActivity(i)

                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(1001)
                }
            }
        }
    }
}
