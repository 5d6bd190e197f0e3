/*
 * A ConstraintLayout that shows the chosen item of a string list and hands clicks on it to
 * ClickHandler(5, this). Each populate() call swaps its children for a fresh ar_drop_down_list
 * layout, wraps the items in an ArrayAdapter and shows the item at selectedIndex. populate() must
 * run before the selected text can be set or read, and before repopulate(), because these use
 * lateinit fields it sets. selectedIndex is kept across populate() calls and reset to 0 when it is
 * past the end of the new list.
 */
package ro.priravik.artools.widget

import clicks.ClickHandler
import listeners.OnItemChangedListener
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Locale
import ro.priravik.artools.R

/**
 * Drop-down list view that shows the currently selected item of a string list.
 * */
class ArDropDownList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) :
    ConstraintLayout(context, attrs) {
    lateinit var ctx: Context
    var parentGroup: ViewGroup? = null
    var listView: ListView? = null
    lateinit var vSelectedItemText: TextView
    internal lateinit var onItemChangedListener: OnItemChangedListener<ArDropDownList, Int>
    lateinit var listArrayAdapter: ArrayAdapter<String?>
    internal lateinit var selectedItemString: String
    @JvmField var drawableBackground = 0
    var bitmapBackground: BitmapDrawable? = null
    val fixedWidth = 40
    val fixedHeight = 20
    /**
     * May be set by setSelectedItem before populate; populate then applies it.
     */
    var selectedIndex = INITIAL_INDEX
    /** The list the last populate() was given; repopulate() replaces its items. */
    private lateinit var items: ArrayList<String>
    /**
     * Returns the item picked in populate(); setSelectedItem and setSelectedItemString leave it
     * unchanged.
     */
    fun getSelectedItemString(): String {
        return selectedItemString
    }

    /**
     * Changes only the shown text; a null text is shown as "null" by the %s format.
     */
    fun setSelectedItemString(text: String?) {
        vSelectedItemText.text = String.format(Locale.getDefault(), "%s", text)
    }

    fun setOnItemChangedListener(itemChangedListener: OnItemChangedListener<ArDropDownList, Int>) {
        onItemChangedListener = itemChangedListener
    }

    fun populate(context: Context, itemList: ArrayList<String>) {
        this.items = itemList
        this.ctx = context
        this.listArrayAdapter = ArrayAdapter<String?>(context, R.layout.custom_spinner, itemList)
        // Throws if populate() is called before this view has a parent.
        this.parentGroup = parent as ViewGroup
        // Clears the old layout so repeated populate() calls do not stack copies.
        this.removeAllViews()
        val customView: ConstraintLayout =
            LayoutInflater.from(this.ctx).inflate(R.layout.ar_drop_down_list, null) as ConstraintLayout
        customView.layoutParams =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        this.addView(customView)
        vSelectedItemText = customView.findViewWithTag("selectedItemText")
        if (listArrayAdapter.count > 0) {
            // Example: with selectedIndex 4 and a new list of 3 items, the index is reset to 0.
            if (selectedIndex >= listArrayAdapter.count) {
                selectedIndex = INITIAL_INDEX
            }
            selectedItemString = listArrayAdapter.getItem(selectedIndex) ?: ""
            vSelectedItemText.text = String.format(Locale.getDefault(), "%s", selectedItemString)
            vSelectedItemText.setOnClickListener(
                ClickHandler(5, this)
            )
        } else {
            // For an empty list, no text is set and no click handler is attached.
            Toast.makeText(this.ctx, "Something went wrong!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The index is stored even when it is out of range; the text changes only once populate() has
     * created the view.
     */
    fun setSelectedItem(index: Int) {
        selectedIndex = index
        if (this::vSelectedItemText.isInitialized) {
            try {
                vSelectedItemText.text = String.format(
                    Locale.getDefault(),
                    "%s",
                    listArrayAdapter.getItem(index)
                )
            } catch (e: Exception) {
                // An index the adapter rejects makes getItem throw, so the first item is shown
                // while selectedIndex keeps the rejected value.
                vSelectedItemText.text =
                    String.format(Locale.getDefault(), "%s", listArrayAdapter.getItem(0))
                println(e.message)
            }
        }
    }

    fun setHeight(`val`: Int) {
    }

    /**
     * Populates again with the context of the last populate(): the items of itemList replace those
     * of the list populate() was given (its caller reads that list), and the first item is shown.
     */
    fun repopulate(itemList: ArrayList<String>) {
        // The copy is taken first because itemList may be the same object as items, and clearing
        // items would then empty it before addAll.
        val newItems = ArrayList(itemList)
        items.clear()
        items.addAll(newItems)
        selectedIndex = INITIAL_INDEX
        populate(ctx, items)
    }

    fun getSelectedItemInt(): Int {
        return selectedIndex
    }

    /** The background of the shown item and of the opened list. */
    fun setDrawableBackground(resId: Int) {
        drawableBackground = resId
        setBackgroundResource(resId)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
