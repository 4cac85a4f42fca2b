/*
 * Gates the home screen behind a one-time consent dialog whose agreement is stored in shared
 * preferences. Once agreed, it makes one tab per route that ARouter resolves to a Fragment. Routes
 * that do not resolve are dropped, so tab positions index pages rather than routes, and showPage
 * depends on that match.
 */
package callshow

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.calvevan.major.base.function.privacy.dialog.BasePrivacyDialog
import com.calvevan.major.base.function.privacy.dialog.RallyPrivacyDialog
import com.calvevan.major.business.shortcut.ShortcutParcel
import com.eltaria.callmodule.R
import com.google.android.material.tabs.TabLayout
import unnamed.PrivacyCallback

/** The home: one tab for each part's route fragment that the build holds. */
class MainActivity : AppCompatActivity() {

    /**
     * Path and tab title pairs, in tab order; each path is also used as the fragment's tag.
     */
    private val routes = arrayOf(
        "/callshow/ThemeListFragment" to R.string.tab_call_show,
        "/aiface/IndexFragment" to R.string.tab_ai_face,
        "/167015/HomeFragment" to R.string.tab_effects
    )

    private lateinit var pages: List<Pair<String, Fragment>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val consent = getSharedPreferences(PRIVACY, MODE_PRIVATE)
        if (consent.getBoolean(PRIVACY, false)) showHome() else askConsent(consent)
    }

    /** The consent dialog (its one skin is named here): agreeing is kept and opens the home, rejecting ends the app. */
    private fun askConsent(consent: SharedPreferences) {
        // After recreation the fragment manager restores the dialog under this tag, so that dialog
        // is reused and not shown twice; the callback is set again because it captures this
        // activity.
        val dialog = supportFragmentManager.findFragmentByTag(PRIVACY) as? BasePrivacyDialog<*>
            ?: RallyPrivacyDialog().also { it.show(supportFragmentManager, PRIVACY) }
        dialog.privacyCallback = PrivacyCallback { agree ->
            if (agree) {
                consent.edit().putBoolean(PRIVACY, true).apply()
                showHome()
            } else {
                finish()
            }
        }
    }

    private fun showHome() {
        val tabs = findViewById<TabLayout>(R.id.main_tabs)!!
        // A fragment restored under its path tag is reused; otherwise ARouter builds one, and a
        // null or non-Fragment result drops the route.
        pages = routes.mapNotNull { (path, title) ->
            val page = supportFragmentManager.findFragmentByTag(path)
                ?: ARouter.getInstance().build(path).navigation() as? Fragment
                ?: return@mapNotNull null
            // The tab is added unselected so that the later select() fires onTabSelected rather
            // than onTabReselected.
            tabs.addTab(tabs.newTab().setText(title), false)
            path to page
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // A widget's shortcut opens the page that its type names.
        val shortcut = intent.getParcelableExtra<ShortcutParcel>(ShortcutParcel.EXTRA)
        // With no extra or an unknown route, indexOfFirst gives -1 and coerceAtLeast(0) turns that
        // into the first tab. If pages is empty, getTabAt returns null and nothing is shown.
        tabs.getTabAt(pages.indexOfFirst { it.first == shortcut?.type?.route }.coerceAtLeast(0))?.select()
    }

    private fun showPage(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        pages.forEachIndexed { i, (path, page) ->
            when {
                // Pages that have never been chosen stay unadded, so each fragment is attached on
                // its first selection.
                i != index -> if (page.isAdded) transaction.hide(page)
                // A page that is added later is tagged with its path, which is what
                // findFragmentByTag in showHome finds after recreation.
                page.isAdded -> transaction.show(page)
                else -> transaction.add(R.id.main_container, page, path)
            }
        }
        transaction.commit()
    }

    private companion object {
        /**
         * Used as the preferences file name, as its boolean key and as the dialog tag.
         */
        const val PRIVACY = "privacy"
    }
}
