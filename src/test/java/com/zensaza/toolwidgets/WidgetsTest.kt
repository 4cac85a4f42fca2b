/*
 * Places each home-screen widget through Robolectric's AppWidgetManager shadow, clicks its root
 * view and checks the activity intent that the click started. The checks cover which activity the
 * intent names, the ShortcutParcel type in its extras and, for the call-tip widget, the clear-task
 * flag. The call widget's intent is also used to set up MainActivity, to show it can start from
 * that intent.
 */
package com.zensaza.toolwidgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.view.View
import callshow.MainActivity
import com.calvevan.major.business.shortcut.ShortcutParcel
import com.calvevan.major.business.shortcut.ShortcutType
import com.zensaza.toolwidgets.widgets.Widget4x1CallTip
import com.zensaza.toolwidgets.widgets.WidgetCall
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    /** Places the widget, taps its root and gives the intent that the tap started. */
    private fun tap(provider: Class<out AppWidgetProvider>, layout: Int): Intent {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // createWidget gives the new widget's id and getViewFor gives its inflated views. The
        // activity that the click starts is recorded on the application's shadow.
        widgets.getViewFor(widgets.createWidget(provider, layout)).findViewById<View>(R.id.root)!!.performClick()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun callWidgetTapOpensTheLauncherAtTheCallShow() {
        val intent = tap(WidgetCall::class.java, R.layout.layout_widget_call)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(ShortcutType.WIDGET_CALL, intent.getParcelableExtra<ShortcutParcel>(ShortcutParcel.EXTRA)!!.type)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** The call-tip widget's tap keeps its own intent (its flags and shortcut) beside the flow notification's. */
    @Test
    fun callTipWidgetTapIsNotTheFlowNotificationsIntent() {
        val intent = tap(Widget4x1CallTip::class.java, R.layout.layout_widget_4x1_call_tip)
        // Masking with the flag checks that flag alone, whatever other flags the intent has.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertEquals(ShortcutType.WIDGET_CALL_TIP_4X1, intent.getParcelableExtra<ShortcutParcel>(ShortcutParcel.EXTRA)!!.type)
    }
}
