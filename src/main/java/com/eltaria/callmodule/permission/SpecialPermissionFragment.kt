/*
 * Adds a fragment through show, which stores a result callback and a Boolean argument; initData
 * then asks for a role or starts another screen under request code 2345. On Android Q and later,
 * if the role is available, a held role reports RESULT_OK straight away; otherwise the role
 * request intent or CallActivityLauncher is started. onActivityResult passes whatever comes back
 * to the same callback.
 */
package com.eltaria.callmodule.permission

import android.app.Activity
import android.app.role.RoleManager
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.blizzard.tool.base.fragment.AbstractFragment
import com.eltaria.callmodule.databinding.FragmentSpecialPermissionBinding
import unnamed.CallActivityLauncher
import unnamed.StringDecoder
import unnamed.params
import unnamed.putArgs

class SpecialPermissionFragment : AbstractFragment<FragmentSpecialPermissionBinding>() {

	companion object {

		/**
		 * The callback is set before the transaction, so it is in place when initData runs.
		 * commitAllowingStateLoss lets show run after state is saved, but the add can then be lost
		 * on restore.
		 */
		fun show(manager: FragmentManager, flag: Boolean, callback: ((Int, Int, Intent?) -> Unit)): SpecialPermissionFragment {
			val frag = SpecialPermissionFragment()
			frag.setOnResultCallback(callback)
			putArgs(frag, StringDecoder.decode("") to flag)
			val tran = manager.beginTransaction()
			tran.add(frag, StringDecoder.decode(""))
			tran.commitAllowingStateLoss()
			return frag
		}
	}

	private var onResultCallback: ((Int, Int, Intent?) -> Unit)? = null

	/**
	 * Paired with the value putArgs stores in show; falls back to false.
	 */
	private val grantedFlag: Boolean by params(StringDecoder.decode("")) { false }

	fun setOnResultCallback(callback: ((Int, Int, Intent?) -> Unit)?) {
		onResultCallback = callback
	}

	override fun initData() {
		// When the flag is false, nothing is requested and the callback is never called.
		if (!isGranted())
			return
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			val roleManager = requireContext().getSystemService(RoleManager::class.java)
			if (roleManager.isRoleAvailable(StringDecoder.decode(""))) {
				if (roleManager.isRoleHeld(StringDecoder.decode(""))) {
					// The role is already held, so no screen opens and the callback gets request
					// code 2345 with RESULT_OK and no data.
					onResultCallback?.invoke(2345, Activity.RESULT_OK, null)
				} else {
					val roleRequestIntent = roleManager.createRequestRoleIntent(StringDecoder.decode(""))
					startActivityForResult(roleRequestIntent, 2345)
				}
			} else {
				CallActivityLauncher.launch(this, 2345)
			}
		} else {
			CallActivityLauncher.launch(this, 2345)
		}
	}

	fun isGranted() = grantedFlag

	override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentSpecialPermissionBinding = FragmentSpecialPermissionBinding.inflate(inflater)

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		StringDecoder.decode("")
		StringBuilder().apply {
			append(StringDecoder.decode("")).append(requestCode).append(StringDecoder.decode("")).append(resultCode).append(StringDecoder.decode("")).append(data?.extras)
		}.toString()
		onResultCallback?.invoke(requestCode, resultCode, data)
	}

	override fun initView() {

	}
}
