package callshow

import android.app.Application
import android.app.PendingIntent
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.calvevan.major.business.shortcut.ShortcutType
import com.eltaria.aiface.oss.OssManager
import unnamed.ObjectBoxHolder
import com.elravo.flownotify.FlowNotification
import com.eltaria.callmodule.R

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        addRouteGroups()
        ObjectBoxHolder.init(this)
        ARouter.init(this)
        OssManager.initOss()
        val launch = packageManager.getLaunchIntentForPackage(packageName)
        FlowNotification.show(this, R.mipmap.ic_launcher, PendingIntent.getActivity(this, ShortcutType.values().size, launch, PendingIntent.FLAG_IMMUTABLE))
    }

    /**
     * ARouter looks for its generated route classes by scanning the app's dex files, which this host has not:
     * hand it the groups of ARouter's own services and of this app (made by arouter-compiler) directly,
     * before init, which looks up the interceptor service.
     */
    private fun addRouteGroups() {
        for (module in arrayOf("arouterapi", "app")) {
            val root = try {
                Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$$module")
            } catch (e: ClassNotFoundException) {
                continue
            }
            val groups = HashMap<String, Class<out IRouteGroup>>()
            (root.getConstructor().newInstance() as IRouteRoot).loadInto(groups)
            for ((name, group) in groups) {
                LogisticsCenter.addRouteGroupDynamic(name, group.getConstructor().newInstance())
            }
        }
    }
}
