/*
 * Shows the state of an ongoing call: the number or matched contact, a status line, an optional
 * location line and a badge, with child fragments in the in-call container. initViews fills these
 * views from the current number held by CallController and installs the menu fragment. After that,
 * CallEvent messages posted on the EventBus update the same views and swap the child fragments.
 * Events arrive only between the registration in onCreate and the unregistration in onDestroy.
 */
package com.eltaria.callmodule.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltaria.callmodule.R
import com.eltaria.callmodule.data.model.PhoneNumberInfo
import com.eltaria.callmodule.databinding.FragmentDialBinding
import com.eltaria.callmodule.util.SystemUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CallController
import unnamed.CallEvent
import unnamed.CallerInfoPermissions
import unnamed.StringDecoder

class DialFragment : SimpleFragment<FragmentDialBinding>() {
    
    /**
     * ThreadMode.MAIN delivers events on the main thread, so views can be changed directly. Any
     * type not matched below is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("")
    fun onCallEvent(event: CallEvent) {
        when(event.type) {
            // show the badge with the count taken from the message plus one
            7 -> {
                binding.badgeView.visibility = View.VISIBLE
                // The message must parse as an integer: "2" shows 3, and a non-numeric message
                // makes toInt throw NumberFormatException.
                binding.badgeView.text = "${event.message.toInt() + 1}"
            }
            // add the keyboard fragment, or switch to it if it is already there
            5 -> {
                // Looking up the tag first means a repeated event reuses the existing child
                // instead of adding another KeyboardFragment.
                if(childFragmentManager.findFragmentByTag(StringDecoder.decode("")) != null) {
                    childFragmentManager.beginTransaction().hide(childFragmentManager.findFragmentByTag(StringDecoder.decode(""))!!)
                        .show(childFragmentManager.findFragmentByTag(StringDecoder.decode(""))!!)
                        .commitAllowingStateLoss()
                } else {
                    // The keyboard goes into the same container that initViews filled. The !! in
                    // the hide call throws if no fragment carries that tag.
                    // commitAllowingStateLoss lets the commit run even after state is saved, but
                    // the change can be lost on restore.
                    childFragmentManager.beginTransaction().add(R.id.inCallContainer,
                        KeyboardFragment(), StringDecoder.decode(""))
                        .hide(childFragmentManager.findFragmentByTag(StringDecoder.decode(""))!!)
                        .commitAllowingStateLoss()
                }
            }
            // switch back between the child fragments if present
            4 -> {
                // If no fragment has this tag, the event does nothing.
                childFragmentManager.findFragmentByTag(StringDecoder.decode(""))?.let { fragment ->
                    childFragmentManager.beginTransaction()
                        .hide(fragment)
                        .show(childFragmentManager.findFragmentByTag(StringDecoder.decode(""))!!)
                        .commitAllowingStateLoss()
                }
            }
            // update the dial status text
            21 -> {
                binding.dialStatusView.text = event.message
            }
            // show the number and look up its location
            8 -> {
                // requireActivity throws when the fragment has no activity, so the null check must
                // come first. Closing activities are skipped as well.
                if (activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing) {
                    val contactId = SystemUtil.queryContactIdByNumber(event.message, requireActivity())
                    // The raw number is shown when the contact query returns null.
                    binding.numberView.text = contactId ?: event.message

                    if (!TextUtils.isEmpty(event.message)) {
                        // The callback shows the location view only when province or city is
                        // non-empty. Otherwise the view keeps its earlier visibility and text.
                        SystemUtil.queryPhoneNumberInfoAsync(requireActivity(), event.message) { info: PhoneNumberInfo? ->
                            if (info != null && (!TextUtils.isEmpty(info.province) || !TextUtils.isEmpty(info.city))) {
                                binding.locationView.visibility = View.VISIBLE
                                binding.locationView.text = info.province + " " + info.city
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is paired with the unregister in onDestroy, so events stop once the
        // fragment is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("")
    override fun initViews() {
        // replace removes whatever is already in the container before adding the menu fragment.
        childFragmentManager.beginTransaction().replace(R.id.inCallContainer, InCallMenuFragment(), StringDecoder.decode("")).commitAllowingStateLoss()
        val currentNumber = CallController.getInstance().currentNumber
        val contactId = SystemUtil.queryContactIdByNumber(currentNumber, requireActivity())
        binding.numberView.text = contactId ?: currentNumber

        // Unlike the event path, this lookup also needs the caller-info permissions to be granted.
        if (!TextUtils.isEmpty(currentNumber) && CallerInfoPermissions.hasPermissions(CallerInfoPermissions.getPermissions(), requireContext())) {
            SystemUtil.queryPhoneNumberInfoAsync(requireContext(), currentNumber) { info: PhoneNumberInfo? ->
                if (info != null && (!TextUtils.isEmpty(info.province) || !TextUtils.isEmpty(info.city))) {
                    binding.locationView.visibility = View.VISIBLE
                    binding.locationView.text = info.province + " " + info.city
                }
            }
        }
        // The call is ended through CallController before the click is reported to analytics.
        binding.dialButton.setOnClickListener { view ->
            CallController.getInstance().endCall()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        // The view is not attached to the container here. The other methods read the binding
        // stored in this property.
        binding = FragmentDialBinding.inflate(layoutInflater, container, false)
    }
}
