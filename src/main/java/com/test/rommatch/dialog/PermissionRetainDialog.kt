/*
 * Shows on the given activity's fragment manager under a tag that setRetainTag can change before
 * show. It inflates permission_retain_dialog and sends the clicks of its three buttons to
 * onClick(id), which dismisses unless overridden. It then calls the one-argument onViewCreated
 * hook, which subclasses may override.
 */
package com.test.rommatch.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.test.rommatch.R

/** "Keep going?" when the user leaves the permission flow: open (go on), giveup or close_iv (stop). */
open class PermissionRetainDialog(private val activity: FragmentActivity) : DialogFragment() {

    /**
     * Defaults to the class's simple name; a change only matters if made before show.
     */
    private var retainTag = PermissionRetainDialog::class.java.simpleName

    fun setRetainTag(tag: String) {
        retainTag = tag
    }

    fun show() {
        show(activity.supportFragmentManager, retainTag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.permission_retain_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        for (id in intArrayOf(R.id.open, R.id.giveup, R.id.close_iv)) {
            // The !! throws if the layout lacks any of the three ids.
            view.findViewById<View>(id)!!.setOnClickListener { onClick(id) }
        }
        onViewCreated(view)
    }

    open fun onViewCreated(view: View?) {}

    /**
     * A subclass that overrides this without calling super leaves the dialog open.
     */
    open fun onClick(id: Int) {
        dismiss()
    }
}
