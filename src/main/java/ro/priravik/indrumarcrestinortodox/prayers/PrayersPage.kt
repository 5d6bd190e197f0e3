/*
 * Shows one prayer chosen in the host activity. onCreate copies the type, category, title and font
 * size from the fragment arguments. onCreateView then finds its views and queries the prayers
 * table for the row matching all three strings. It fills the category, the long title and the HTML
 * prayer text, and adds the bottom margin passed in the arguments. The view is null when the
 * context or any of the three strings is missing. A NullPointerException is thrown when a required
 * view is missing from the layout.
 */
package ro.priravik.indrumarcrestinortodox.prayers

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import database.DatabaseHelper
import java.util.Locale
import ro.priravik.indrumarcrestinortodox.R

class PrayersPage : Fragment() {
    /**
     * getFloat returns 0f when "font_size" is absent, so the text size then stays 0.
     */
    private var fontSize = 0f
    private var prayerTitle: String? = null
    private var prayerType: String? = null
    private var prayerCategory: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the three strings stay null, and onCreateView returns no view.
        if (arguments != null) {
            prayerType = requireArguments().getString("type")
            prayerCategory = requireArguments().getString("category")
            prayerTitle = requireArguments().getString("title")
            fontSize = requireArguments().getFloat("font_size")
            requireArguments().getInt("page_margin_bottom")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_prayers_page, null, false)
        val root = view as ConstraintLayout
        // As in the activity, id names the view being looked up, so the throw at the end reports
        // the first one missing.
        var id = R.id.prayer_page_category
        val prayerCatView = ViewBindings.findChildViewById<TextView>(view, R.id.prayer_page_category)
        if (prayerCatView != null) {
            id = R.id.prayer_page_text
            val prayerTextView = ViewBindings.findChildViewById<TextView>(view, R.id.prayer_page_text)
            if (prayerTextView != null) {
                id = R.id.prayer_page_scroll
                val scrollLayout = ViewBindings.findChildViewById<ScrollView>(view, R.id.prayer_page_scroll)
                if (scrollLayout != null) {
                    id = R.id.prayer_page_title
                    val prayerTitleView = ViewBindings.findChildViewById<TextView>(view, R.id.prayer_page_title)
                    if (prayerTitleView != null) {
                        // TextView.setTextSize(float) uses sp, so a value of 14f gives 14sp.
                        prayerTextView.textSize = fontSize
                        // Copying the properties into locals lets Kotlin smart-cast them to
                        // non-null after the check below.
                        val context: Context? = context
                        val prayerType: String? = prayerType
                        val prayerCategory: String? = prayerCategory
                        val prayerTitle: String? = prayerTitle
                        if (context != null && prayerType != null && prayerCategory != null && prayerTitle != null) {
                            var dbPrayers: DatabaseHelper?
                            var cur: Cursor?
                            val locale = context.resources.configuration.locales[0] ?: Locale("en_US")
                            dbPrayers = DatabaseHelper(context, "UFJZMDAwLjIwMjQxMjE1")
                            val columnNames: Array<String?> = arrayOf("title_long", "prayer")
                            val sqlQueryPrayer = StringBuilder()
                            // After formatting, this becomes SELECT title_long, prayer FROM
                            // prayers WHERE type is '…' AND category is '…' AND title_short = '…'.
                            sqlQueryPrayer.append("SELECT %s, %s FROM %s WHERE %s is '%s' AND %s is '%s' AND %s = '%s'")
                            val foundPrayer: ArrayList<String> = ArrayList()
                            dbPrayers.openDatabase()
                            // Quotes are doubled so the values stay inside the SQL string literals
                            cur = dbPrayers.rawQuery(
                                String.format(
                                    locale, sqlQueryPrayer.toString(),
                                    columnNames[0], columnNames[1], "prayers",
                                    "type", prayerType.replace("'", "''"),
                                    "category", prayerCategory.replace("'", "''"),
                                    "title_short", prayerTitle.replace("'", "''")
                                )
                            )

                            if (cur != null) {
                                // Only the first matching row is read. If there is no row or no
                                // cursor, foundPrayer stays empty and foundPrayer[0] below throws.
                                if (cur.moveToFirst()) {
                                    foundPrayer.add(
                                        cur.getString(
                                            if (cur.getColumnIndex(columnNames[0]) == -1) {
                                                0
                                            } else {
                                                cur.getColumnIndex(columnNames[0])
                                            }
                                        )
                                    )
                                    foundPrayer.add(
                                        cur.getString(
                                            if (cur.getColumnIndex(columnNames[1]) == -1) {
                                                0
                                            } else {
                                                cur.getColumnIndex(columnNames[1])
                                            }
                                        )
                                    )
                                }
                                cur.close()
                            }
                            dbPrayers.close()

                            prayerCatView.text = prayerCategory
                            // Index 0 holds title_long and index 1 holds the prayer text,
                            // following the order of columnNames.
                            prayerTitleView.text = foundPrayer[0]
                            scrollLayout.layoutParams =
                                (scrollLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    // The margin is added to the one set in the layout. It is 0
                                    // when the host found no navigation bar.
                                    bottomMargin += (
                                            requireArguments().getInt("page_margin_bottom"))
                                }

                            @Suppress("DEPRECATION")
                            prayerTextView.text = Html.fromHtml(foundPrayer[1], 256)
                            return root
                        }
                        // The fragment has no view when the context or any argument is null.
                        return null
                    }
                }
            }
        }
        // getResourceName gives the full name of the missing view for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
