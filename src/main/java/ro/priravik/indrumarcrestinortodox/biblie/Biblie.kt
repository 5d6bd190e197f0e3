/*
 * Runs a Bible-reading screen. onCreate restores the saved book, chapter, scroll and language from
 * shared preferences, fixes font scale and density, and moves the bottom controls above a
 * navigation bar. onStart creates the database field, fills the book and chapter choosers and
 * wires their listeners. The public loadChapters and setupPages share the bookId, chapterId,
 * chapterCount and firstPage fields: loadChapters writes them and setupPages builds a page adapter
 * from them.
 */
package ro.priravik.indrumarcrestinortodox.biblie

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.internal.ads.cc

import base.BaseActivity

import bible.BiblePagesAdapter
import bible.BiblieClickListener
import bible.BiblieItemChangedListener

import databinding.ABiblieBinding

import listeners.ClickListener

import locale.LocaleHelper

import pager.PageChangeCallback

import ro.priravik.indrumarcrestinortodox.R

class Biblie : BaseActivity() {
    companion object {
        /**
         * Zero default for every saved position, used when a preference or intent extra is absent.
         */
        const val DEFAULT_INDEX = 0
    }

    lateinit var preferences: SharedPreferences
    lateinit var database: cc

    /**
     * Book, chapter and scroll start from preferences in onCreate; loadChapters later overwrites
     * bookId and chapterId and sets chapterCount and firstPage.
     */
    var bookId = DEFAULT_INDEX
    var chapterId = DEFAULT_INDEX
    var chapterScroll = DEFAULT_INDEX
    var chapterCount = DEFAULT_INDEX
    var firstPage = DEFAULT_INDEX

    lateinit var binding: ABiblieBinding

    /**
     * Stays 0 unless the navigation-bar branch in onCreate measures it; setupPages passes it to
     * each new page adapter.
     */
    var navBarHeight = DEFAULT_INDEX

    /** The page callback the last setupPages registered, unregistered by the next one. */
    private var pageChangeCallback: PageChangeCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val resources: Resources = resources
        val metrics: DisplayMetrics = resources.displayMetrics
        val configuration: Configuration = resources.configuration
        // Font scale is pinned to 1.0, and densityDpi is replaced by the truncated horizontal dpi
        // when they differ: xdpi 403.4 with densityDpi 420 gives 403.
        configuration.fontScale = 1.0f

        if (metrics.xdpi != metrics.densityDpi.toFloat()) {
            metrics.densityDpi = metrics.xdpi.toInt()
            configuration.densityDpi = metrics.densityDpi
        }

        baseContext.createConfigurationContext(configuration)

        preferences = getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", Context.MODE_PRIVATE)

        bookId = preferences.getInt("KEY_SAVED_BOOK_ID", DEFAULT_INDEX)
        chapterId = preferences.getInt("KEY_SAVED_CHAPTER_ID", DEFAULT_INDEX)
        chapterScroll = preferences.getInt("KEY_SAVED_CHAPTER_SCROLL", DEFAULT_INDEX)
        val language: String = preferences.getString("KEY_LANGUAGE", "ro")!!
        LocaleHelper.setLocale(this, language)

        binding = ABiblieBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (!hasNavigationBar(this) && !isNavigationBarForced()) {
            setupWithoutNavigationBar()
        } else {
            navBarHeight = getNavigationBarHeight()

            // btnExit adds navBarHeight to its existing bottom margin, but pageMenu's margin is
            // replaced outright: with a height of 48 it becomes 64 whatever it was before.
            var layoutParams = binding.btnExit.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin += navBarHeight
            binding.btnExit.layoutParams = layoutParams

            layoutParams = binding.pageMenu.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = navBarHeight + 16
            binding.pageMenu.layoutParams = layoutParams
        }
    }

    override fun onStart() {
        super.onStart()

        // The page menu starts hidden; only the extras path below shows it.
        binding.pageMenu.visibility = View.GONE

        // The database field is first assigned here, so onStart must run before any loadChapters
        // call, including the one just below. The same i() and a() pair brackets each query here
        // and in loadChapters.
        database = cc(this, "0FA8BDF60659EA10D6AE62557EB801A9", 20231119)
        database.i()
        val list = database.b(true)
        database.a()
        binding.bookChoose.setItems(this, list)
        binding.bookChoose.setSelectedItem(bookId)
        binding.bookChoose.setBackground(R.drawable.v_paper)

        loadChapters(bookId, chapterId)

        // Each listener receives this activity and an integer that differs between controls
        // sharing a listener class; btnRead's listener also receives the book list.
        binding.bookChoose.setOnItemChangedListener(
            BiblieItemChangedListener(
                this,
                0
            )
        )
        binding.chapterChoose.setOnItemChangedListener(
            BiblieItemChangedListener(
                this,
                1
            )
        )

        binding.btnRead.setOnClickListener(
            ClickListener(
                this,
                2,
                list
            )
        )
        binding.closePages.setOnClickListener(
            BiblieClickListener(
                this,
                0
            )
        )
        binding.pageNext.setOnClickListener(
            BiblieClickListener(
                this,
                1
            )
        )
        binding.pagePrev.setOnClickListener(
            BiblieClickListener(
                this,
                2
            )
        )

        binding.btnExit.setOnClickListener(
            BiblieClickListener(
                this,
                3
            )
        )

        // Without extras the screen stays on the choosers. With extras it loads the given book and
        // chapter, opens their pages at once, hides the choosers, exit and read buttons, and shows
        // the page menu.
        val extras: Bundle? = intent.extras

        if (extras == null) return
        loadChapters(extras.getInt("book", DEFAULT_INDEX), extras.getInt("chapter", 0))

        // bookId was just set by loadChapters from the extras, so the title belongs to the
        // requested book.
        val bookTitle = list[bookId] as String
        setupPages(bookId, chapterId, chapterCount, bookTitle)
        binding.bookChoose.visibility = View.GONE
        binding.chapterChoose.visibility = View.GONE
        binding.btnExit.visibility = View.GONE

        binding.btnRead.visibility = View.GONE
        binding.pageMenu.visibility = View.VISIBLE
    }

    fun setupPages(
        book: Int,
        chapter: Int,
        pageCount: Int,
        bookTitle: String
    ) {
        val pageAdapter = BiblePagesAdapter(this)
        pageAdapter.bookTitle = bookTitle
        // The adapter's book number is one-based: bookId 0 gives 1.
        pageAdapter.bookNumber = book + 1
        pageAdapter.chapter = chapter
        pageAdapter.navigationBarHeight = navBarHeight
        pageAdapter.firstPage = firstPage
        pageAdapter.pageCount = pageCount
        binding.biblePages.adapter = pageAdapter
        binding.biblePages.offscreenPageLimit = 1
        binding.biblePages.b(1)
        binding.biblePages.b(chapter)
        pageChangeCallback?.let { binding.biblePages.unregisterOnPageChangeCallback(it) }
        binding.biblePages.registerOnPageChangeCallback(
            PageChangeCallback(
                this,
                pageAdapter,
            ).also { pageChangeCallback = it }
        )
    }

    /**
     * Records the indices, queries the chapter entries for the one-based book (index 2 queries 3),
     * and refreshes both choosers. binding and database must already be initialised.
     */
    fun loadChapters(bookIndex: Int, chapterIndex: Int) {
        bookId = bookIndex
        chapterId = chapterIndex

        database.i()
        val chapters = database.d(bookId + 1)
        database.a()

        chapterCount = chapters.size
        // firstPage is the first entry's value, so the query must return at least one entry.
        firstPage = (chapters[0] as Number).toInt()

        val list: MutableList<String> = mutableListOf()
        // Each entry goes through Number to Int to text, so 5 becomes "5". Positions stay aligned,
        // which lets chapterId select the same index below.
        for (i in 0 until chapters.size) {
            list.add(i, (chapters[i] as Number).toInt().toString())
        }

        binding.chapterChoose.setItems(this, list)
        binding.chapterChoose.setBackground(R.drawable.v_paper)

        binding.chapterChoose.setSelectedItem(chapterId)

        binding.bookChoose.setSelectedItem(bookId)
    }

}
