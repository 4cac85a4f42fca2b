/*
 * Drives CallService as Telecom would: a Phone built by reflection around an InCallAdapter whose
 * binder is a proxy that records method names adds a ParcelableCall, and the resulting Call goes
 * to the service. The tests then check CallController's shared state, the CallActivity it starts,
 * the dial screen's timer and hang-up, the InCallActionReceiver broadcast and
 * VideoRingtoneHelper's refusal on this host. CallController is a singleton shared by all tests,
 * so tearDown removes every call it holds.
 */
package com.eltaria.callmodule.call

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.telecom.Call
import android.telecom.InCallAdapter
import android.telecom.ParcelableCall
import android.telecom.Phone
import android.widget.TextView
import com.android.internal.telecom.IInCallAdapter
import com.eltaria.callmodule.R
import com.eltaria.callmodule.ui.activity.CallActivity
import com.eltaria.callmodule.ui.fragment.DialFragment
import com.eltaria.callmodule.util.videoringtone.VideoRingtoneHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.CallController
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CallsTest {
    /** What Telecom was asked to do with the calls. */
    private val telecom = ArrayList<String>()
    /**
     * A new service for each test, since JUnit makes a new instance of the class for each test.
     */
    private val service = Robolectric.buildService(CallService::class.java).create().get()

    /**
     * Copied with toList first, so removing calls does not change the list being walked.
     */
    @After
    fun tearDown() = CallController.getInstance().run { calls.toList().forEach { removeCall(it) } }

    /** Telecom hands the bound service a call; its requests to Telecom are recorded. */
    private fun telecomAddsCall(state: Int): Call {
        service.onBind(Intent())
        // The handle's number is the one CallController is expected to report.
        val parcelable = ParcelableCall.ParcelableCallBuilder().setId("call1").setState(state)
            .setHandle(Uri.fromParts("tel", "13800138000", null)).setCannedSmsResponses(emptyList())
            .setChildCallIds(emptyList()).setConferenceableCallIds(emptyList()).createParcelableCall()
        // Each request made through the adapter is recorded by name, in order, and answered with
        // null.
        val adapter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInCallAdapter::class.java)) { _, method, _ ->
            telecom.add(method.name)
            null
        }
        // Phone's constructor is not public, so it is called by reflection.
        val phone = ReflectionHelpers.callConstructor(Phone::class.java,
            ClassParameter.from(InCallAdapter::class.java, InCallAdapter(adapter as IInCallAdapter)),
            ClassParameter.from(String::class.java, service.packageName), ClassParameter.from(Int::class.java, 30))
        // internalAddCall turns the parcelable into a Call and appends it to phone.calls, so
        // last() is that call.
        ReflectionHelpers.callInstanceMethod<Any>(phone, "internalAddCall", ClassParameter.from(ParcelableCall::class.java, parcelable))
        val call = phone.calls.last()
        service.onCallAdded(call)
        return call
    }

    @Test
    fun ringingCallOpensTheCallScreenWithTimerAndHangUp() {
        val call = telecomAddsCall(Call.STATE_RINGING)
        assertEquals(Call.STATE_RINGING, CallController.getInstance().state)
        assertEquals("13800138000", CallController.getInstance().phoneNumber)

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CallActivity::class.java.name, started.component!!.className)
        // An activity started from a service, not an activity, needs this flag to start at all.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val controller = Robolectric.buildActivity(CallActivity::class.java, started).setup()
        val activity = controller.get()
        val dial = activity.supportFragmentManager.findFragmentById(R.id.fragment_call_container) as DialFragment
        assertEquals("13800138000", dial.binding.numberView.text.toString())
        // idleFor moves the looper's clock two seconds on, so a timer ticking once a second counts
        // 2 and the dial text shows the same runTime.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertEquals(2, activity.runSeconds)
        assertEquals(activity.runTime, dial.binding.dialStatusView.text.toString())

        // The screen asked for again starts its timer again, still a second a second.
        controller.newIntent(started)
        // 0.4 seconds and then 2 more: a timer restarted at zero that ticks once a second counts
        // 2, where a second timer running alongside would count higher.
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertEquals(2, activity.runSeconds)

        dial.binding.dialButton.performClick()
        // On a ringing call the dial button rejects it, and it is the only request made.
        assertEquals(listOf("rejectCall"), telecom)

        // Telecom removing the call finishes the screen and leaves the controller disconnected.
        service.onCallRemoved(call)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Call.STATE_DISCONNECTED, CallController.getInstance().state)
    }

    @Test
    fun actionBroadcastHangsUpTheCall() {
        telecomAddsCall(Call.STATE_ACTIVE)
        val app = RuntimeEnvironment.getApplication()
        // The broadcast names the receiver explicitly; on an active call it disconnects rather
        // than rejects.
        app.sendBroadcast(Intent(app, InCallActionReceiver::class.java).setAction(Intent.ACTION_CALL))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("disconnectCall"), telecom)
    }

    @Test
    fun videoRingtoneIsRefusedOffMiuiAndHuawei() {
        // Eight bytes, so a file exists at the path.
        val video = File(RuntimeEnvironment.getApplication().filesDir, "theme.mp4").apply { writeBytes(ByteArray(8)) }
        var result: Boolean? = null
        // The result is checked right after, without idling, so the callback has to run before
        // setVideoRingtone returns.
        VideoRingtoneHelper.setVideoRingtone(RuntimeEnvironment.getApplication(), video.path) { result = it }
        assertEquals(false, result)
        assertEquals(false, VideoRingtoneHelper.isSupported(RuntimeEnvironment.getApplication()))
    }
}
