/*
 * Lets the user pick a prayer through three chained drop-down lists (type, category, title) and
 * shows the chosen prayer in a PrayersPage fragment on top of the selection layout. onCreate
 * builds the view binding and reads the saved positions and font size from shared preferences.
 * onStart loads the distinct types from the database, fills the three lists, clamps the saved
 * positions and wires the listeners. The current choice lives in the three name fields and the
 * saved* indexes: the listeners and the next button change them, and showPrayerPage reads them
 * into the fragment arguments. closePage either hides a shown page and brings back the selection
 * layout, or finishes the activity when no page is shown.
 */
package ro.priravik.indrumarcrestinortodox.prayers

import app.prayers.actions.CancellableCallbacks
import app.prayers.actions.PrayerClickListener
import listeners.ItemChangedListener
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBindings
import base.NavigableActivity
import binding.PrayersBinding
import locale.LocaleHelper
import data.PrayerQueries
import database.DatabaseHelper
import shared.SharedLayoutBinding as FooterBinding
import common.IncludedLayoutBinding as HeaderBinding
import ro.priravik.artools.widget.ArDropDownList
import ro.priravik.indrumarcrestinortodox.R
import java.util.Locale

class Prayers : NavigableActivity() {

    /**
     * Assigned only in onCreate, and only after every required view has been found, so any use
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var prayerLayout: PrayersBinding
    private lateinit var dbPrayer: PrayerQueries
    /**
     * The selected type and category names are first set in onStart and then changed by the list
     * listeners. showPrayerPage reads them as they are when it is called.
     */
    private lateinit var typePrayerSelectedName: String
    private lateinit var catPrayerSelectedName: String
    lateinit var titlePrayerSelectedName: String
    /**
     * Categories of the selected type as loaded in onStart. The next button indexes this list when
     * it wraps to another category.
     */
    private lateinit var catsPrayerDBArrayList: ArrayList<String>
    lateinit var titlesPrayerDBArrayList: ArrayList<String>
    /**
     * Set in attachBaseContext and set again in onCreate from the same preference file.
     */
    lateinit var sharedPreferences: SharedPreferences
    private lateinit var fm: FragmentManager
    /**
     * Saved list positions. onCreate reads them from preferences, onStart clamps them to the list
     * sizes, and the listeners and the next button update them.
     */
    @JvmField var savedPrayerType = 0
    @JvmField var savedPrayerCat = 0
    @JvmField var savedPrayerTitle = 0
    /**
     * Stays 0 unless a navigation bar is present. It is added to the back button and page bottom
     * margins and passed to the fragment as "page_margin_bottom".
     */
    private var pageMarginBottom = 0
    /**
     * Number of titles in the current category. The next button wraps to title 0 once
     * savedPrayerTitle + 1 reaches this count.
     */
    @JvmField var titlesCount = 0
    /**
     * onStart uses it to restore the page visibility, and closePage uses it to choose between
     * hiding the page and finishing the activity.
     */
    @JvmField var isPageShown = false
    /**
     * Read in onCreate, with a default of 14f, and handed to the page fragment as "font_size".
     */
    private var fontSize: Float = 0f
    /**
     * Registered with the back dispatcher at the end of onStart; its callbacks are cancelled in
     * onDestroy.
     */
    private val backPressedCallback = CancellableCallbacks(this, 0)

    override fun attachBaseContext(base: Context) {
        // attachBaseContext runs before onCreate, so the preferences are read from `base`. The
        // stored language (default "ro_RO") goes to LocaleHelper.setLocale, and its result becomes the base
        // context.
        sharedPreferences =
            base.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", MODE_PRIVATE)
        val sharedLanguage = sharedPreferences.getString("KEY_LANGUAGE", "ro_RO")
        super.attachBaseContext(LocaleHelper.setLocale(base, sharedLanguage.toString()))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val resources = resources
        val configuration =  resources.configuration
        val displayMetrics= resources.displayMetrics
        // Pins the font scale of this configuration to 1, so the system font size setting is not
        // applied to it.
        configuration.fontScale= 1.toFloat() //0.85 small size, 1 normal size, 1,15 big etc

        // Match the density to the screen's horizontal dpi
        if(displayMetrics.xdpi!=displayMetrics.densityDpi.toFloat()) {
            // toInt truncates: an xdpi of 403.7 gives densityDpi 403, and the configuration is
            // given the same value.
            displayMetrics.densityDpi = displayMetrics.xdpi.toInt()
            configuration.densityDpi = displayMetrics.densityDpi
        }
        baseContext.createConfigurationContext(configuration)

        sharedPreferences =
            getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", Context.MODE_PRIVATE)
        // The font size defaults to 14.0f when the preference has never been written.
        fontSize = sharedPreferences.getFloat("KEY_FONT_SIZE", 14.0f)

        // Saved prayer position
        savedPrayerType = sharedPreferences.getInt("KEY_SAVED_PRAYER_TYPE", 0)
        savedPrayerCat = sharedPreferences.getInt("KEY_SAVED_PRAYER_CAT", 0)
        savedPrayerTitle = sharedPreferences.getInt("KEY_SAVED_PRAYER_TITLE", 0)

        // Inflated without a parent, so the root receives its layout params from setContentView.
        val view = layoutInflater.inflate(R.layout.activity_prayers, null, false)
        // id always names the view currently being looked up. If a lookup returns null, the nested
        // ifs are skipped and the code reaches the throw with id naming that view. For example, if
        // back_button is missing, id is R.id.back_button when the exception is built.
        var id = R.id.activity_title
        if (ViewBindings.findChildViewById<TextView>(view, R.id.activity_title) != null) {
            id = R.id.header
            val header = ViewBindings.findChildViewById<View>(view, R.id.header)
            if (header != null) {
                HeaderBinding.bind(header)
                id = R.id.header_image
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.header_image) != null) {
                    id = R.id.back_button
                    val backButton = ViewBindings.findChildViewById<ImageView>(view, R.id.back_button)
                    if (backButton != null) {
                        id = R.id.read_button
                        val showButton = ViewBindings.findChildViewById<Button>(view, R.id.read_button)
                        if (showButton != null) {
                            id = R.id.prayer_category_list
                            val categoryList = ViewBindings.findChildViewById<ArDropDownList>(view, R.id.prayer_category_list)
                            if (categoryList != null) {
                                id = R.id.prayer_title_list
                                val titleList = ViewBindings.findChildViewById<ArDropDownList>(view, R.id.prayer_title_list)
                                if (titleList != null) {
                                    id = R.id.prayer_type_list
                                    val typeList = ViewBindings.findChildViewById<ArDropDownList>(view, R.id.prayer_type_list)
                                    if (typeList != null) {
                                        id = R.id.selection_layout
                                        val selectionLayout =
                                            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.selection_layout)
                                        if (selectionLayout != null) {
                                            id = R.id.page_layout
                                            val pageLayout =
                                                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.page_layout)
                                            if (pageLayout != null) {
                                                id = R.id.footer
                                                val footer = ViewBindings.findChildViewById<View>(view, R.id.footer)
                                                if (footer != null) {
                                                    FooterBinding.bind(footer)
                                                    id = R.id.prayer_close
                                                    val closeButton =
                                                        ViewBindings.findChildViewById<ImageView>(view, R.id.prayer_close)
                                                    if (closeButton != null) {
                                                        id = R.id.prayer_next
                                                        val nextButton =
                                                            ViewBindings.findChildViewById<ImageView>(view, R.id.prayer_next)
                                                        if (nextButton != null) {
                                                            id = R.id.prayer_fragment
                                                            val pageContainer =
                                                                ViewBindings.findChildViewById<FragmentContainerView>(
                                                                    view,
                                                                    R.id.prayer_fragment
                                                                )
                                                            if (pageContainer != null) {
                                                                id = R.id.prayer_refresh
                                                                val refreshButton =
                                                                    ViewBindings.findChildViewById<ImageView>(
                                                                        view,
                                                                        R.id.prayer_refresh
                                                                    )
                                                                if (refreshButton != null) {
                                                                    // Reached only when all twelve views were found. The
                                                                    // binding receives them in its constructor order, so
                                                                    // a layout change must keep this argument order.
                                                                    val root = view as ConstraintLayout
                                                                    this.prayerLayout = PrayersBinding(
                                                                        root, backButton, showButton,
                                                                        categoryList, titleList, typeList,
                                                                        selectionLayout, pageLayout, closeButton,
                                                                        nextButton, pageContainer, refreshButton
                                                                    )
                                                                    setContentView(root)

                                                                    // The navigation bar height is added on top of the
                                                                    // margins already set in the layout, which keeps the
                                                                    // back button and the page clear of the bar.
                                                                    if (hasNavigationBar()) {
                                                                        pageMarginBottom = navigationBarHeight()
                                                                        prayerLayout.backButton.layoutParams =
                                                                            (prayerLayout.backButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                                                                                bottomMargin += (pageMarginBottom)
                                                                            }
                                                                        prayerLayout.pageLayout.layoutParams =
                                                                            (prayerLayout.pageLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                                                                                bottomMargin += (pageMarginBottom)
                                                                            }
                                                                    }
                                                                    // Returning here skips the throw below, which
                                                                    // therefore runs only when some required view is
                                                                    // missing.
                                                                    return
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its full resource name for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // Pending callbacks are cancelled before super.onDestroy runs.
        backPressedCallback.cancelAll()
        Handler(mainLooper).removeCallbacksAndMessages(null)
        super.onDestroy()
    }
    override fun onStart() {
        // Runs every time the activity becomes visible. The database is queried again, the lists
        // are refilled and the listeners are set again, using the in-memory saved* values rather
        // than preferences.
        super.onStart()
        // A prayer shown before the screen stopped stays shown when it starts again
        prayerLayout.pageLayout.visibility = if (isPageShown) View.VISIBLE else View.GONE

        // Prayer DB
        dbPrayer = PrayerQueries()

        // The locale falls back to Locale("en_US") when the first configuration locale is null. It
        // is only used for String.format.
        dbPrayer.locale = resources.configuration.locales[DEFAULT_POSITION] ?: Locale("en_US")
        dbPrayer.database = DatabaseHelper(this, "UFJZMDAwLjIwMjQxMjE1")

        // Prayer types list from the database
        val values = ArrayList<String>()
        val columnName = "type"
        val sqlQueryPrayer = StringBuilder()
        // Formatted with the column and table names below, this becomes SELECT DISTINCT type FROM
        // prayers.
        sqlQueryPrayer.append("SELECT DISTINCT %s FROM %s")

        var cur: Cursor?
        dbPrayer.database.openDatabase()
        // rawQuery may return null. In that case values stays empty and only the database is
        // closed.
        cur = dbPrayer.database.rawQuery(
            String.format(
                dbPrayer.locale as Locale, sqlQueryPrayer.toString(),
                columnName, "prayers"
            )
        )
        if (cur != null) {
            // moveToFirst is false on an empty result, leaving values empty.
            // values[savedPrayerType] then throws IndexOutOfBoundsException.
            if (cur.moveToFirst()) {
                var i = 0
                while (!cur.isAfterLast) {
                    // i always equals values.size, so add(i, …) appends. A missing column index of
                    // -1 falls back to position 0, which is the only column this query returns.
                    values.add(
                        i, cur.getString(
                            if (cur.getColumnIndex(columnName) == -1) DEFAULT_POSITION else cur.getColumnIndex(
                                columnName
                            )
                        )
                    )
                    cur.moveToNext()
                    i++
                }
            }
            cur.close()
        }
        dbPrayer.database.close()


        prayerLayout.typeList.setDrawableBackground(R.drawable.prayer_list_background)
        prayerLayout.typeList.populate(this@Prayers, values)
        // A saved index outside the list resets to the first entry. For example, with 5 types and
        // a saved index of 7, the index becomes 0.
        if (savedPrayerType >= values.size) savedPrayerType =  DEFAULT_POSITION
        // The same values list fills the drop-down, so the selected name matches the selected
        // position.
        typePrayerSelectedName = values[savedPrayerType]
        prayerLayout.typeList.setSelectedItem(savedPrayerType)

        // Prayer categories list based on typePrayerSelectedName
        catsPrayerDBArrayList = dbPrayer.getCategories(typePrayerSelectedName)
        prayerLayout.categoryList.setDrawableBackground(R.drawable.prayer_list_background)
        prayerLayout.categoryList.populate(
            this@Prayers, catsPrayerDBArrayList
        )
        // Only an index larger than the size is reset here. An index equal to the size (for
        // example 3 with 3 categories) throws in the try below, and the catch then selects
        // position 0 and its name. If the list is empty, the catch throws as well.
        if (savedPrayerCat > catsPrayerDBArrayList.size) savedPrayerCat =  DEFAULT_POSITION
        prayerLayout.categoryList.setSelectedItem(savedPrayerCat)

        catPrayerSelectedName = try {
            catsPrayerDBArrayList[savedPrayerCat]
        } catch (e: IndexOutOfBoundsException) {
            prayerLayout.categoryList.setSelectedItem(DEFAULT_POSITION)
            catsPrayerDBArrayList[DEFAULT_POSITION]
        }

        // Prayer titles list based on typePrayerSelectedName + catPrayerSelectedName
        titlesPrayerDBArrayList = dbPrayer.getTitles(catPrayerSelectedName)
        prayerLayout.titleList.setDrawableBackground(R.drawable.prayer_list_background)
        prayerLayout.titleList.populate(this@Prayers, titlesPrayerDBArrayList)
        // With 4 titles, a saved index of 4 or more becomes 0 before the title is read.
        if (savedPrayerTitle >= titlesPrayerDBArrayList.size) {
            savedPrayerTitle =  DEFAULT_POSITION
        }
        prayerLayout.titleList.setSelectedItem(savedPrayerTitle)
        titlesCount = titlesPrayerDBArrayList.size
        titlePrayerSelectedName =
            titlesPrayerDBArrayList[savedPrayerTitle]

        // closePage and showPrayerPage both use fm, so they depend on onStart having run first.
        fm = supportFragmentManager

        // Action on selecting a new type
        val typeChangeListener = ItemChangedListener { position, name ->
            typePrayerSelectedName = name!!
            savedPrayerType = position

            if (position != DEFAULT_POSITION) {
                prayerLayout.categoryList.setEnabled(true)
                prayerLayout.titleList.setEnabled(true)
                prayerLayout.showButton.backgroundTintList =
                    this@Prayers.getColorStateList(R.color.button_enable)
                prayerLayout.showButton.isEnabled = true

                // Changing category array list content
                prayerLayout.categoryList.repopulate(
                    dbPrayer.getCategories(name)
                )
                // The categories must be repopulated first, so that getSelectedItemString returns
                // a category of the new type.
                prayerLayout.titleList.repopulate(
                    dbPrayer.getTitles(prayerLayout.categoryList.getSelectedItemString())
                )
                catPrayerSelectedName = prayerLayout.categoryList.getSelectedItemString()
                titlePrayerSelectedName = prayerLayout.titleList.getSelectedItemString()
                savedPrayerCat =  DEFAULT_POSITION
                savedPrayerTitle =  DEFAULT_POSITION
                prayerLayout.titleList.setSelectedItem( DEFAULT_POSITION)
                prayerLayout.categoryList.setSelectedItem(DEFAULT_POSITION)
                titlesCount = titlesPrayerDBArrayList.size
            } else {
                prayerLayout.categoryList.repopulate(ArrayList())
                prayerLayout.categoryList.setEnabled(false)
                prayerLayout.titleList.setEnabled(false)
                prayerLayout.showButton.backgroundTintList =
                    this@Prayers.getColorStateList(R.color.button_disable)
                prayerLayout.showButton.isEnabled = false
            }
        }
        prayerLayout.typeList.setOnItemChangedListener(
            typeChangeListener
        )

        // Action on selecting a new category
        val catChangeListener = ItemChangedListener { position, name ->
            catPrayerSelectedName = name!!
            savedPrayerCat = position

            if (prayerLayout.typeList.getSelectedItemInt() == DEFAULT_POSITION) {
                prayerLayout.titleList.setEnabled(false)
                prayerLayout.showButton.backgroundTintList =
                    this@Prayers.getColorStateList(R.color.button_disable)
                prayerLayout.showButton.isEnabled = false
            } else {
                // Changing titles array list content
                prayerLayout.titleList.setEnabled(true)
                prayerLayout.showButton.backgroundTintList =
                    this@Prayers.getColorStateList(R.color.button_enable)
                prayerLayout.showButton.isEnabled = true
                prayerLayout.titleList.repopulate(
                    dbPrayer.getTitles(catPrayerSelectedName)
                )
                titlePrayerSelectedName = prayerLayout.titleList.getSelectedItemString()
                savedPrayerTitle =  DEFAULT_POSITION
                prayerLayout.titleList.setSelectedItem( DEFAULT_POSITION)
                titlesCount = titlesPrayerDBArrayList.size
            }
        }

        prayerLayout.categoryList.setOnItemChangedListener(
            catChangeListener
        )

        // Action on selecting a new prayer title
        val titleChangeListener = ItemChangedListener { i, s ->
            titlePrayerSelectedName = s!!
            savedPrayerTitle = i
            prayerLayout.showButton.isEnabled = true
        }
        prayerLayout.titleList.setOnItemChangedListener(
            titleChangeListener
        )

        prayerLayout.showButton.setOnClickListener(PrayerClickListener(this, 0))
        prayerLayout.closeButton.setOnClickListener{ view: View? ->
            closePage()
        }
        // closePage runs first. With no page shown it calls finish(), and the click is still
        // passed on to PrayerClickListener.
        prayerLayout.refreshButton.setOnClickListener{ view: View? ->
            closePage()
            PrayerClickListener(this, 0).onClick(view)
        }
        // Advances to the next title. At the last title it wraps to title 0 of the next category,
        // and after the last category it goes back to category 0. For example, with 3 titles in
        // category 1 of 4, title 2 moves to title 0 of category 2. From category 3 it moves to
        // category 0. closePage runs first and finishes the activity when no page is shown.
        prayerLayout.nextButton.setOnClickListener{ view: View? ->
            closePage()
            if (savedPrayerTitle + 1 < titlesCount) {
                savedPrayerTitle++
            } else {
                savedPrayerTitle =  DEFAULT_POSITION
                if (savedPrayerCat + 1 < catsPrayerDBArrayList.size) {
                    savedPrayerCat++
                    prayerLayout.categoryList.setSelectedItem(savedPrayerCat)
                    catPrayerSelectedName = catsPrayerDBArrayList[savedPrayerCat]
                } else {
                    savedPrayerCat =  DEFAULT_POSITION
                    catPrayerSelectedName =
                        catsPrayerDBArrayList[DEFAULT_POSITION]
                    prayerLayout.categoryList.setSelectedItem(DEFAULT_POSITION)
                }
                // Titles are reloaded only when the category changed, that is, when the title
                // index wrapped to 0.
                prayerLayout.titleList.repopulate(
                    dbPrayer.getTitles(catPrayerSelectedName)
                )
                titlesCount = titlesPrayerDBArrayList.size
            }
            // The title list selection follows savedPrayerTitle in both branches.
            prayerLayout.titleList.setSelectedItem(savedPrayerTitle)

            titlePrayerSelectedName =
                titlesPrayerDBArrayList[savedPrayerTitle]

        }
        // The back button uses the same listener class as the show button, constructed with 4
        // instead of 0.
        prayerLayout.backButton.setOnClickListener(PrayerClickListener(this, 4))

        // Passing the activity as owner ties the callback to its lifecycle.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    // Hide/Show prayerPage layout
    fun closePage() {
        // detach keeps the fragment in the manager, so findFragmentByTag still finds it later and
        // showPrayerPage then takes its replace branch.
        if (isPageShown) {
            // When no fragment has the tag, no transaction is made, but the layouts are still
            // switched back.
            fm.findFragmentByTag("fPrayerPage")?.let { fragment ->
                val ft = fm.beginTransaction()
                ft.detach(fragment)
                ft.commit()
            }

            prayerLayout.pageLayout.visibility = View.GONE
            prayerLayout.selectionLayout.visibility = View.VISIBLE
            isPageShown = false
        } else {
            // With no page shown, closing means leaving the activity.
            finish()
        }
    }

    // Show the selected prayer in the page fragment
    fun showPrayerPage() {
        // Any exception while building or committing the transaction is only printed, so the page
        // simply does not appear. This includes the IllegalStateException that commit throws after
        // the state has been saved.
        try {
            val ft: FragmentTransaction = fm.beginTransaction()

            // Fragment arguments
            val typeName = typePrayerSelectedName
            val catTitle = catPrayerSelectedName
            val prayerNameShort = titlePrayerSelectedName

            val fragmentPrayerPage = PrayersPage()
            // These keys must match the ones PrayersPage reads in onCreate and onCreateView.
            val args = Bundle()
            args.putString("type", typeName)
            args.putString("category", catTitle)
            args.putString("title", prayerNameShort)
            args.putInt("page_margin_bottom", pageMarginBottom)
            args.putFloat("font_size", fontSize)
            fragmentPrayerPage.arguments = args

            // Add the page the first time, otherwise replace it after popping the back stack
            if (supportFragmentManager.findFragmentByTag("fPrayerPage") == null) {
                // closePage and this method both look the fragment up by the "fPrayerPage" tag, so
                // the tag must stay the same in all places.
                ft.add(prayerLayout.pageContainer.id, fragmentPrayerPage, "fPrayerPage")
                ft.addToBackStack("fPrayerPage")
            } else {
                // The top back-stack entry is popped before the new page replaces the old one and
                // adds its own entry.
                fm.popBackStack()
                ft.replace(prayerLayout.pageContainer.id, fragmentPrayerPage, "fPrayerPage")
                ft.addToBackStack("fPrayerPage")
            }
            // commit is asynchronous, so the fragment is attached only after the pending
            // transactions run.
            ft.commit()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun loadTitles(prayerCatName: String) {
        titlesPrayerDBArrayList = dbPrayer.getTitles(prayerCatName)
        titlesCount = titlesPrayerDBArrayList.size
        prayerLayout.titleList.populate(
            this@Prayers, titlesPrayerDBArrayList
        )
        titlePrayerSelectedName = prayerLayout.titleList.getSelectedItemString()

    }

    companion object {
        /**
         * Used both as the first index of every list and as the type position that means "no
         * type".
         */
        private const val DEFAULT_POSITION = 0
    }
}
