/*
 * Robolectric tests of the Prayers activity against the prayer database shipped with the app. The
 * open helper stores type, category and title positions in the KEY_SAVED_PRAYER_* preferences
 * before building the activity, so the screen restores to that place. The assertions then check
 * the names that the shipped data holds at those positions, which ties the tests to the order of
 * its rows. Clicks go through the PrayersBinding views. After a show or refresh the main looper is
 * advanced by a second so the page is filled in before it is read.
 */
package ro.priravik.indrumarcrestinortodox.prayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import binding.PrayersBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ro.priravik.artools.widget.ArDropDownList;
import ro.priravik.indrumarcrestinortodox.R;

/** The prayers screen on the shipped prayer database (type 1 = "Rugăciuni zilnice"). */
@RunWith(RobolectricTestRunner.class)
public class PrayersTest {
    /**
     * This is the preferences file the activity reads its saved place from. The commit in open
     * writes synchronously, so the values are in place before setup runs onCreate.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", Context.MODE_PRIVATE);

    private Prayers open(int type, int cat, int title) {
        prefs.edit().putInt("KEY_SAVED_PRAYER_TYPE", type).putInt("KEY_SAVED_PRAYER_CAT", cat)
                .putInt("KEY_SAVED_PRAYER_TITLE", title).commit();
        // setup runs the activity through create, start and resume, so the restored lists are
        // ready when the test reads them.
        return Robolectric.buildActivity(Prayers.class).setup().get();
    }

    /**
     * Reads the text of the selected item rather than an index, so the assertions compare the
     * names a user sees.
     */
    private static String shown(ArDropDownList list) {
        return list.vSelectedItemText.getText().toString();
    }

    /** Shows the selected prayer and gives its page's long title. */
    private static String showPage(Prayers prayers) {
        prayers.prayerLayout.showButton.performClick();
        // Advances the looper clock by one second so any work the click posted with a delay has
        // run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, prayers.prayerLayout.pageLayout.getVisibility());
        return ((TextView) prayers.findViewById(R.id.prayer_page_title)).getText().toString();
    }

    private static void pick(ArDropDownList list, int position) {
        // Opens the dropdown first and then clicks row position in its list view, passing no row
        // view and an id equal to the position.
        list.vSelectedItemText.performClick();
        list.getListView().performItemClick(null, position, position);
    }

    @Test
    public void showsRefreshesAndClosesTheSavedPrayer() {
        // Saved place type 1, category 1, title 2 is the evening prayer "Pentru liniște".
        Prayers prayers = open(1, 1, 2);
        PrayersBinding layout = prayers.prayerLayout;

        assertEquals("Pentru liniște (rugăciuni de seară)", showPage(prayers));
        // Showing a page hides the selection pickers.
        assertEquals(View.GONE, layout.selectionLayout.getVisibility());
        assertEquals("Rugăciuni de seară", ((TextView) prayers.findViewById(R.id.prayer_page_category)).getText().toString());
        assertFalse(((TextView) prayers.findViewById(R.id.prayer_page_text)).getText().toString().isEmpty());

        layout.refreshButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, layout.pageLayout.getVisibility());
        assertEquals("Pentru liniște (rugăciuni de seară)", ((TextView) prayers.findViewById(R.id.prayer_page_title)).getText().toString());

        // Close works in two steps: the first click goes from the page back to the selection, and
        // only the second click finishes the activity.
        layout.closeButton.performClick();
        assertEquals(View.VISIBLE, layout.selectionLayout.getVisibility());
        assertEquals(View.GONE, layout.pageLayout.getVisibility());
        assertFalse(prayers.isFinishing());
        layout.closeButton.performClick();
        assertTrue(prayers.isFinishing());
    }

    @Test
    public void aReturnToTheScreenKeepsTheShownPrayer() {
        open(1, 1, 2);
        // This second activity restores from the preferences that the first open stored.
        ActivityController<Prayers> controller = Robolectric.buildActivity(Prayers.class).setup();
        showPage(controller.get());
        // A full pause, stop, restart cycle must keep the shown page, and close must still go back
        // to the selection afterwards.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, controller.get().prayerLayout.pageLayout.getVisibility());
        controller.get().prayerLayout.closeButton.performClick();
        assertEquals(View.VISIBLE, controller.get().prayerLayout.selectionLayout.getVisibility());
    }

    @Test
    public void theFooterLeavesRoomForThePickersAndTheBackButton() {
        Prayers prayers = open(1, 1, 2);
        View back = prayers.prayerLayout.backButton;
        // The footer must be shorter than the back button, and the back button must start at or
        // below the bottom of the selection layout.
        assertTrue(prayers.findViewById(R.id.footer).getHeight() < back.getHeight());
        assertTrue(back.getTop() >= prayers.prayerLayout.selectionLayout.getBottom());
    }

    @Test
    public void nextWalksTheTitlesThenTheCategoriesAndWraps() {
        // Title 3 is the last title of category 1 here, so the first next click moves to the next
        // category's first title.
        Prayers prayers = open(1, 1, 3);
        PrayersBinding layout = prayers.prayerLayout;

        layout.nextButton.performClick();
        assertEquals("Rugăciuni la masă", shown(layout.categoryList));
        assertEquals("Înainte de masă", shown(layout.titleList));
        layout.nextButton.performClick();
        assertEquals("După masă", shown(layout.titleList));
        // After "După masă" the next click wraps from the last category to the first one.
        layout.nextButton.performClick();
        assertEquals("Rugăciuni de dimineață", shown(layout.categoryList));
        assertEquals("La trezire", shown(layout.titleList));
        assertEquals("La trezire (rugăciuni de dimineață)", showPage(prayers));
    }

    @Test
    public void theFirstTypeDisablesTheOtherListsAndShow() {
        Prayers prayers = open(1, 1, 0);
        PrayersBinding layout = prayers.prayerLayout;

        // Type position 0 disables the category list, the title list and the show button. Picking
        // any other type enables all three again.
        pick(layout.typeList, 0);
        assertFalse(layout.categoryList.isEnabled());
        assertFalse(layout.titleList.isEnabled());
        assertFalse(layout.showButton.isEnabled());

        // Picking type 2 selects that type's first category and title.
        pick(layout.typeList, 2);
        assertTrue(layout.categoryList.isEnabled() && layout.titleList.isEnabled() && layout.showButton.isEnabled());
        assertEquals("Pentru bolnavi", shown(layout.categoryList));
        assertEquals("Pentru cel suferind (pentru bolnavi)", showPage(prayers));
    }

    @Test
    public void aSavedTypeAtTheListsEndOpensTheFirstType() {
        // Counts the types from a normal open so that the saved type can be set to exactly one
        // past the last position.
        int types = open(1, 1, 2).prayerLayout.typeList.listArrayAdapter.getCount();
        // A saved type equal to the count is out of range, and the screen falls back to position
        // 0.
        Prayers prayers = open(types, 0, 0);
        assertEquals(prayers.prayerLayout.typeList.listArrayAdapter.getItem(0), shown(prayers.prayerLayout.typeList));
    }

    @Test
    public void backSavesThePlaceForTheNextOpen() {
        Prayers prayers = open(1, 0, 2);
        // One next click from category 0, title 2 moves the place on. Back must store that new
        // place before the activity finishes.
        prayers.prayerLayout.nextButton.performClick();
        prayers.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(prayers.isFinishing());

        // A new activity built from the same preferences shows the place that back stored.
        Prayers again = Robolectric.buildActivity(Prayers.class).setup().get();
        assertEquals("Rugăciuni de seară", shown(again.prayerLayout.categoryList));
        assertEquals("La apus", shown(again.prayerLayout.titleList));
    }
}
