/*
 * Base for the fake call screens: it holds shared call settings in the global Defaults object and
 * runs a one-shot hide step. Each view created subscribes to a LiveEventBus channel and forwards
 * events to onEvent, which subclasses may override. actionRunnable calls startOnce, which acts
 * only after some code sets started to false. It then posts to a bus channel and calls the
 * subclass's updateState(false).
 */
package com.eltaria.callmodule.fakepage.fragment

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.blizzard.tool.base.fragment.AbstractFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.StringDecoder

abstract class BaseFakeVirtualCallFragment<VB : ViewBinding> : AbstractFragment<VB>() {

    /**
     * Process-wide mutable settings, read by FakeVirtualInCallFragment, so a write here affects
     * every screen built afterwards.
     */
    object Defaults {
        var isRingtoneSet: Boolean = false
        val ringtoneKey: String = StringDecoder.decode("")
        val vibrateKey: String  = StringDecoder.decode("")

        var extraText: String = StringDecoder.decode("")
        var callerName: String = StringDecoder.decode("")
        var callerLabel: String = StringDecoder.decode("")
        var callerNumber: String = StringDecoder.decode("")

        // 默认开启震动
        var isVibrateEnabled: Boolean = true

        fun getRingtoneUri(context: Context): Uri =
            RingtoneManager.getValidRingtoneUri(context)
    }

    protected abstract fun updateState(visible: Boolean)

    // 置为 false 后，actionRunnable 才会执行一次 updateState(false)
    val started = AtomicBoolean(true)

    /**
     * Because started begins as true, running this does nothing until started is reset to false.
     */
    val actionRunnable = Runnable { startOnce() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 订阅事件，收到后回调 onEvent()
        LiveEventBus.get<Any>(StringDecoder.decode("")).observe(viewLifecycleOwner) {
            onEvent()
        }
    }

    private fun startOnce() {
        // The atomic swap from false to true lets only one run per reset post and hide, even if
        // the runnable fires repeatedly.
        if (started.compareAndSet(false, true)) {
            LiveEventBus.get<Any>(StringDecoder.decode("")).post("")
            updateState(visible = false)
        }
    }

    protected open fun onEvent(){

    }
}
