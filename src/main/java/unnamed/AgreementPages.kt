package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the user agreement and the privacy policy, pages of the app's server, in the browser. */
object AgreementPages {

    @JvmStatic
    fun openUserAgreement(context: Context?) = openPage(context, "files/user_agreement.html")

    @JvmStatic
    fun openPrivacyPolicy(context: Context?) = openPage(context, "files/privacy_policy.html")

    private fun openPage(context: Context?, path: String) {
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ConfigUtils.buildUrl(path))))
    }
}
