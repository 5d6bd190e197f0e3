package base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: opens the other screens and tells whether the content has to keep
 * clear of a system navigation bar at the bottom.
 */
public class NavigableActivity extends AppCompatActivity {

    /** Starts the given screen on top of this one. */
    public void openScreen(Class<? extends Activity> screen) {
        startActivity(new Intent(this, screen));
    }

    /** Starts the given screen in place of this one. */
    public void openScreenReplacing(Class<? extends Activity> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }

    /** True when the system shows a navigation bar that the content has to keep clear of. */
    public boolean hasNavigationBar() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && system.getBoolean(id);
    }

    /** Height of the system navigation bar in pixels, 0 when it has none. */
    public int navigationBarHeight() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? system.getDimensionPixelSize(id) : 0;
    }
}
