package clicks

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.PopupWindow
import ro.priravik.artools.widget.ArDropDownList

/**
 * Click on the shown item of a drop-down list (mode 5, target the ArDropDownList): opens its item
 * list over the view. A pick closes the list, selects the item (shown and stored text) and tells
 * the list's OnItemChangedListener the position and the text.
 */
class ClickHandler(val mode: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        val dropDown = target as ArDropDownList
        // A disabled list (setEnabled(false), e.g. Prayers' dependent lists) does not open.
        if (!dropDown.isEnabled) return
        val listView = ListView(dropDown.ctx)
        listView.adapter = dropDown.listArrayAdapter
        dropDown.listView = listView
        val popup = PopupWindow(listView, dropDown.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        if (dropDown.drawableBackground != 0) {
            popup.setBackgroundDrawable(dropDown.ctx.getDrawable(dropDown.drawableBackground))
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            val name = dropDown.listArrayAdapter.getItem(position)
            dropDown.setSelectedItem(position)
            dropDown.selectedItemString = name ?: ""
            dropDown.onItemChangedListener.onItemChanged(position, name)
        }
        popup.showAsDropDown(dropDown)
    }
}
