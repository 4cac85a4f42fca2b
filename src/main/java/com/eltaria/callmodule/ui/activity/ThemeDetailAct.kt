/*
 * Shows the detail screen for one theme. The launching intent's extras are copied into fields,
 * which then build a ThemeShowFragment placed in the container. The activity registers itself with
 * ActivityRegistry, finishes when a LiveEventBus event arrives, and passes activity results on to
 * its attached fragments. On destroy it posts bus events, one of them only when AdSwitch.count is
 * at least 3.
 */
package com.eltaria.callmodule.ui.activity

import android.content.Intent
import android.os.Bundle

import com.eltaria.callmodule.R
import com.eltaria.callmodule.databinding.ActivityThemeDetailBinding
import com.eltaria.callmodule.ui.fragment.ThemeShowFragment

import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.AdSwitch
import unnamed.ActivityRegistry
import unnamed.StringDecoder

class ThemeDetailAct : SimpleActivity<ActivityThemeDetailBinding>(R.layout.activity_theme_detail) {
    /**
     * These defaults stay in place when the intent has no extras or lacks a key.
     */
    var isLocked: Boolean = false
    var isPreview: Boolean = false
    var isFavorite: Boolean = false
    var columnCount: Int = 1
    var rowCount: Int = 1
    var previewUrl: String = ""
    var coverUrl: String = ""
    var authorName: String = ""
    var themeId: String = ""
    var shareUrl: String = ""
    var themeTitle: String = ""
    var themeIndex: Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        // This must run first, because the fragment below receives the field values at creation.
        loadIntentData()
        ActivityRegistry.register(StringDecoder.decode(""), this)
        // Committing now attaches the fragment before initView returns, and allowing state loss
        // avoids a failure if state was already saved.
        supportFragmentManager.beginTransaction().add(
            R.id.fc_container, ThemeShowFragment.newInstance(
                themeId, themeIndex, themeTitle, columnCount, rowCount, previewUrl, coverUrl, authorName, isPreview, isFavorite, isLocked, shareUrl
            )
        ).commitNowAllowingStateLoss()

        // Close this screen when the event arrives
        LiveEventBus.get<Any?>(StringDecoder.decode("")).observe(this) {
            finishOnCallback(this)
        }
    }

    private fun finishOnCallback(activity: ThemeDetailAct) {
        activity.finish()
    }

    fun loadIntentData() {
        // This inflates the binding and sets its root as the content view before the extras are
        // read.
        binding = ActivityThemeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.extras?.apply {
            themeId = getString(StringDecoder.decode(""), "")
            themeTitle = getString(StringDecoder.decode(""), "")
            // If the string id is blank, the integer extra is used instead, so 42 becomes "42" and
            // a missing value becomes "0".
            if (themeId.isBlank()) {
                themeId = getInt(StringDecoder.decode(""), 0).toString()
            }
            themeIndex = getInt(StringDecoder.decode(""), 0)
            // Grid sizes default to 1 rather than 0.
            columnCount = getInt(StringDecoder.decode(""), 1)
            rowCount = getInt(StringDecoder.decode(""), 1)
            previewUrl = getString(StringDecoder.decode(""), StringDecoder.decode(""))
            coverUrl = getString(StringDecoder.decode(""), "")
            authorName = getString(StringDecoder.decode(""), "")
            shareUrl = getString(StringDecoder.decode(""), "")
            isPreview = getBoolean(StringDecoder.decode(""), false)
            isLocked = getBoolean(StringDecoder.decode(""), false)
            isFavorite = getBoolean(StringDecoder.decode(""), false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each attached fragment gets the result, so fragments that started activities through
        // this host also receive it.
        if (supportFragmentManager.fragments != null && supportFragmentManager.fragments.size > 0) {
            supportFragmentManager.fragments.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get<Any>(StringDecoder.decode("")).post("")
        LiveEventBus.get<Any>(StringDecoder.decode("")).post(1)
        // The last event is posted only when the counter has reached 3 or more.
        if (AdSwitch.count >= 3) {
            LiveEventBus.get<Any>(StringDecoder.decode("")).post("")
        }
    }
}
