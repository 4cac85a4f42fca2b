package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.eltaria.aiface.activity.ImageSelectorActivity

/** The photo picker: the picture grid (ImageSelectorActivity), which answers with the picture's file path. */
object PhotoPicker {
    fun pickImage(activity: Activity, context: Context, requestCode: Int) =
        activity.startActivityForResult(Intent(context, ImageSelectorActivity::class.java), requestCode)

    fun pickImage(fragment: Fragment, context: Context, requestCode: Int) =
        fragment.startActivityForResult(Intent(context, ImageSelectorActivity::class.java), requestCode)

    /** Hands [onResult] the path that the picker of [host] answered, or false when nothing was picked. */
    fun handleResult(
        host: Any, context: Context, requestCode: Int, resultCode: Int, data: Intent?,
        onResult: (Boolean, String) -> Unit
    ) {
        // the key that the picker answers the path under
        val path = data?.getStringExtra(StringDecoder.decode(""))
        if (resultCode == Activity.RESULT_OK && !path.isNullOrEmpty()) onResult(true, path) else onResult(false, "")
    }
}
