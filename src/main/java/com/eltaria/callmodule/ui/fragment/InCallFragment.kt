/*
 * Shows the in-call screen for the number held by CallController, either as a themed media view or
 * as plain number and location text. initViews looks up a theme for that number, falling back to
 * the current default theme, and takes a video path if the video is downloaded, otherwise an image
 * path. The fragment is registered on the EventBus from onCreate until onDestroy, and CallEvents
 * of type 8 arrive on the main thread to refresh the number and location. The hang-up and return
 * buttons call CallController in either layout.
 */
package com.eltaria.callmodule.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltaria.callmodule.call.CallView
import com.eltaria.callmodule.data.model.PhoneNumberInfo
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.FragmentInCallBinding
import com.eltaria.callmodule.util.SystemUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdManager2
import unnamed.CallController
import unnamed.CallEvent
import unnamed.CallerInfoPermissions
import unnamed.FormatUtils
import unnamed.ThemeRepository

class InCallFragment : SimpleFragment<FragmentInCallBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, root: ViewGroup?) {
        binding = FragmentInCallBinding.inflate(layoutInflater, root, false)
    }

    /**
     * Only type 8 events are handled and all others are ignored; the contact lookup result
     * replaces the raw number when it is non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("")
    fun onCallEvent(event: CallEvent) {
        if (event.type == 8) {
            binding.phoneNumberText.text = SystemUtil.queryContactIdByNumber(event.number, requireContext())
                ?: event.number
            if (!TextUtils.isEmpty(event.number)) {
                SystemUtil.queryPhoneNumberInfoAsync(
                        requireContext(),
                        event.number
                ) { info -> showLocation(info) }
            }
        }
    }

    /**
     * Leaves the location view untouched unless at least one of province or city is non-empty,
     * then shows both joined by a space.
     */
    private fun showLocation(info: PhoneNumberInfo?) {
        if (info != null && (!TextUtils.isEmpty(info.province) || !TextUtils.isEmpty(info.city))) {
            binding.locationText.visibility = View.VISIBLE
            binding.locationText.text = "${info.province} ${info.city}"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy, so the bus holds no reference to this fragment
        // once it is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("")
    override fun initViews() {
        val phoneNumber = CallController.getInstance().phoneNumber
        // type 0 selects video and 1 selects image; e.g. a theme with isVideo true but no
        // downloaded video and a downloaded image gives the image path and type 1.
        var type = 0
        var uri: String? = null
        var theme: ThemeData? = null
        if (!TextUtils.isEmpty(phoneNumber)) {
            theme = ThemeRepository.getTheme(phoneNumber)
        }
        // A number-specific theme uses paths built from its id, while the default theme uses the
        // fixed default paths.
        if (theme != null) {
            if (theme.isVideo && theme.isVideoDownloadSuccess) {
                uri = FormatUtils.getVideoPath(theme.id)
                type = 0
            } else if (theme.isImageDownloadSuccess) {
                uri = FormatUtils.getImagePath(theme.id)
                type = 1
            }
        } else {
            val defaultTheme = ThemeRepository.getCurrentTheme()
            if (defaultTheme != null) {
                if (defaultTheme.isVideo && defaultTheme.isVideoDownloadSuccess) {
                    uri = FormatUtils.getDefaultVideoPath()
                    type = 0
                } else if (defaultTheme.isImageDownloadSuccess) {
                    uri = FormatUtils.getDefaultImagePath()
                    type = 1
                }
            }
        }
        // The media view is shown only when a path was found and AdManager2.isAdEnabled() is true;
        // otherwise the plain number layout is used.
        if (!TextUtils.isEmpty(uri) && AdManager2.isAdEnabled()) {
            // An exception from setPhoneNumber is printed and setup of the media view carries on.
            try {
                binding.callView.setPhoneNumber(phoneNumber)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.callView.type = type
            binding.callView.videoSource = uri
            binding.callView.visibility = View.VISIBLE
            // Accepting calls onReturn with the host activity, and rejecting hangs up.
            binding.callView.setOnUserActionListener(object : CallView.OnUserActionListener {
                override fun onAccept() {
                    CallController.getInstance().onReturn(activity)
                }

                override fun onReject() {
                    CallController.getInstance().hangUp()
                }
            })
        } else {
            binding.phoneNumberText.text = SystemUtil.queryContactIdByNumber(phoneNumber, requireActivity())
                ?: phoneNumber
            if (!TextUtils.isEmpty(phoneNumber)) {
                // The location lookup runs only with a non-empty number and only when
                // CallerInfoPermissions reports its permissions granted.
                if (CallerInfoPermissions.hasPermissions(
                                CallerInfoPermissions.permissions,
                                requireContext()
                        )
                ) {
                    SystemUtil.queryPhoneNumberInfoAsync(
                            requireContext(),
                            phoneNumber
                    ) { info -> showLocationText(info) }
                }
            }
        }
        // These buttons are wired in both branches.
        binding.hangUpButton.setOnClickListener { CallController.getInstance().hangUp() }
        binding.returnButton.setOnClickListener { CallController.getInstance().onReturn(activity) }
    }

    private fun showLocationText(info: PhoneNumberInfo?) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.province) || !TextUtils.isEmpty(info.city)) {
                binding.locationText.visibility = View.VISIBLE
                binding.locationText.text = "${info.province} ${info.city}"
            }
        }
    }
}
