/*
 * Lets the user pick the app language, font size and notification time, and reach the info,
 * feedback, rating and sharing rows. onCreate copies stored preferences into fields, and onStart
 * rebuilds every view from them and wires the listeners. When a language is chosen, onItemSelected
 * saves the new code and list order and reopens this screen, so attachBaseContext picks up the new
 * locale. An update check starts on a background thread when launchTime is past the stored
 * next-check time, and the back-press callback is cancelled in onDestroy.
 */
package ro.priravik.indrumarcrestinortodox

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import base.NavigableActivity
import app.prayers.actions.CancellableCallbacks
import locale.LocaleHelper
import databinding.SettingsBinding
import kotlin.jvm.internal.Ref
import kotlin.math.min
import app.notification.NotificationToggleListener
import settings.FontSizeSeekListener
import app.ui.handlers.SettingsClickListener
import app.ui.handlers.UpdateCheckTask
import java.util.Calendar
import java.util.Locale

/**
 * Settings activity.
 *
 */
class Settings : NavigableActivity(),
  AdapterView.OnItemSelectedListener{


  lateinit var settingLayout: SettingsBinding

  /**
   * Captured once when the activity is constructed and compared in onStart with
   * PREF_KEY_NEXT_UPDATE_CHECK.
   */
  @JvmField val launchTime = Calendar.getInstance().getTimeInMillis()

  lateinit var appPreferences: SharedPreferences

  lateinit var setLang: String
  /**
   * Comma-separated language codes in spinner order, with the current language first; it is
   * rewritten in onItemSelected.
   */
  lateinit var langList: String
  lateinit var localeLang: Locale

  /**
   * Shown as stored in notificationTimeField; "10:00" when never set.
   */
  lateinit var notificationTimePicker: String

  /**
   * The spinner reports a selection each time onStart wires up its adapter. onStart sets this flag
   * so that call is dropped and not taken as a user choice.
   */
  var ignoreNextSelection = true

  /**
   * Holds the spinner's display names in langList order; it has room for at most four codes.
   */
  val languageNames = arrayOfNulls<String>(4)

  val backPressCallback = CancellableCallbacks(this, 3)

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

    if (metrics.xdpi != metrics.densityDpi.toFloat()) {
      metrics.densityDpi = metrics.xdpi.toInt()
      configuration.densityDpi = metrics.densityDpi
    }

    baseContext.createConfigurationContext(configuration)

    // Each read also falls back with ?:, because getString is declared to return a nullable
    // String.
    langList = appPreferences.getString("KEY_LANGUAGE_LIST", "ro,en,fr,de") ?: "ro,en,fr,de"
    notificationTimePicker = appPreferences.getString("KEY_NOTIFICATION_TIME", "10:00") ?: "10:00"
    setLang = appPreferences.getString("KEY_LANGUAGE", "ro") ?: "ro"
    // Used only to format the font-size label.
    localeLang = resources.configuration.locales[0] ?: Locale("en_US")


    settingLayout = SettingsBinding.inflate(layoutInflater)

    setContentView(settingLayout.root)
  }

  override fun onDestroy() {
    backPressCallback.cancelAll()
    super.onDestroy()
  }

  override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int,
                              id: Long) {

    // Blanks the closed spinner's own label; the current language is shown in languageText
    // instead.
    if (parent.getChildAt(0) != null) {

      (parent.getChildAt(0) as TextView).setText(null)

    }

    // first item some wierd behaviour
    if (ignoreNextSelection) {
      ignoreNextSelection = false
      return
    }

    // getLanguageNames maps a display name to its code, such as "fr", or gives null for an unknown
    // name.
    val selectedItem = parent.selectedItem.toString()
    val sLang = getLanguageNames()[selectedItem]

    Toast.makeText(parent.context, "You have selected " + selectedItem, Toast.LENGTH_SHORT).show()

    //set the selected language image
    val resID = resources.getIdentifier(sLang, "drawable", packageName)
    settingLayout.flagImage.setImageResource(resID)

    // The chosen code moves to the front and the others keep a fixed order, e.g. picking "de"
    // gives "de,en,ro,fr"; an unmatched code leaves langList as it was.
    when (sLang) {
      "fr" -> langList = "fr,en,ro,de"
      "de" -> langList = "de,en,ro,fr"
      "ro" -> langList = "ro,en,fr,de"
      "en" -> langList = "en,ro,fr,de"
    }

    // if not null
    sLang?.let {

      setLang = sLang
      val sharedPrefx: SharedPreferences.Editor =
        appPreferences.edit()
      sharedPrefx.putString("KEY_LANGUAGE", setLang)
      sharedPrefx.putString("KEY_LANGUAGE_LIST", langList)
      sharedPrefx.apply()

    }

    // Reopening runs attachBaseContext again, which reads the KEY_LANGUAGE just saved.
    openScreenReplacing(Settings::class.java)
  }

  override fun onNothingSelected(adapterView: AdapterView<*>?) {/* empty */}

  override fun onStart() {

    super.onStart()

    /*
    Font sizes preferences
    */
    val fontSize = min(appPreferences.getFloat("KEY_FONT_SIZE", 14F),
      24F)

    var cl = langList.split(",".toRegex()).toTypedArray()

    /*
      Display the language on the selection container
    */
    val fLang = setLang

    //set the selected language image
    val resID = resources.getIdentifier(fLang, "drawable", packageName)
    settingLayout.flagImage.setImageResource(resID)
    settingLayout.languageText.text = getLanguageNames()[fLang]

    //init a list with the available languages
    for (i in cl.indices) {
      // Turns each code into its display name, e.g. "fr,en,ro,de" puts the French name at index 0.
      languageNames[i] = getLanguageNames()[cl[i]]
    }

    val adapter = ArrayAdapter(this,
      R.layout.settings_spinner_item, languageNames)

    adapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)

    settingLayout.languageSpinner.isSelected = false
    // Set just before the adapter and listener are attached, so the selection event they trigger
    // is dropped by onItemSelected.
    ignoreNextSelection = true

    val pos = listOf(*languageNames).indexOf(fLang)
    settingLayout.languageSpinner.setSelection(pos, true)
    settingLayout.languageSpinner.setAdapter(adapter)
    settingLayout.languageSpinner.setOnItemSelectedListener(this)

    settingLayout.fontSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)

    settingLayout.fontSizeText.text = String.format(localeLang, "%dsp", fontSize.toInt())

    // Progress is 8 steps per sp above MIN_FONT, with the difference truncated first: 14sp gives
    // (14 - 12) * 8 = 16 and 24sp gives 96.
    settingLayout.fontSeekBar.setProgress((fontSize - MIN_FONT).toInt() * 8)

    settingLayout.fontSeekBar.setOnSeekBarChangeListener(FontSizeSeekListener(this))

    // The integer tells SettingsClickListener which row was tapped; 6 is used for the time field
    // further down.
    settingLayout.langRow.setOnClickListener(SettingsClickListener(this, 0))
    settingLayout.infoRow.setOnClickListener(SettingsClickListener(this, 2))
    settingLayout.feedbackRow.setOnClickListener(SettingsClickListener(this, 3))
    settingLayout.rateRow.setOnClickListener(SettingsClickListener(this, 4))
    settingLayout.shareRow.setOnClickListener(SettingsClickListener(this, 5))

    settingLayout.versionText.text = "3.3.20250601"

    onBackPressedDispatcher.addCallback(this, backPressCallback)

    val newCheck = appPreferences.getLong("PREF_KEY_NEXT_UPDATE_CHECK", 0L)

    // The stored time is 0 when unset, so the first launch always starts a check; the interval
    // goes in a Ref.LongRef so UpdateCheckTask gets a mutable holder.
    if (launchTime > newCheck) {
      val delayMillis = Ref.LongRef()
      delayMillis.element = No_Update_Interval

      Thread(
        UpdateCheckTask(
          this,
          delayMillis,
          0
        )
      ).start()

    }

    /*
      Display the notification-time on the selection container
    */
    settingLayout.notificationTimeField.setText(notificationTimePicker)

    /*
      Notification time picker listener
     */
    settingLayout.notificationTimeField.setOnClickListener(SettingsClickListener(this, 6))

    /*
      Switch button to enable/disable notification
     */
    val appNotification = appPreferences.getBoolean("APP_NOTIFICATION_ENABLE_STATUS", false)

    // Set before the listener is attached, so this initial state is not reported to
    // NotificationToggleListener.
    settingLayout.notificationSwitch.isChecked = appNotification

    settingLayout.notificationSwitch.setOnCheckedChangeListener(
      NotificationToggleListener(this, 1)
    )
  }

  companion object {

    const val DEFAULT_OFFSET = 0

    private const val MIN_FONT = 12

    private const val No_Update_Interval = 2678400000L

  }


  /**
   * Builds one map for both directions: each display name maps to its code and each code to its
   * display name. It is rebuilt on every call from the current locale's strings.
   */
  fun getLanguageNames(): HashMap<String, String> {
    val language = HashMap<String, String>()
    language[getString(R.string.language_en)] = "en"
    language[getString(R.string.language_ro)] = "ro"
    language[getString(R.string.language_fr)] = "fr"
    language[getString(R.string.language_de)] = "de"
    language["en"] = getString(R.string.language_en)
    language["ro"] = getString(R.string.language_ro)
    language["fr"] = getString(R.string.language_fr)
    language["de"] = getString(R.string.language_de)
    return language
  }
}
