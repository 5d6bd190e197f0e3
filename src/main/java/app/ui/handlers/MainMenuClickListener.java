/*
 * Maps a fixed menu index, chosen when the listener is built, to the activity class the main
 * screen opens on each click. Indices 0 to 5 go through openScreen. Index 6 uses
 * openScreenReplacing for the settings screen, and any other value falls back to the calendar
 * screen.
 */
package app.ui.handlers;

import android.view.View;

import ro.priravik.indrumarcrestinortodox.Feasts;
import ro.priravik.indrumarcrestinortodox.Main;
import ro.priravik.indrumarcrestinortodox.Ordinances;
import ro.priravik.indrumarcrestinortodox.RandomVerse;
import ro.priravik.indrumarcrestinortodox.Settings;
import ro.priravik.indrumarcrestinortodox.biblie.Bible;
import ro.priravik.indrumarcrestinortodox.calendar.CalendarOrthodox;
import ro.priravik.indrumarcrestinortodox.prayers.Prayers;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Menu position, set once in the constructor and read on every click to choose the target
     * screen.
     */
    public final int option;
    public final Main mainActivity;

    public MainMenuClickListener(final Main activity, final int mode) {
        option = mode;
        mainActivity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (option) {
            case 0: {
                mainActivity.openScreen(Prayers.class);
                return;
            }
            case 1: {
                mainActivity.openScreen(Bible.class);
                return;
            }
            case 2: {
                mainActivity.openScreen(CalendarOrthodox.class);
                return;
            }
            case 3: {
                mainActivity.openScreen(Ordinances.class);
                return;
            }
            case 4: {
                mainActivity.openScreen(Feasts.class);
                return;
            }
            case 5: {
                mainActivity.openScreen(RandomVerse.class);
                return;
            }
            case 6: {
                // Of all the indices, only the settings entry goes through the replacing variant
                // instead of openScreen.
                mainActivity.openScreenReplacing(Settings.class);
                return;
            }
            // An unexpected index, such as 7 or -1, opens the same calendar screen as index 2
            // instead of failing.
            default: {
                mainActivity.openScreen(CalendarOrthodox.class);
                return;
            }
        }
    }
}
