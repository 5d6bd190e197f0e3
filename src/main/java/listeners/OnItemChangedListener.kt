package listeners

import ro.priravik.artools.widget.ArDropDownList

/**
 * Told by a drop-down list (V) when a pick in its opened list changes the item: the picked
 * position (T) and the picked item's text.
 */
fun interface OnItemChangedListener<V, T> {
    fun onItemChanged(position: T, name: String?)
}

/** The listener of an ArDropDownList, for lambdas: `ItemChangedListener { position, name -> }`. */
typealias ItemChangedListener = OnItemChangedListener<ArDropDownList, Int>
