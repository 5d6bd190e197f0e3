/*
 * Builds Main under Robolectric with native graphics on a 360x640 dp xhdpi screen and idles the
 * main looper so posted work runs. It then draws the decor view into a PNG and prints the home
 * screen's date, message, badge visibility, menu labels, ad state and whether a dialog is showing.
 * When the press property names a button, the matching view from buttons is clicked and the intent
 * Main started is read from the shadow. That activity is built from the same intent, set up and
 * drawn next to the first PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ro.priravik.indrumarcrestinortodox.Main;

/**
 * Starts the app: Main under Robolectric, the host here. Writes the home screen to a PNG
 * (-Dpng=..., default target/home.png) and prints what it shows. -Dpress=NAME presses a menu
 * button (prayers, bible, calendar, ordinances, feasts, verse, settings, or day for the day panel)
 * and writes the screen it opens next to it (NAME.png).
 *
 *   mvn -B -q test -Dtest=LaunchApp [-Dpress=bible]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /**
     * The order must match buttons(): the index found here picks the view at the same index, so
     * "day", the last name, maps to actionLayout.
     */
    private static final List<String> BUTTONS =
            Arrays.asList("prayers", "bible", "calendar", "ordinances", "feasts", "verse", "settings", "day");

    @Test
    public void start() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ShadowLooper.idleMainLooper();
        File png = new File(System.getProperty("png", "target/home.png"));
        draw(main, png);
        System.out.println("Home screen -> " + png.getAbsolutePath());
        System.out.println("  date:    " + main.binding.dateText.getText());
        System.out.println("  today:   " + main.binding.messageText.getText());
        System.out.println("  badges:  fasting " + shown(main.binding.badgeImage) + ", cross " + shown(main.binding.statusIcon)
                + ", feast " + shown(main.binding.categoryIcon));
        View[] buttons = buttons(main);
        StringBuilder menu = new StringBuilder();
        // Only the first seven views are printed as labels; the eighth, actionLayout, is a plain
        // View and is never cast to TextView.
        for (int i = 0; i < 7; i++) {
            menu.append(i == 0 ? "" : " | ").append(((TextView) buttons[i]).getText());
        }
        System.out.println("  menu:    " + menu);
        System.out.println("  ads:     " + (main.adHelper == null ? "none (ad-free time)" : "banner in the ad container, close button "
                + shown(main.adHelper.closeButton) + ", interstitial " + (main.adHelper.interstitialAd != null ? "held" : "none")));
        System.out.println("  consent: " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? "the consent form is open over the screen" : "no form"));

        String press = System.getProperty("press");
        if (press != null && !press.isEmpty()) {
            int index = BUTTONS.indexOf(press);
            if (index < 0) {
                throw new IllegalArgumentException("-Dpress: one of " + BUTTONS);
            }
            buttons[index].performClick();
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity returns null if the click started nothing, and the next line
            // then throws a NullPointerException.
            Intent next = shadowOf(main).getNextStartedActivity();
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The screen is built from the captured intent, so any extras Main put into it reach
            // the opened activity.
            Activity opened = Robolectric.buildActivity(screen, next).setup().get();
            ShadowLooper.idleMainLooper();
            // getParentFile is null for a bare name such as -Dpng=home.png, and the File
            // constructor then resolves press.png against the working directory.
            File screenPng = new File(png.getParentFile(), press + ".png");
            draw(opened, screenPng);
            System.out.println("Pressed " + press + ": " + screen.getSimpleName() + " -> " + screenPng.getAbsolutePath());
        }
    }

    private static View[] buttons(Main main) {
        return new View[] {main.binding.firstButton, main.binding.secondButton, main.binding.thirdButton, main.binding.fourthButton,
                main.binding.fifthButton, main.binding.sixthButton, main.binding.seventhButton, main.binding.actionLayout};
    }

    private static String shown(View view) {
        return view == null ? "absent" : view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }

    private static void draw(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height come from the last layout pass; a zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Parent folders are made from the absolute path, so a relative name like target/home.png
        // also works.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
