/*
 * Hosts an ArDropDownList in a plain activity that is built fresh before each test. The tests
 * check that a tap on the selected-item text opens a popup list only while the widget is enabled.
 * Picking a row closes the popup, shows its text and reports its position and text to the
 * listener. populate is also checked with a stored index past the end and with an empty list.
 */
package ro.priravik.artools.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import ro.priravik.indrumarcrestinortodox.biblie.BibleTest;

/** The drop-down list: a tap opens the list, a pick shows the item and reports it; populate's rules. */
@RunWith(RobolectricTestRunner.class)
public class ArDropDownListTest {
    private Activity activity;
    private ArDropDownList list;

    @Before
    public void inAnActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // An empty attribute set from Robolectric lets the constructor run without a layout file.
        list = new ArDropDownList(activity, Robolectric.buildAttributeSet().build());
        parent.addView(list);
        activity.setContentView(parent);
    }

    @Test
    public void tapOpensTheListAndAPickIsShownAndReported() {
        list.populate(activity, new ArrayList<>(Arrays.asList("unu", "doi", "trei")));
        // The lambda cannot assign locals, so it writes what it receives into this array.
        Object[] reported = new Object[2];
        list.setOnItemChangedListener((position, name) -> {
            reported[0] = position;
            reported[1] = name;
        });
        list.setEnabled(false);
        list.getVSelectedItemText().performClick();
        // While disabled, the tap creates no popup at all.
        assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
        list.setEnabled(true);
        list.getVSelectedItemText().performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(3, list.getListView().getCount());

        // Position 2 is the third item, "trei"; the row view argument may be null here.
        list.getListView().performItemClick(null, 2, 2);

        assertFalse(popup.isShowing());
        assertEquals("trei", BibleTest.shown(list));
        assertEquals(2, reported[0]);
        assertEquals("trei", reported[1]);
        assertEquals("trei", list.getSelectedItemString());
        assertEquals(2, list.getSelectedItemInt());
    }

    @Test
    public void aStoredIndexPastTheEndShowsTheFirstItem() {
        // Index 5 is stored before three items exist; populate falls back to index 0 and shows the
        // first item.
        list.setSelectedItem(5);
        list.populate(activity, new ArrayList<>(Arrays.asList("unu", "doi", "trei")));
        assertEquals("unu", BibleTest.shown(list));
        assertEquals(0, list.getSelectedItemInt());
    }

    @Test
    public void anEmptyListToastsAndOpensNothing() {
        list.populate(activity, new ArrayList<>());
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        // performClick returns false because no listener handled the tap, and no list view was
        // created.
        assertFalse(list.getVSelectedItemText().performClick());
        assertNull(list.getListView());
    }
}
