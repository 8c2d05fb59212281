/*
 * Gives subclasses child-fragment transactions, loader calls forwarded to a host BaseActivity,
 * lazily fetched AppData and a CompositeDisposable disposed in onDestroy. If the host activity is
 * not a BaseActivity, the loader calls only log. Several members are aliases, such as TAG,
 * sharedViewModel, showLoading and showRestricted, so subclasses can use either name.
 */
package com.video.tv.player.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.video.tv.player.R
import com.video.tv.player.utils.AppData
import io.nn.neun.BaseActivity
import io.nn.neun.DebugLog
import io.nn.neun.LoaderAware
import io.nn.neun.ToastHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.get

open class BaseFragment : Fragment(), LoaderAware {

    private val tag = this::class.java.simpleName
    /**
     * Lazy, so the Koin lookup only happens on first use (appData or getAppData).
     */
    @get:JvmName("appDataValue")
    protected val appData by lazy { get<AppData>() }
    /**
     * Once disposed in onDestroy, a CompositeDisposable disposes anything added to it later, so it
     * cannot be reused after that.
     */
    private val disposables = CompositeDisposable()

    /**
     * The fragment is added over the container's existing fragments and tagged with its class
     * simple name, so two instances of one class share a tag. With withBackStack, Back removes
     * this fragment again.
     */
    fun addFragment(fragment: Fragment, layout: Int, withBackStack: Boolean = false) {
        childFragmentManager.beginTransaction().apply {
            add(layout, fragment, fragment::class.java.simpleName)
            setCustomAnimations(
                R.anim.activity_slide_in_left,
                R.anim.activity_slide_out_left,
                R.anim.activity_slide_in_right,
                R.anim.activity_slide_out_right
            )
            if (withBackStack) addToBackStack(fragment::class.java.simpleName)
            commit()
        }
    }

    /**
     * The fragment is not put on the back stack, so Back does not bring the replaced fragment
     * back.
     */
    fun replaceFragment(fragment: Fragment, layout: Int) {
        childFragmentManager.beginTransaction().apply {
            replace(layout, fragment, fragment::class.java.simpleName)
            commit()
        }
    }

    fun addLoaderText(loaderText: String){
        (activity as? BaseActivity)?.addLoaderText(loaderText)
        DebugLog.log(tag, "CHECK LOADER >> addLoaderText >> $tag  :::   $activity")
    }

    fun showLoaderWithText(loaderText: String) {
        (activity as? BaseActivity)?.apply {
            showLoader(loaderText)
        }
        DebugLog.log(tag, "CHECK LOADER >> showLoader text >> $tag  :::   $activity")
    }

    fun showLoader(isShowLoadingImg: Boolean = true) {
        (activity as? BaseActivity)?.apply {
            showLoader()
        }
        DebugLog.log(tag, "CHECK LOADER >> showLoader boolean >> $tag  :::   $activity ")
    }

    override fun isLoaderEnabled(): Boolean = false

    /**
     * The default of 700 ms is passed unchanged to the activity's own hideLoaderWithDelay.
     */
    fun hideLoaderWithDelay(delay: Long = 700L) {
        (activity as? BaseActivity)?.apply {
            hideLoaderWithDelay(delay)
        }
        DebugLog.log(tag, "CHECK LOADER >> hideLoaderWithDelay >> $tag  :::   $activity")
    }

    fun hideLoader() {
        (activity as? BaseActivity)?.apply {
            hideLoader()
        }
        DebugLog.log(tag, "CHECK LOADER >> hideLoader >> $tag  :::   $activity")
    }

    fun getLogTag() = tag

    /** The fragment's log tag (its class name), as subclasses name it. */
    protected val TAG get() = tag

    fun getAppData() = appData

    /** The app's state shared by the sections (the films screen's name for [appData]). */
    protected val sharedViewModel get() = appData

    /** The films screen's names for [showRefreshAlert] (data is being refreshed) and [showLoader]. */
    fun showRestricted() = showRefreshAlert()

    fun showLoading() = showLoader()

    fun getDisposables() = disposables

    /**
     * It uses the view's window token, so the view must be attached to a window for the keyboard
     * to close.
     */
    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showRefreshAlert() {
        // requireActivity throws when the fragment is not attached; the catch then skips the toast
        // silently.
        try {
            ToastHelper.showToast(requireActivity(), R.string.data_refresh_alert_msg, 1)
        } catch (ignored: Exception) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also disposes every subscription that subclasses added through getDisposables.
        disposables.dispose()
    }
}
