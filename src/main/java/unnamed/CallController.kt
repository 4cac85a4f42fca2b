/*
 * A single instance keeps the Telecom calls passed to addCall and treats the last one added as the
 * current call. One callback registered on each call stores the newest state and posts a CallEvent
 * with the current number on EventBus after each state or details change. Speaker routing goes
 * through the InCallService held in service, and does nothing until that field is set.
 */
package unnamed

import android.app.Activity
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.telecom.PhoneAccountHandle
import android.telecom.VideoProfile
import org.greenrobot.eventbus.EventBus

/** Holds the calls that Telecom hands to CallService and acts on them for the call screens. */
class CallController private constructor() {
    var service: InCallService? = null
    /**
     * The order matters: the last call added is the one hangUp, onReturn and DTMF act on. Once it
     * is removed, the one before it becomes current again.
     */
    val calls = ArrayList<Call>()
    /**
     * Holds the state of whichever call changed last, which need not be the current call.
     */
    var state = Call.STATE_NEW
    var callDuration = 0

    val callState: Int get() = state
    val call: Call? get() = calls.lastOrNull()
    val telecomController: Call? get() = call
    val phoneAccountHandle: PhoneAccountHandle? get() = call?.details?.accountHandle
    /**
     * The scheme-specific part of the handle, so "tel:5551234" gives "5551234"; empty when there
     * is no call or handle.
     */
    val phoneNumber: String get() = call?.details?.handle?.schemeSpecificPart ?: ""
    val currentNumber: String get() = phoneNumber

    /**
     * One shared callback instance is registered on every call, and removeCall unregisters that
     * same instance.
     */
    private val callback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            this@CallController.state = state
            // The number posted is the current call's, even when the change came from another
            // call.
            postNumber()
        }

        override fun onDetailsChanged(call: Call, details: Call.Details) = postNumber()
    }

    fun addCall(call: Call) {
        calls.add(call)
        call.registerCallback(callback)
    }

    fun removeCall(call: Call) {
        call.unregisterCallback(callback)
        calls.remove(call)
    }

    private fun postNumber() = EventBus.getDefault().post(CallEvent(8, phoneNumber))

    /** Rejects a ringing call, ends any other. */
    fun hangUp() {
        val call = call ?: return
        // A ringing call is rejected with no text reply; a call in any other state is
        // disconnected. Without a call this does nothing.
        if (call.state == Call.STATE_RINGING) call.reject(false, null) else call.disconnect()
    }

    fun endCall() = hangUp()

    /** Takes the ringing call. */
    fun onReturn(activity: Activity?) {
        val call = call ?: return
        // Answers audio-only, and only while ringing; calls in any other state are left alone.
        if (call.state == Call.STATE_RINGING) call.answer(VideoProfile.STATE_AUDIO_ONLY)
    }

    /**
     * False when service is unset or has no audio state.
     */
    fun isSpeakerOn() = service?.callAudioState?.route == CallAudioState.ROUTE_SPEAKER

    fun setSpeakerOn(on: Boolean) {
        // Switching off routes to wired headset or earpiece, letting the system pick; without
        // service nothing changes.
        service?.setAudioRoute(if (on) CallAudioState.ROUTE_SPEAKER else CallAudioState.ROUTE_WIRED_OR_EARPIECE)
    }

    /**
     * Returns null when there is no call.
     */
    fun sendDtmf(key: Char) = call?.playDtmfTone(key)

    fun stopDtmfTone() = call?.stopDtmfTone()

    companion object {
        private val controller = CallController()

        @JvmStatic
        fun getInstance() = controller
    }
}
