/*
 * Base dialog fragment generic over a view binding. onCreateView inflates the binding, then styles
 * the dialog window and sets its cancel behavior before returning the root. onViewCreated restores
 * state before initViews, so views are set up with saved data. Subclasses shape the window and
 * choose cancelability by overriding the open getters.
 */
package com.eltaria.callmodule.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragmentDialog<VB : ViewBinding> : AppCompatDialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
    /**
     * This class only stores and returns it.
     */
    private var dismissCallback: (() -> Unit)? = null

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    abstract fun initViews()
    abstract fun restoreState(savedInstanceState: Bundle?)
    open fun getWindowWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT
    open fun getWindowHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT
    open fun getGravity(): Int = Gravity.CENTER
    open fun isCancelableDialog(): Boolean = false
    open fun getWindowPadding(): Rect = Rect(0, 0, 0, 0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflateBinding(inflater, container)

        applyWindowLayout()
        applyDialogBehavior()

        return binding.root
    }

    open fun applyWindowLayout() {
        val window = dialog?.window
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val padding = getWindowPadding()
            // The padding goes on the decor view, so with the transparent background it shows as
            // an empty margin around the content.
            it.decorView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            val attr = it.attributes
            attr.gravity = getGravity()
            attr.width = getWindowWidth()
            attr.height = getWindowHeight()

            it.attributes = attr
        }
    }

    open fun applyDialogBehavior() {
        dialog?.setCancelable(isCancelableDialog())
        dialog?.setCanceledOnTouchOutside(isCancelableDialog())
        dialog?.setOnKeyListener { _, keyCode, _ ->
            // 当点击返回时，如果不可以点取消，则拦截掉
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes back presses, so a non-cancelable dialog ignores them;
                // other keys pass through.
                return@setOnKeyListener !isCancelableDialog()
            }
            return@setOnKeyListener false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before initViews so views can be filled from restored state; savedInstanceState is
        // null on first creation.
        restoreState(savedInstanceState)
        initViews()
    }

    fun setDismissCallback(dismissCallback: (() -> Unit)?) {
        this.dismissCallback = dismissCallback
    }

    fun getDismissCallback(): (() -> Unit)? = dismissCallback

}
