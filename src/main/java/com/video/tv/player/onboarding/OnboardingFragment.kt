/*
 * Leanback onboarding fragment with minimal UI: foreground and content views are null, the
 * background is a plain empty View, and every page title is empty. onCreate sets the fragment's
 * background colour, and completing the flow finishes the host activity.
 */
package com.video.tv.player.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.app.OnboardingSupportFragment
import com.video.tv.player.R

class OnboardingFragment : OnboardingSupportFragment() {
    override fun onCreateForegroundView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return null
    }

    override fun onCreateBackgroundView(inflater: LayoutInflater?, container: ViewGroup?): View {
        return View(activity)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View? {
        return null
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): OnboardingFragment {
            return OnboardingFragment()
        }
    }

    override fun onFinishFragment() {
        super.onFinishFragment()
        // Completing onboarding closes the hosting activity, so the user leaves this screen.
        requireActivity().finish()
    }

    override fun onPageChanged(newPage: Int, previousPage: Int) {
        super.onPageChanged(newPage, previousPage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The colour is resolved against the host activity.
        setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.background))
    }

    override fun getPageTitle(pageIndex: Int): String {
        return ""
    }

}
