/*
 * Shows one chapter of a book as styled text. The fragment lifecycle runs onCreate, then
 * onCreateView, then onViewCreated, and each step needs the one before it. onCreate picks the
 * locale and makes the repository from the context. onCreateView inflates the layout and builds
 * the binding from four required views. onViewCreated reads the arguments, widens the scroll
 * view's bottom margin and fills the header. It then loads the verses between openDatabase and
 * closeQuery, and renders them as numbered HTML under a centred chapter title.
 */
package app.bible

import app.core.BibleRepository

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

import binding.BiblePageBinding

import java.util.Locale

import ro.priravik.indrumarcrestinortodox.R

class BiblePageFragment : Fragment() {
    /**
     * Set only in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var biblePageLayout: BiblePageBinding
    private var locale: Locale? = null
    /**
     * Stays null when onCreate runs without a context, and onViewCreated then shows the error text
     * instead of verses.
     */
    private var database: BibleRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        context?.let { ctx ->
            locale = ctx.resources.configuration.locales[0]
            if (locale == null) {
                locale = Locale("en_US")
            }
            database = BibleRepository(ctx, "MDBCQk9SLjIwMjQxMjE1")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val chapterId: Int
        val bookId: Int
        val bookName: String?
        var margin: ConstraintLayout.LayoutParams
        // Without arguments the header and content get fixed placeholder strings, and no query
        // runs.
        if (arguments != null) {
            chapterId = requireArguments().getInt("chapter_id", 0)
            bookId = requireArguments().getInt("book_id", 0)
            bookName = requireArguments().getString("book_name", "")
            margin = biblePageLayout.scrollView.layoutParams as ConstraintLayout.LayoutParams
            // The argument is added to the margin already set in the layout: 16 plus 48 gives 64,
            // and a missing key adds 0.
            margin.bottomMargin += requireArguments().getInt("page_margin_bottom")
            biblePageLayout.scrollView.layoutParams = margin
        } else {
            biblePageLayout.bookView.setText(R.string.tv_bible_page_0)
            biblePageLayout.chapterView.setText(R.string.tv_error_description)
            biblePageLayout.contentView.setText(R.string.tv_error_description)
            return
        }
        // Reads 0 if the key is missing, and the textSize setter treats the value as sp.
        val fontSize = requireArguments().getFloat("font_size")
        var chapterTitle: String? = ""
        biblePageLayout.contentView.textSize = fontSize
        biblePageLayout.bookView.text = String.format(locale, "%s", bookName)
        val strf = requireContext().resources.getString(R.string.tv_bible_chapter_name)
        // The chapter-name resource is a format string that takes the chapter number as an
        // integer.
        biblePageLayout.chapterView.text = String.format(locale, strf, chapterId)
        database?.let { db ->
            db.openDatabase()
            val chapterData = db.getVerses(bookId, chapterId)
            db.closeQuery()
            val verses: ArrayList<String> = chapterData.verses
            var index = 0
            var textForOutput = ""
            // Numbering starts at 1 by list position, not by any stored id: ["a","b"] gives
            // "<b>1.</b>  a<br><b>2.</b>  b<br>".
            for (verseText in verses) {
                index += 1
                textForOutput = "$textForOutput<b>$index.</b>  $verseText<br>"
            }
            chapterTitle = chapterData.chapterName
            // Puts the chapter title before the verses as a centred, bold paragraph.
            textForOutput = String.format(locale, "<p style='text-align:center;'><strong>%s</strong></p><br>%s", chapterTitle, textForOutput)
            // Compact mode separates block elements with single line breaks.
            val styledText = Html.fromHtml(textForOutput, Html.FROM_HTML_MODE_COMPACT)
            biblePageLayout.contentView.text = styledText
        } ?: run {
            biblePageLayout.contentView.setText(R.string.tv_error_description)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = layoutInflater.inflate(R.layout.fragment_bible_page, null, false)
        // Tracks the view currently looked up, for the error message when it is missing
        var viewId = R.id.bible_page_book
        // The lookups are chained, so the first missing view stops the chain and viewId still
        // names it for the exception.
        val bookView = ViewBindings.findChildViewById<TextView>(root, viewId)
        if (bookView != null) {
            viewId = R.id.bible_page_chapter
            val chapterView = ViewBindings.findChildViewById<TextView>(root, viewId)
            if (chapterView != null) {
                viewId = R.id.bible_page_content
                val contentView = ViewBindings.findChildViewById<TextView>(root, viewId)
                if (contentView != null) {
                    // The inflated root must itself be a ConstraintLayout, or this cast throws.
                    val layout = root as ConstraintLayout
                    viewId = R.id.bible_page_scroll
                    val scrollView = ViewBindings.findChildViewById<ScrollView>(root, viewId)
                    if (scrollView != null) {
                        biblePageLayout = BiblePageBinding(layout, bookView, chapterView, contentView, scrollView)
                        return layout
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
