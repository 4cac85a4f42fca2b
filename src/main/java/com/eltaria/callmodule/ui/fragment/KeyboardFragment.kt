/*
 * Dial pad that sends DTMF tones during a call. keyCharMap links twelve key view ids to their
 * characters, and initViews makes this fragment the key, click and pressed listener of each key
 * view. Both hardware key events and pressed-state changes end in pressKey, which appends the
 * character and sends the tone, or in releaseKey, which stops it. Tapping the close image posts a
 * CallEvent with type 4.
 */
package com.eltaria.callmodule.ui.fragment

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltaria.callmodule.R
import com.eltaria.callmodule.call.CallKeyItemView
import com.eltaria.callmodule.databinding.FragmentKeyBoardBinding
import org.greenrobot.eventbus.EventBus
import unnamed.CallController
import unnamed.CallEvent

class KeyboardFragment : SimpleFragment<FragmentKeyBoardBinding>(), View.OnKeyListener, View.OnClickListener, CallKeyItemView.OnPressedListener {
    /**
     * Key views also report clicks here, but only the close-keyboard id posts an event.
     */
    override fun onClick(v: View?) {
        if (null != v){
            val id = v.id
            //返回键
            if (id == R.id.iv_close_keyboard){
                EventBus.getDefault().post(CallEvent(4))
            }
        }
    }
    @JvmField
    val keyCharMap: MutableMap<Int, Char> = LinkedHashMap()

    /**
     * Filled at construction, so the map is complete before initViews iterates its keys.
     */
    init {
        keyCharMap.put(R.id.key_one, '1')
        keyCharMap.put(R.id.key_two, '2')
        keyCharMap.put(R.id.key_three, '3')
        keyCharMap.put(R.id.key_four, '4')
        keyCharMap.put(R.id.key_five, '5')
        keyCharMap.put(R.id.key_six, '6')
        keyCharMap.put(R.id.key_seven, '7')
        keyCharMap.put(R.id.key_eight, '8')
        keyCharMap.put(R.id.key_nine, '9')
        keyCharMap.put(R.id.key_star, '*')
        keyCharMap.put(R.id.key_zero, '0')
        keyCharMap.put(R.id.key_pound, '#')
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false below leaves the event unconsumed, so the view's own handling still
        // runs.
        val id = v!!.id
        if (keyCharMap.containsKey(id)) {
            when (event!!.action) {
                KeyEvent.ACTION_DOWN -> {
                    val key = keyCharMap[id]
                    if (key != null) {
                        pressKey(key)
                    }
                }

                KeyEvent.ACTION_UP -> {
                    releaseKey()
                }
            }
        }
        return false
    }

    fun releaseKey() {
        CallController.getInstance().stopDtmfTone()
    }

    /**
     * A press sends the mapped character; a release stops any tone regardless of which key was
     * pressed.
     */
    override fun onPressedChanged(view: View?, pressed: Boolean) {
        val id = view!!.id
        if (keyCharMap.containsKey(id)) {
            if (pressed) {
                val key = keyCharMap[id]
                if (key != null) {
                    pressKey(key)
                }
            } else {
                releaseKey()
            }
        }
    }

    fun pressKey(key: Char) {
        binding.inputText.text.append(key)
        CallController.getInstance().sendDtmf(key)
    }

    override fun inflateBinding(inflater: LayoutInflater, root: ViewGroup?) {
        binding = FragmentKeyBoardBinding.inflate(layoutInflater, root, false)
    }

    override fun initViews() {
        binding.closeImage.setOnClickListener(this)
        for (viewId in keyCharMap.keys) {
            (binding.root.findViewById<View>(viewId) as CallKeyItemView).apply {
                setOnKeyListener(this@KeyboardFragment)
                setOnClickListener(this@KeyboardFragment)
                setOnPressedListener(this@KeyboardFragment)
            }
        }
    }
}
