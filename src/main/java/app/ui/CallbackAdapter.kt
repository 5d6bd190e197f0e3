package app.ui

import android.view.View
import android.view.ViewGroup
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import components.ComponentFactory
import components.QualifiedKey
import consent.ConsentFormCallback
import consentforms.ConsentFormError
import platforminfo.LibraryVersion
import platforminfo.LibraryVersionRegistrar
import platforminfo.UserAgentPublisher
import registry.ConsentManager
import transitions.AnimatedTransition
import transitions.TransitionEvents
import transitions.TransitionNotifier
import viewcompat.WindowInsetsListener
import viewcompat.WindowInsetsSnapshot

/**
 * Implements several listener and callback interfaces; [mode] picks the behaviour where an
 * interface has more than one.
 * */

class CallbackAdapter(val mode: Int): ConsentFormCallback, ComponentFactory, WindowInsetsListener, TransitionNotifier {
    /**
     * Mode 1 delegates to FirebaseInstallationsRegistrar. Every other mode builds a
     * UserAgentPublisher from all registered LibraryVersion components.
     */
    override fun getComponents(consent: ConsentManager): Any? {
        return when(mode) {
            1 -> {
                FirebaseInstallationsRegistrar.a(consent)
            }
            else -> {
                val versions = consent.setOf(QualifiedKey.unqualified(LibraryVersion::class.java))
                // The second check inside the lock stops two threads that both saw null from each
                // creating a registrar.
                val registrar = LibraryVersionRegistrar.instance ?: synchronized(LibraryVersionRegistrar::class.java) {
                    LibraryVersionRegistrar.instance ?: LibraryVersionRegistrar(0).also { LibraryVersionRegistrar.instance = it }
                }
                UserAgentPublisher(versions, registrar)
            }
        }
    }

    override fun showConsentForm(form: ConsentFormError?) {
        println("displayConsentForm: $form")
    }

    /** Forwards one transition event, chosen by [mode], to the listener. */
    override fun notifyListener(listener: TransitionEvents, transition: AnimatedTransition?) {
        // The modes map as 3 start, 4 end, 5 cancel and 6 pause. Any other mode, including 0 to 2,
        // means resume.
        when(mode) {
            3 -> {
                listener.onTransitionStart(transition)
            }
            4 -> {
                listener.onTransitionEnd(transition)
            }
            5 -> {
                listener.onTransitionCancel(transition)
            }
            6 -> {
                listener.onTransitionPause()
            }
            else -> {
                listener.onTransitionResume()
            }
        }
    }

    /** Uses the bottom inset as the view's bottom margin and consumes the insets.
     * @param v target view
     * @param insets window insets (snapshot)
     * */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsSnapshot): WindowInsetsSnapshot {
        // Only the insets for type mask 32 are used. Left, top and right are ignored.
        val typeInsets = insets.impl.getInsets(32)
        // This throws unless the parent gives the view margin-capable layout params.
        val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
        mlp.bottomMargin = typeInsets.bottom
        // Reassigning the params makes the new margin take effect.
        v.layoutParams = mlp
        // Returning CONSUMED means child views receive no insets.
        return WindowInsetsSnapshot.CONSUMED
    }
}
