/*
 * Shows a simulated incoming call. initView starts the ringtone and vibration according to
 * Defaults and wires the answer, reject and close buttons. initData starts the flash when the
 * vibrate argument is set and fills in the caller text from Defaults. Answering stops the alerts,
 * swaps the incoming views for the in-call views and starts the timer. Reject and close finish the
 * activity, and onDestroy stops the flash, ringtone and vibration. Both flags come from the
 * arguments that newInstance sets.
 */
package com.eltaria.callmodule.fakepage.fragment

import android.annotation.SuppressLint
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blizzard.tool.base.fragment.AbstractFragment
import com.eltaria.callmodule.databinding.FragmentFakeVirtualInCallBinding
import unnamed.FlashController
import unnamed.FragmentArgs
import unnamed.RingtonePlayer
import unnamed.StringDecoder
import unnamed.ViewUtils

class FakeVirtualInCallFragment : AbstractFragment<FragmentFakeVirtualInCallBinding>() {

    /**
     * Missing arguments or a missing key give false; NONE skips synchronization for this lazy
     * read.
     */
    private val hangupEnabled: Boolean by lazy(LazyThreadSafetyMode.NONE) { arguments?.getBoolean(StringDecoder.decode("")) ?: false }
    private val vibrateEnabled: Boolean by lazy(LazyThreadSafetyMode.NONE) { arguments?.getBoolean(StringDecoder.decode("")) ?: false }
    private val ringtonePlayer = RingtonePlayer()
    /**
     * Kept so stopVibration can cancel it; it stays null until startVibration runs or if the
     * service lookup returns null.
     */
    private var vibrator: Vibrator? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFakeVirtualInCallBinding {
        return FragmentFakeVirtualInCallBinding.inflate(inflater)
    }

    override fun initView() {
        startRingtone()
        //点击接听
        binding.answerButton.setOnClickListener {
            // When hangupEnabled is true, answer and reject are ignored, and only the close button
            // leaves the screen.
            if (!hangupEnabled) {
                stopVibration()
                ringtonePlayer.stop()
                ViewUtils.hide(binding.incomingGroup)
                ViewUtils.show(binding.inCallGroup)
                binding.chronometer.start()
            }
        }
        //点击拒接
        binding.rejectButton.setOnClickListener {
            if (!hangupEnabled) {
                requireActivity().finish()
            }
        }
        //点击关闭
        binding.closeButton.setOnClickListener {
            requireActivity().finish()
        }
    }

    /**
     * The vibration pattern repeats until cancelled, so the alerts are stopped here when the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        FlashController.stopFlash()
        ringtonePlayer.stop()
        stopVibration()
        super.onDestroy()
    }

    private fun startRingtone() {
        // The default ringtone plays only while no custom ringtone has been marked as set.
        if (!BaseFakeVirtualCallFragment.Defaults.isRingtoneSet) {
            ringtonePlayer.play(requireContext(), BaseFakeVirtualCallFragment.Defaults.getRingtoneUri(requireContext()), true)
        }
        
        // 检查是否开启震动
        if (BaseFakeVirtualCallFragment.Defaults.isVibrateEnabled) {
            startVibration()
        }
    }

    /**
     * Vibration itself follows Defaults.isVibrateEnabled, while this argument flag only controls
     * the flash in initData.
     */
    private fun shouldVibrate(): Boolean {
        return vibrateEnabled
    }

    private fun startVibration() {
        // The cast is nullable, so a missing service leaves vibrator null, and both start and stop
        // then do nothing.
        vibrator = requireContext().getSystemService(StringDecoder.decode("")) as Vibrator?
        vibrator?.let { vib ->
            if (vib.hasVibrator()) {
                // 震动模式：等待500ms，震动500ms，循环
                val pattern = longArrayOf(500, 500)
                vib.vibrate(pattern, 0) // 0表示循环
            }
        }
    }

    private fun stopVibration() {
        vibrator?.cancel()
    }

    @SuppressLint("")
    override fun initData() {
        // 启动呼吸灯闪光（受控于震动开关）
        if (shouldVibrate()) {
            FlashController.startFlash(StringDecoder.decode(""), true)
        }
        
        // 设置来电信息
        binding.nameText.text = BaseFakeVirtualCallFragment.Defaults.callerName
        binding.numberText.text = BaseFakeVirtualCallFragment.Defaults.callerNumber
        binding.labelText.text = BaseFakeVirtualCallFragment.Defaults.callerLabel
    }

    companion object {

        /**
         * Stores both flags under the same decoded keys that the lazy properties read back.
         */
        fun newInstance(hangupEnabled: Boolean, vibrateEnabled: Boolean) = FakeVirtualInCallFragment().apply {
            FragmentArgs.withArguments(this,
                StringDecoder.decode("") to hangupEnabled,
                StringDecoder.decode("") to vibrateEnabled
            )
        }
    }
}
