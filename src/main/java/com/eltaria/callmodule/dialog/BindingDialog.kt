/*
 * Base dialog whose content view comes from a view binding that the subclass builds in
 * createBinding and hands over through setBinding. onCreate runs createBinding, sets the binding
 * root as content, calls initViews, then applies the window layout. applyFullScreen and
 * applyWrapContent are alternate window presets with different dim levels.
 */
package com.eltaria.callmodule.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.eltaria.callmodule.R
import androidx.viewbinding.ViewBinding

abstract class BindingDialog<V : ViewBinding>(context: Context) :
    androidx.appcompat.app.AppCompatDialog(context) {
    private lateinit var viewBinding: V
    /**
     * Throws if read before setBinding has been called, so createBinding must call it.
     */
    val binding: V get() = viewBinding

    abstract fun createBinding()
    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createBinding()
        setContentView(binding.root)
        initViews()
        setupWindowLayout()
    }

    /**
     * show triggers onCreate on the first call, so the binding returned here is already set.
     */
    fun showBinding(): V {
        show()
        return binding
    }

    open fun setupWindowLayout() {
        // 设置窗口属性
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            val layoutParams = attributes
            // Only the width is set; the height keeps whatever the window attributes already hold.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
        }
    }

    fun applyFullScreen() {
        window?.apply {
            setDimAmount(0.7f)
            setBackgroundDrawableResource(R.color.transparent)
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
        }
    }

    fun applyWrapContent() {
        window?.apply {
            setDimAmount(0.5f)
            setBackgroundDrawableResource(R.color.transparent)
            val params = attributes
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = params
        }
    }


    fun setBinding(binding: V) {
        viewBinding = binding
    }
}
