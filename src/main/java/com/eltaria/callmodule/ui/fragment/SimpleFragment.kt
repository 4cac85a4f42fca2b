/*
 * Base fragment that merges three visibility signals (resumed, not hidden, user-visible hint) into
 * one active flag, firing show and pause callbacks once per change. Resume and pause spread down
 * to child fragments of the same type, and a child stays inactive while its parent of this type is
 * inactive. Subclasses inflate their binding, set up views in initViews, and can get ViewModels
 * scoped to this fragment. Coroutines launched in this fragment are cancelled when it is
 * destroyed.
 */
package com.eltaria.callmodule.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class SimpleFragment<V : ViewBinding> : Fragment(), CoroutineScope {

    /**
     * True from a show until the next pause, so repeated signals in the same direction fire no
     * extra callbacks.
     */
    var active = false

    /**
     * Must assign binding, because onCreateView returns binding.root right after this call.
     */
    abstract fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?)

    lateinit var binding: V
    var viewModelProvider: ViewModelProvider? = null

    /**
     * MainScope runs on the main dispatcher with a SupervisorJob, so one failing child coroutine
     * does not cancel the others.
     */
    val coroutineScope: CoroutineScope = MainScope()
    /**
     * Cleared on the first show, so onFirstShow runs once per fragment instance.
     */
    var isFirstShow: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        inflateBinding(inflater, container)
        return binding.root
    }

    override fun onDestroy() {
        // Cancels the coroutines started in this fragment's scope
        cancel()
        // Cancels coroutineScope, since coroutineContext delegates to it; this happens in
        // onDestroy, not when the view is destroyed.
        super.onDestroy()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding already exists here, since onCreateView ran first.
        initViews()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    abstract fun initViews()

    /**
     * Whether this fragment is active; child fragments only resume while their parent is.
     * Default return the value of [active]
     */
    open fun isFragmentActive() = active

    /**
     * Fragment becomes visible for the first time, called only once during fragment life cycle.
     */
    open fun onFirstShow() {
    }

    /**
     * Called each time the fragment becomes visible
     */
    open fun onFragmentShow() {
    }

    /**
     * Fragment paused
     */
    open fun onFragmentPause() {
    }

    /**
     * Pause a fragment.
     * Could be triggered by [onPause] or [onHiddenChanged] or [setUserVisibleHint].
     */
    fun pauseFragment() {
        // If onPause and then onHiddenChanged(true) both arrive, only the first one calls
        // onFragmentPause.
        if (active) {
            active = false
            onFragmentPause()
            // Children are paused after this fragment has already become inactive.
            pauseChildFragments()
        }
    }

    fun pauseChildFragments() {
        for (fragment in childFragmentManager.fragments) {
            (fragment as? SimpleFragment<*>)?.pauseFragment()
        }
    }

    /**
     * Resume a fragment.
     * Could be triggered by [onResume] or [onHiddenChanged] or [setUserVisibleHint].
     */
    fun resumeFragment() {
        val parentFragment = parentFragment
        // A child whose parent is inactive stays paused; the parent's resumeChildFragments calls
        // this again once the parent becomes active.
        if (parentFragment != null && parentFragment is SimpleFragment<*> && !parentFragment.isFragmentActive()) {
            return
        }
        // All three must hold: for example, a resumed but hidden fragment stays inactive until
        // onHiddenChanged(false).
        if (isResumed && !isHidden && userVisibleHint) {
            if (!active) {
                active = true
                if (isFirstShow) {
                    isFirstShow = false
                    // On the first show, onFirstShow runs before onFragmentShow.
                    onFirstShow()
                }
                onFragmentShow()
                // Runs after active is set, so the children's parent check passes.
                resumeChildFragments()
            }
        }
    }

    fun resumeChildFragments() {
        for (fragment in childFragmentManager.fragments) {
            (fragment as? SimpleFragment<*>)?.resumeFragment()
        }
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        pauseFragment()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        resumeFragment()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            pauseFragment()
        } else {
            resumeFragment()
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            resumeFragment()
        } else {
            pauseFragment()
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    open fun <T : ViewModel> getViewModel(viewModel: Class<T>): T {
        if (viewModelProvider == null) {
            // Created on first use and reused, so repeated calls with the same class return the
            // same instance from this fragment's store.
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!!.get(viewModel)
    }

    /**
     * Makes launch calls on this fragment use MainScope's job and dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
}
