package unnamed

import android.content.Context
import com.eltaria.callmodule.data.model.MyObjectBox
import io.objectbox.BoxStore

/** The app's ObjectBox store: the Application hands over its context; the store opens at first use. */
object ObjectBoxHolder {

    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** ObjectBox's native library loads here (on the JVM it is served for x86-64 Linux only). */
    @JvmStatic
    val boxStore: BoxStore by lazy { MyObjectBox.builder().androidContext(context).build() }
}
