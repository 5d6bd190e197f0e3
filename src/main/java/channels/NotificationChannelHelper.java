/*
 * Builds the daily notification channel in two steps: createChannel makes it with default
 * importance, and configureChannel adds the description and turns the launcher badge off. Run both
 * before registering the channel with NotificationManager.
 */
package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The channel of the daily notification, "ico_notification_channel" (API 26 and later).
 */
public final class NotificationChannelHelper {
    public static final String CHANNEL_ID = "ico_notification_channel";

    public static NotificationChannel createChannel() {
        return new NotificationChannel(CHANNEL_ID, "Notificarea zilnică", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.setDescription("Un verset și ziua din calendar, o dată pe zi.");
        channel.setShowBadge(false);
    }
}
