/*
 * Rebuilds the home-screen widget from today's date and the calendar database, and pushes one
 * RemoteViews to every placed instance. The system's update and option callbacks and the refresh
 * broadcast all funnel into updateWidget, which ignores the ids it is given and asks the manager
 * for them itself. The static fields are shared between calls: the manager and component are
 * filled lazily, and maxHeight carries the height read in one pass into the layout choice later in
 * the same pass. The calendar repository is opened, asked for one day and closed before any of its
 * result is used.
 */
package ro.priravik.indrumarcrestinortodox.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.core.BibleRepository;
import app.calendar.DayInfo;

import ro.priravik.indrumarcrestinortodox.Main;
import ro.priravik.indrumarcrestinortodox.R;

/**
 * The home-screen widget: today's date and calendar entry. Every update rebuilds the views with
 * updateWidget, whether the system asks (APPWIDGET_UPDATE, a size change) or the refresh button
 * sends "ico_update".
 */
public class IcoWidget extends AppWidgetProvider {
    /** Set by updateWidget; the manager and component are kept once set. */
    public static String packageName;
    public static AppWidgetManager appWidgetManager;
    public static ComponentName componentName;
    /** The "appWidgetMaxHeight" option of the last placed widget, in dp; 0 when absent. */
    public static int maxHeight;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class first dispatches the standard widget actions to onUpdate and the other
        // callbacks; "ico_update" is not one of them, so only the check below handles it.
        super.onReceive(context, intent);
        if ("ico_update".equals(intent.getAction())) {
            updateWidget(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        // appWidgetIds is not read, because updateWidget looks up all instance ids itself and
        // gives each the same views.
        updateWidget(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager, int appWidgetId, Bundle newOptions) {
        // newOptions is not read here; updateWidget reads the height option back from the manager
        // for each instance.
        updateWidget(context);
    }

    public static final void updateWidget(Context context) {
        String string;

        String currentPackage = IcoWidget.packageName;
        // Pin the font scale to 1 so the widget text ignores the system font size
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1.0f;
        if (Build.VERSION.SDK_INT >= 25) {
            context.createConfigurationContext(configuration);
        }
        context.getResources().updateConfiguration(configuration,
                context.getResources().getDisplayMetrics());
        String packageName = context.getPackageName();
        IcoWidget.packageName = packageName;
        if (IcoWidget.appWidgetManager == null) {
            IcoWidget.appWidgetManager = AppWidgetManager.getInstance(context);
        }
        if (IcoWidget.componentName == null) {
            IcoWidget.componentName = new ComponentName(context, (Class<?>) IcoWidget.class);
        }
        String widgetPackage = IcoWidget.packageName;
        RemoteViews remoteViews = new RemoteViews(widgetPackage, R.layout.widget);
        remoteViews.setImageViewResource(R.id.wiidget_background,
                R.drawable.widget_background);
        remoteViews.setViewVisibility(R.id.update_btn, View.VISIBLE);
        remoteViews.setImageViewResource(R.id.update_btn, R.drawable.update_icon);
        Intent intent = new Intent(context, (Class<?>) IcoWidget.class);
        intent.setAction("ico_update");
        // Request code 0 with the same explicit intent and action yields the same PendingIntent on
        // every update, so the refresh button's target stays stable.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.update_btn, broadcast);
        Intent intent2 = new Intent(context, Main.class);
        // toUri(1) uses Intent.URI_INTENT_SCHEME, and that string becomes the intent's data.
        String uri = intent2.toUri(1);
        intent2.setData(Uri.parse(uri));
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        remoteViews.setOnClickPendingIntent(R.id.wdg_layout, PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_MUTABLE));
        AppWidgetManager appWidgetManager = IcoWidget.appWidgetManager;
        // maxHeight is overwritten once per instance, so the last id returned decides the text
        // layout for all of them. With no placed instances it keeps its previous value. getInt
        // gives 0 when the option is missing.
        for (int widgetId : appWidgetManager.getAppWidgetIds(IcoWidget.componentName)) {
            AppWidgetManager appWidgetManager2 = IcoWidget.appWidgetManager;
            Bundle appWidgetOptions = appWidgetManager2.getAppWidgetOptions(widgetId);
            IcoWidget.maxHeight = appWidgetOptions.getInt("appWidgetMaxHeight");
        }
        Calendar calendar = Calendar.getInstance();
        // 11 is Calendar.HOUR_OF_DAY. The tip shows in hours 0, 3, 6 and so on up to 21. For
        // example, at 15:40 the hour is 15, 15 % 3 is 0, so the tip shows; at 16:05 it is hidden.
        int hour = calendar.get(11);
        if (hour % 3 == 0) {
            remoteViews.setViewVisibility(R.id.update_btn_tip, View.VISIBLE);
            remoteViews.setImageViewResource(R.id.update_btn_tip, R.drawable.update_tip);
        } else {
            remoteViews.setViewVisibility(R.id.update_btn_tip, View.GONE);
        }
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        // The date uses the system's first locale, not the language stored by the app. LLLL is the
        // stand-alone month name, so a result reads like weekday, day, month, year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, d LLLL, yyyy", locale);
        Date time = calendar.getTime();
        String format = simpleDateFormat.format(time);
        remoteViews.setTextViewText(R.id.widget_date_label, format);
        BibleRepository bibleRepository = new BibleRepository(context, "Q0FMRTI0LjIwMjQxMjE1");
        // The repository stays open only for the single getCalendarDay lookup.
        bibleRepository.openDatabase();
        Date time2 = calendar.getTime();
        // Possible null
        DayInfo day = bibleRepository.getCalendarDay(time2);
        bibleRepository.closeQuery();
        if (day != null) {
            // The title only shows when the last read height is above 125 dp. A title longer than
            // 200 characters is cut to its first 200 and given " ..." (for example, 250 characters
            // become 204) before being rendered as compact HTML.
            if (IcoWidget.maxHeight > 125) {
                remoteViews.setViewVisibility(R.id.text_content, View.VISIBLE);
                string = day.title;
                if (string.length() > 200) {
                    string = string.substring(0, 200);
                    string = string + " ...";
                }
                remoteViews.setTextViewText(R.id.text_content,
                        Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT));
            } else {
                remoteViews.setViewVisibility(R.id.text_content, View.GONE);
            }
            // The type picks the fasting icon and the picture. Empty or null gives no icon and a
            // full picture_hall. "1" gives the vegetarian icon and the cross. "2" gives the fish
            // icon and picture_hall at alpha 30 of 255. Any other value gives no icon and
            // picture_hall.
            if (day.type == null || day.type.equals("")) {
                remoteViews.setViewVisibility(R.id.fasting_icon, View.GONE);
                remoteViews.setInt(R.id.crusss, "setImageAlpha", 255);
                remoteViews.setImageViewResource(R.id.crusss, R.drawable.picture_hall);
                remoteViews.setViewVisibility(R.id.crusss, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.fasting_icon, View.VISIBLE);
                remoteViews.setInt(R.id.crusss, "setImageAlpha", 255);
                if (day.type.equals("1")) {
                    remoteViews.setImageViewResource(R.id.fasting_icon,
                            R.drawable.vegetarian_fasting);
                    remoteViews.setImageViewResource(R.id.crusss, R.drawable.cross);
                } else if (day.type.equals("2")) {
                    remoteViews.setImageViewResource(R.id.fasting_icon,
                            R.drawable.fish_fasting);
                    remoteViews.setViewVisibility(R.id.crusss, View.VISIBLE);
                    remoteViews.setInt(R.id.crusss, "setImageAlpha", 30);
                    remoteViews.setImageViewResource(R.id.crusss, R.drawable.picture_hall);
                } else {
                    remoteViews.setViewVisibility(R.id.fasting_icon, View.GONE);
                    remoteViews.setImageViewResource(R.id.crusss, R.drawable.picture_hall);
                    remoteViews.setViewVisibility(R.id.crusss, View.VISIBLE);
                }
            }
            // iconKind "1" to "6" each pick one drawable for stats_icon; an empty, null or unknown
            // value hides it.
            if (day.iconKind == null || day.iconKind.equals("")) {
                remoteViews.setViewVisibility(R.id.stats_icon, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.stats_icon, View.VISIBLE);
                switch (day.iconKind) {
                    case "1":
                        remoteViews.setImageViewResource(R.id.stats_icon, R.drawable.occasion);
                        break;
                    case "2":
                        remoteViews.setImageViewResource(R.id.stats_icon, R.drawable.stats1);
                        break;
                    case "3":
                        remoteViews.setImageViewResource(R.id.stats_icon, R.drawable.parenthesis_stats);
                        break;
                    case "4":
                        remoteViews.setImageViewResource(R.id.stats_icon, R.drawable.occasion_red);
                        break;
                    case "5":
                        remoteViews.setImageViewResource(R.id.stats_icon, R.drawable.occasion_no);
                        break;
                    case "6":
                        remoteViews.setImageViewResource(R.id.stats_icon, R.drawable.occasion_possible);
                        break;
                    default:
                        remoteViews.setViewVisibility(R.id.stats_icon, View.GONE);
                        break;
                }
            }
        }
        // When no day is found, none of the calendar views are set on these freshly built
        // RemoteViews, so they show as the layout defines them. The date, tip and buttons are
        // still sent.
        AppWidgetManager appWidgetManager3 = IcoWidget.appWidgetManager;
        if (appWidgetManager3 != null) {
            // Every placed instance by its id: the same on a device, and what Robolectric's manager records
            appWidgetManager3.updateAppWidget(appWidgetManager3.getAppWidgetIds(IcoWidget.componentName), remoteViews);
        }
    }
}
