/*
 * Shows an app info panel with icon, name, an accept message and links to the privacy policy and
 * terms. Android calls onCreate first, which copies the ids and the preference file name from the
 * arguments. Next, onCreateView inflates app_info and wraps its views in AppInfoBinding. Last,
 * onViewCreated fills those views and attaches the click listeners. The accept and close listeners
 * share one editor on the SharedPreferences file named by appPrefName.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings as ViewLookup
import databinding.AppInfoBinding
import java.util.Locale
import ro.priravik.indrumarcrestinortodox.R

 /**
  * Shows the app icon, app name and accept message, with links to the privacy policy and terms.
  * The ids and preference name are set in onCreate() from a Bundle.
  */
 class AppInfoFragment : Fragment() {
    /**
     * Name of the SharedPreferences file opened in onViewCreated; taken from the "appPrefName"
     * argument.
     */
    var appPrefName: String? = null
    @JvmField var appPrivacyPolicies: String? = null
    /**
     * Set to 0 rather than left null when the bundle lacks the key, since Bundle.getInt defaults
     * to 0.
     */
    var appIconId: Int? = null
    var appNameId: Int? = null
    /**
     * Assigned only in onCreateView, and only when every required view was found.
     */
    var binding: AppInfoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.app_info, group, false)
        // Each required view is looked up in turn; the first missing id is reported
        var missingId = R.id.app_info_icon
        // run is inline, so return@run leaves the block on the first missing view and reaches the
        // throw, while return layout exits onCreateView itself.
        run {
            val ivAppIcon = ViewLookup.findChildViewById(view, R.id.app_info_icon) as ImageView? ?: return@run
            missingId = R.id.app_info_name
            val tvAppName = ViewLookup.findChildViewById(view, R.id.app_info_name) as TextView? ?: return@run
            missingId = R.id.app_info_close
            val btCloseInfo = ViewLookup.findChildViewById(view, R.id.app_info_close) as TextView? ?: return@run
            missingId = R.id.app_info_privacy
            val tvPrivacyPolicy = ViewLookup.findChildViewById(view, R.id.app_info_privacy) as TextView? ?: return@run
            missingId = R.id.app_info_terms
            val tvTerms = ViewLookup.findChildViewById(view, R.id.app_info_terms) as TextView? ?: return@run
            missingId = R.id.app_info_accept
            val btAcceptPrivacy = ViewLookup.findChildViewById(view, R.id.app_info_accept) as TextView? ?: return@run
            missingId = R.id.app_info_text_1
            // This view must exist but is not kept in the binding.
            ViewLookup.findChildViewById(view, R.id.app_info_text_1) as TextView? ?: return@run
            missingId = R.id.app_info_accept_message
            val tvAcceptMessage = ViewLookup.findChildViewById(view, R.id.app_info_accept_message) as TextView? ?: return@run
            missingId = R.id.app_info_text_2
            ViewLookup.findChildViewById(view, R.id.app_info_text_2) as TextView? ?: return@run
            // The root of app_info must be a ConstraintLayout, or this cast throws.
            val layout = view as ConstraintLayout
            binding = AppInfoBinding(
                layout,
                ivAppIcon,
                tvAppName,
                btCloseInfo,
                tvPrivacyPolicy,
                tvTerms,
                btAcceptPrivacy,
                tvAcceptMessage,
            )
            return layout
        }
        // Turns the numeric id left in missingId into its resource name, so the message names the
        // first view that was missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment must be attached to an AppCompatActivity here; otherwise this cast throws.
        val context = activity as AppCompatActivity
        val sp: SharedPreferences = context.getSharedPreferences(
            appPrefName, Context.MODE_PRIVATE
        )
        // One editor is shared by the accept and close listeners, so both write through the same
        // pending edit.
        val spEditor = sp.edit()
        binding?.run {
            // Bundle.getInt gives 0 for an absent key. So these ids are null only when the let
            // block in onCreate() never ran.
            if (appIconId != null) {
                ivAppIcon.setImageDrawable(
                    context.resources.getDrawable(appIconId!!, null)
                )
            } else {
                ivAppIcon.visibility = View.GONE
            }
            if (appNameId != null) {
                tvAppName.text = context.getString(appNameId!!)
                // The layout text of tvAcceptMessage is used as the format pattern with the app
                // name as its one argument; Locale.US keeps the formatting the same on every
                // device locale.
                tvAcceptMessage.text = String.format(
                    Locale.US,
                    tvAcceptMessage.text.toString(),
                    context.getString(appNameId!!)
                )
            } else {
                tvAppName.visibility = View.GONE
            }
            // The accept button gets the shared editor, the activity and this fragment.
            val acceptPrivacyOnClickListener = ConsentAcceptListener(
                spEditor, context, this@AppInfoFragment
            )
            btAcceptPrivacy.setOnClickListener(acceptPrivacyOnClickListener)
            // The close button gets the same editor as the accept button, with 0 as its first
            // argument.
            val btCloseInfoOnClickListener = ActionClickListener(0, spEditor, context)
            btCloseInfo.setOnClickListener(btCloseInfoOnClickListener)
            // The same listener type serves both links: any last argument but 0 (the upgrade
            // notice) opens the panel's one page.
            val tvDisplayPrivacyPolicyOnClickListener = UpgradeClickListener(
                context, this@AppInfoFragment, 1
            )
            tvPrivacyPolicy.setOnClickListener(tvDisplayPrivacyPolicyOnClickListener)
            val tvDisplayTermsOnClickListener = UpgradeClickListener(
                context, this@AppInfoFragment, 1
            )
            tvTerms.setOnClickListener(tvDisplayTermsOnClickListener)
        }
    }

    /**
     * Without arguments, all four fields stay null, so onViewCreated hides the icon and the name.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.let {
            appIconId = it.getInt("appIconId")
            appNameId = it.getInt("appNameId")
            appPrefName = it.getString("appPrefName")
            appPrivacyPolicies = it.getString("appPrivacyPolicies")
        }
    }
}
