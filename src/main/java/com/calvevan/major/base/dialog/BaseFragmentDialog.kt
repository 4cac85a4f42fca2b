/*
 * Gives dialog fragments a shared lifecycle: onCreateView stores the subclass's binding and
 * returns its root, onViewCreated runs initView then initData, and onStart restyles the dialog
 * window each time the fragment starts. A confirm callback is kept for subclasses to fetch.
 */
package com.calvevan.major.base.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog fragment on a view binding: the window spans the screen less [getDialogMargin] on each side, at
 * [getGravity]; a false [isCancelable] keeps back and outside touches from closing it.
 */
abstract class BaseFragmentDialog<VB : ViewBinding> : AppCompatDialogFragment() {
    /**
     * Set only in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: VB
        private set

    private var confirmAction: (() -> Unit)? = null

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {}

    open fun getDialogMargin(): Int = 0

    open fun getGravity(): Int = Gravity.CENTER

    open fun clearViewCache() {}

    fun setOnConfirmListener(action: (() -> Unit)?) {
        confirmAction = action
    }

    fun getConfirmAction(): (() -> Unit)? = confirmAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pushes an overridden isCancelable() into the fragment's own flag before the dialog is
        // built.
        setCancelable(isCancelable())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
        // With no dialog or no window, the styling below is skipped.
        val window = dialog?.window ?: return
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // The margin is in pixels on both sides: on a 1080 px wide screen, a margin of 40 leaves
        // 1000 px for the content.
        window.decorView.setPadding(getDialogMargin(), 0, getDialogMargin(), 0)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(getGravity())
    }
}
