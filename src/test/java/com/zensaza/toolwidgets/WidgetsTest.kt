package com.zensaza.toolwidgets

import android.appwidget.AppWidgetManager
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

    @Test
    fun callWidgetTapOpensTheLauncherAtTheCallShow() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val view = widgets.getViewFor(widgets.createWidget(WidgetCall::class.java, R.layout.layout_widget_call))

        view.findViewById<View>(R.id.root)!!.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(ShortcutType.WIDGET_CALL, intent.getParcelableExtra<ShortcutParcel>(ShortcutParcel.EXTRA)!!.type)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** The call-tip widget's tap keeps its own intent (its flags and shortcut) beside the flow notification's. */
    @Test
    fun callTipWidgetTapIsNotTheFlowNotificationsIntent() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val view = widgets.getViewFor(widgets.createWidget(Widget4x1CallTip::class.java, R.layout.layout_widget_4x1_call_tip))

        view.findViewById<View>(R.id.root)!!.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertEquals(ShortcutType.WIDGET_CALL_TIP_4X1, intent.getParcelableExtra<ShortcutParcel>(ShortcutParcel.EXTRA)!!.type)
    }
}
