/*
 * Base for ConstraintLayout views built from a ViewBinding: every constructor chains to the
 * three-argument one, which runs the set-up.
 */
package com.eltaria.callmodule.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** A view made of its layout's binding: [beforeInflate] sets [binding], whose root is added, then [init] runs. */
abstract class BaseConstraintLayout<VB : ViewBinding> : ConstraintLayout {
    /**
     * Stays unset unless beforeInflate assigns it; if a subclass leaves it unset, the
     * constructor's read throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // This runs inside the superclass constructor, before the subclass's own property
        // initializers, so beforeInflate must not read subclass fields.
        beforeInflate()
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        init(context, attrs)
    }

    abstract fun getLayoutId(): Int

    open fun beforeInflate() {}

    abstract fun init(context: Context, attrs: AttributeSet?)
}
