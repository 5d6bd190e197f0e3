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
import androidx.fragment.app.Fragment as q_2
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings as ViewLookup
import databinding.AppInfoBinding
import java.util.Locale

 /**
  * Shows the app icon, app name and accept message, with links to the privacy policy and terms.
  * The ids and preference name are set in onCreate() from a Bundle.
  */
 class AppInfoFragment : q_2() {
    var appPrefName: String? = null
    @JvmField var appPrivacyPolicies: String? = null
    var appIconId: Int? = null
    var appNameId: Int? = null
    var binding: AppInfoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131492923, group, false)
        // Each required view is looked up in turn; the first missing id is reported
        var missingId = 2131296341
        run {
            val ivAppIcon = ViewLookup.findChildViewById(view, 2131296341) as ImageView? ?: return@run
            missingId = 2131296342
            val tvAppName = ViewLookup.findChildViewById(view, 2131296342) as TextView? ?: return@run
            missingId = 2131296379
            val btCloseInfo = ViewLookup.findChildViewById(view, 2131296379) as TextView? ?: return@run
            missingId = 2131296380
            val tvPrivacyPolicy = ViewLookup.findChildViewById(view, 2131296380) as TextView? ?: return@run
            missingId = 2131296386
            val tvTerms = ViewLookup.findChildViewById(view, 2131296386) as TextView? ?: return@run
            missingId = 2131296389
            val btAcceptPrivacy = ViewLookup.findChildViewById(view, 2131296389) as TextView? ?: return@run
            missingId = 2131296420
            // This view must exist, but it is not passed to the binding.
            ViewLookup.findChildViewById(view, 2131296420) as TextView? ?: return@run
            missingId = 2131296421
            val tvAcceptMessage = ViewLookup.findChildViewById(view, 2131296421) as TextView? ?: return@run
            missingId = 2131296422
            ViewLookup.findChildViewById(view, 2131296422) as TextView? ?: return@run
            // The layout's root must be a ConstraintLayout, or this cast throws.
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
            // The method returns only when every required view was found. Otherwise control falls
            // through to the throw below.
            return layout
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = activity as AppCompatActivity
        val sp: SharedPreferences = context.getSharedPreferences(
            appPrefName, Context.MODE_PRIVATE
        )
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
                // The layout text is used as a format pattern, with the app name as its only
                // argument. Locale.US keeps the formatting the same whatever the device locale.
                tvAcceptMessage.text = String.format(
                    Locale.US,
                    tvAcceptMessage.text.toString(),
                    context.getString(appNameId!!)
                )
            } else {
                tvAppName.visibility = View.GONE
            }
            val acceptPrivacyOnClickListener = ConsentAcceptListener(
                spEditor, context, this@AppInfoFragment
            )
            btAcceptPrivacy.setOnClickListener(acceptPrivacyOnClickListener)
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
