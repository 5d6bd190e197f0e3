/*
 * Shows the current year's legal holidays. The stored language is applied in attachBaseContext
 * before the activity has a context. onCreate fixes font scale and density, inflates the binding
 * and lifts the back button above the navigation bar. Each onStart titles the screen with the
 * current year, sizes the text from the shared font preference, and fills the content with HTML
 * read from BibleRepository for that year.
 */
package ro.priravik.indrumarcrestinortodox

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import base.NavigableActivity
import locale.LocaleHelper
import app.core.BibleRepository
import databinding.FeastsBinding
import app.ui.ActionClickListener
import java.util.Calendar

/**
 * Feasts activity.
 *
 */

class Feasts : NavigableActivity() {

  lateinit var feastsLayout: FeastsBinding

  lateinit var appPreferences: SharedPreferences


  /**
   * attachBaseContext runs before onCreate, so appPreferences is ready for onStart; the stored
   * language code, "ro_RO" when unset, picks the locale of the context.
   */
  override fun attachBaseContext(base: Context) {

    appPreferences = base.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", Context.MODE_PRIVATE)

    super.attachBaseContext(LocaleHelper.setLocale(base, "${appPreferences.getString("KEY_LANGUAGE", "ro_RO")}"))
  }


  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)

    /*
      System font size preference set to 100%
    */
    val metrics = resources.displayMetrics
    val configuration = resources.configuration
    configuration.fontScale = 1F

    // When the horizontal physical dpi differs from the reported density, the density becomes the
    // truncated xdpi, e.g. xdpi 401.5 with densityDpi 420 gives 401.
    if (metrics.xdpi != metrics.densityDpi.toFloat()) {
      metrics.densityDpi = metrics.xdpi.toInt()
      configuration.densityDpi = metrics.densityDpi
    }

    baseContext.createConfigurationContext(configuration)

    feastsLayout = FeastsBinding.inflate(layoutInflater)

    setContentView(feastsLayout.root)

    // Adds navigationBarHeight() to the back button's margin so it sits above that inset.
    if (hasNavigationBar()) {
      val params1 = feastsLayout.backButton.layoutParams as ConstraintLayout.LayoutParams
      params1.bottomMargin += navigationBarHeight()
      feastsLayout.backButton.layoutParams = params1
    }
  }

  override fun onStart() {
    super.onStart()
    val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
    var formatTitle = String.format("Sărbători legale %s", currentYear)
    feastsLayout.title.text = formatTitle
      // 14sp is used when KEY_FONT_SIZE was never saved.
      feastsLayout.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, appPreferences.getFloat("KEY_FONT_SIZE", 14F))

    var bibleRepository = BibleRepository(this, "Q0FMRTI0LjIwMjQxMjE1")
    bibleRepository.openDatabase()

    // The database is opened just before this query and closed right after it; the year string
    // selects the entries, returned as HTML text.
    var textMessage: String = bibleRepository.getOrdinance(1, currentYear)
    bibleRepository.closeQuery()

    feastsLayout.content.text = Html.fromHtml(textMessage, Html.FROM_HTML_MODE_COMPACT)

    val changeMainText: View.OnClickListener = ActionClickListener(6, this, null)
    feastsLayout.backButton.setOnClickListener(changeMainText)
  }

  companion object {

    const val DEFAULT_VALUE = 0

  }
}
