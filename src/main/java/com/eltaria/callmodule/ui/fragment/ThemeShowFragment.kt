/*
 * Shows themes in a vertical list that snaps one page at a time, plays the current page's video in
 * one shared VideoPlayerView, and runs the flows that set a theme as the call screen or wallpaper
 * or save it to the album. onCreate copies the arguments into ThemeShowViewModel and registers a
 * result launcher. initViews then builds the list in setupList before it binds the LiveData
 * observers. Item binds and the idle state after a scroll both go to onPageShow, which moves the
 * player into the current item, preloads neighbouring items and asks for the next page near the
 * end. Button clicks pass through ads from ThemeShowAdViewModel to handleAction, permission
 * handlers and view-model jobs; results come back through LiveData observers and onActivityResult
 * request codes. A one-second timer adds to elapsedTime, which onDestroy reports with pageIndex.
 */
package com.eltaria.callmodule.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltaria.callmodule.R
import com.eltaria.callmodule.adapter.ThemeDetailsAdapter
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.FragmentThemeShowBinding
import com.eltaria.callmodule.dialog.GoAutoPermissionDialog
import com.eltaria.callmodule.dialog.IsSetThemeDialog
import com.eltaria.callmodule.dialog.LoadingDialog
import com.eltaria.callmodule.dialog.SetWallpaperDialog
import com.eltaria.callmodule.dialog.SettingSuccessDialog
import com.eltaria.callmodule.permission.HuaweiPermissionImpl
import com.eltaria.callmodule.permission.OVPermissionImpl
import com.eltaria.callmodule.permission.XiaomiPermissionImpl
import com.eltaria.callmodule.ui.activity.SettingSuccessPreviewActivity
import com.eltaria.callmodule.ui.media.VideoPlayerView
import com.eltaria.callmodule.ui.view.ImageTextView
import com.eltaria.callmodule.ui.view.LoadFailView
import com.eltaria.callmodule.ui.view.VideoItemView
import com.eltaria.callmodule.util.SystemUtil
import com.eltaria.callmodule.util.videoringtone.MiuiSetVideoRingtone
import com.eltaria.callmodule.util.videoringtone.VideoRingtoneHelper
import com.eltaria.callmodule.vm.ThemeListViewModel
import com.eltaria.callmodule.vm.ThemeShowAdViewModel
import com.eltaria.callmodule.vm.ThemeShowViewModel
import com.eltaria.wallpapersdk.service.VideoWallpaperService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.test.rommatch.dialog.PermissionRetainDialog
import com.xiang.yun.major.adcore.core.XYAdHandler
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityLauncher
import unnamed.ActivityRegistry
import unnamed.AdManager2
import unnamed.AdSwitch
import unnamed.AppSettings
import unnamed.AppStateHolder
import unnamed.AutoPermissionHelper
import unnamed.CallActivityLauncher
import unnamed.CallerInfoPermissions
import unnamed.LogHelper
import unnamed.EventReporter
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.FeatureToggle
import unnamed.FormatUtils
import unnamed.GuideSettings
import unnamed.ImageHelper
import unnamed.PermissionChecker
import unnamed.PermissionHandler
import unnamed.PermissionHelper
import unnamed.PermissionRomConfig
import unnamed.StayTimeTracker
import unnamed.StringDecoder
import unnamed.VideoDownloader
import unnamed.ViewUtils
import unnamed.WallpaperLauncher
import unnamed.hide
import unnamed.show

/**
 * Extends SimpleFragment with the generated binding, which inflateBinding assigns. Every view
 * method below reads binding, and several lateinit fields stay unset until setupList runs.
 */
class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {

    /**
     * Only onFragmentShow touches this flag, and it sets it back to false after the fragment is
     * shown again.
     */
    private var isCoverShown: Boolean = false

    /**
     * Stays true until the first onFragmentShow, which only clears it. Later shows reattach and
     * replay the player. The wallpaper click sets it to true again, so the next show skips that
     * replay.
     */
    private var firstLoad = true

    /**
     * setupList creates this dialog and the player's load-complete listener dismisses it. Any page
     * shown before setupList ran would hit an uninitialized lateinit.
     */
    private lateinit var loadingDialog: LoadingDialog

    private var adTriggerCount: Int = -1

    private var defaultThemeId = ""

    /**
     * Adapter position last passed to onPageShow. onFragmentShow uses it to index getThemes(), so
     * it must stay inside that list.
     */
    private var currentIndex = 0

    private var lastPlayPosition = 0

    private var isDataLoaded = false

    private var isVideoPaused = false

    private var isPermissionImmediate = false

    /**
     * Count of seconds added by pageSelectedCallback, sent as the stay time in onDestroy.
     */
    private var elapsedTime = 0L

    private var lastClickTime = 0L

    /**
     * One background Timer for the fragment, scheduled in onCreate and cancelled in onDestroy. A
     * cancelled Timer rejects new tasks, so a second schedule on this instance would throw.
     */
    private val timer = Timer()

    // Counts up on each run while the fragment is resumed
    private val timerTask = object : TimerTask() {
        override fun run() {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                elapsedTime++
            }
        }
    }

    /**
     * getViewModel resolves this once, on first use. Only onSetWallpaperResult reads it; the rest
     * of the code goes through viewModel.
     */
    private val _viewModel: ThemeShowViewModel by lazy {
        getViewModel(ThemeShowViewModel::class.java)
    }

    /**
     * A lazy coroutine runs its body only when start() is called: from onPrimaryTouch, or when the
     * type 1 guide animation ends or is cancelled. A finished job cannot run again, so the guide
     * is dismissed, marked seen and autoPlay enabled at most once per instance.
     */
    private val _seeGuideJob = launch(start = CoroutineStart.LAZY) {
        binding.lottieViewGuide.cancelAnimation()
        binding.lottieViewGuide.hide()
        GuideSettings.setGuideSeen(true)
        autoPlay = true
    }

    /**
     * Same pattern as the guide job, for the type 2 preview animation. The touch handler or the
     * animation listener starts it once, and it records the preview as seen.
     */
    private val _seePreviewJob = launch(start = CoroutineStart.LAZY) {
        binding.lottieViewGuide.cancelAnimation()
        binding.lottieViewGuide.hide()
        GuideSettings.setPreviewSeen(true)
    }

    /**
     * recordWatchTime overwrites this with the first visible position and then indexes getThemes()
     * with it.
     */
    private var currentPage = -1

    private fun onBlankClick(view: View) {
    }

    /**
     * observeViewModel calls this once at its end, so the voice tip starts out hidden.
     */
    private fun hideTip() {
        binding.voiceTipText.hide()
    }

    /**
     * Confirm handler of the IsSetThemeDialog opened from the answer and hangup buttons in
     * onItemClick. After the dialog closes, a null context short-circuits the network test. The
     * flow then goes on to showSetAd(3) when the fragment is detached or the network is connected;
     * otherwise it only shows a toast.
     */
    private fun onSetThemeConfirmClick(dialog: IsSetThemeDialog, view: View) {
        EventTracker.send(StringDecoder.decode(""), StringDecoder.decode(""))
        dialog.dismiss()
        if (context == null || NetworkUtils.isConnected()) {
            showSetAd(3)
            return
        }
        ToastUtils.showLong(StringDecoder.decode(""))
    }

    /**
     * Request code 1555 sends the result back to onActivityResult, which calls
     * checkOverlayPermission for it. The dialog is dismissed before the request starts, and the
     * click is tracked afterwards.
     */
    private fun onAutoPermissionConfirmClick(dialog: GoAutoPermissionDialog, view: View) {
        dialog.dismiss()
        AutoPermissionHelper.getInstance().requestPermission(this, 1555, false)
        EventTracker.trackClick(
            StringDecoder.decode(""),
            StringDecoder.decode(if (isPermissionImmediate) "" else "")
        )
    }

    /**
     * onPageShow passes this in as the player's load-complete listener. It needs loadingDialog
     * from setupList.
     */
    private fun dismissLoadingDialog() {
        loadingDialog.dismiss()
    }

    /**
     * Observer of firstSetThemeLiveData. The delivered value is ignored; only the loading overlay
     * is hidden.
     */
    private fun onLoadFinished(result: Boolean?) {
        hideLoadingViews()
    }

    /**
     * Observer of setWallpaperLiveData. On true, WallpaperLauncher gets a path built from the
     * current theme title, the theme's video URL and request code 1000. If that launcher succeeds,
     * the wallpaper service is applied and the launching activity finishes with RESULT_OK. On
     * false only a toast is shown. Both outcomes mark the theme as applied in GuideSettings.
     */
    private fun onSetWallpaperResult(result: Boolean) {
        hideLoadingViews()
        if (result) {
            WallpaperLauncher.launch(
                FormatUtils.getWallpaperPath(_viewModel.theme.title),
                _viewModel.theme.videoUrl,
                this,
                1000,
                object : WallpaperLauncher.Callback {
                    override fun onSuccess(activity: Activity?) {
                        VideoWallpaperService.setWallpaper(requireContext())
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }

                    override fun onError(msg: String?) {}
                })
        } else {
            ToastUtils.showLong(StringDecoder.decode(""))
        }
        GuideSettings.setThemeApplied(true)
    }

    /**
     * Debounce flag for countAndShowFloatAd. It stays true for 500 ms after a counted call, and
     * calls during that window return at once.
     */
    private var floatAdScheduled = false

    private var settingPage = false

    /**
     * Plain getters that let the companion's touch handlers reach the private lazy jobs.
     */
    private val seeGuideJob: Job get() = _seeGuideJob
    private val seePreviewJob: Job get() = _seePreviewJob

    private var selectedPosition = 0

    /**
     * setupList creates the adapter in one of three branches, all with the same constructor
     * arguments. onThemeListChanged, restartCurrent, initList and the scroll listener all need it
     * afterwards.
     */
    lateinit var adapter: ThemeDetailsAdapter
    /**
     * Scheduled every 1000 ms from onCreate. Unlike timerTask it adds one each second whatever the
     * lifecycle state, so elapsedTime includes paused time.
     */
    private val pageSelectedCallback = object : TimerTask() {
        override fun run() {
            elapsedTime++
        }
    }

    /**
     * Both handlers are released in onDestroy. showSetAd also destroys adHandler2 first whenever
     * it is initialized.
     */
    var adHandler: XYAdHandler? = null
    lateinit var adHandler2: XYAdHandler
    /**
     * The one player shared by all items, created in setupList. onPause, onResume and onDestroy
     * check isInitialized before using it.
     */
    lateinit var videoPlayer: VideoPlayerView
    /**
     * onThemeListChanged reads this to pick its refresh branches and clears it in each of them.
     */
    var isRefreshing = false
    var viewInitialized = false

    /**
     * The timer starts first. registerForActivityResult inside initObserver must run before the
     * fragment is started, which is why it happens here. readArguments fills the view model before
     * setupList reads list type and page number.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 启动定时器
        timer.schedule(pageSelectedCallback, 0, 1000)
        initObserver()
        readArguments()
    }

    /**
     * Records the last watch segment before the player and layoutManager are torn down.
     * recordWatchTime catches its own exceptions, so an uninitialized layoutManager does not stop
     * the rest of this cleanup.
     */
    override fun onDestroy() {
        recordWatchTime(false)
        if (::videoPlayer.isInitialized) {
            videoPlayer.release()
            videoPlayer.clearListeners()
        }

        if (::adHandler2.isInitialized) {
            adHandler2.release()
        }
        adHandler?.release()
        timer.cancel()

        StayTimeTracker.track(StringDecoder.decode(""), elapsedTime, pageIndex)
        super.onDestroy()
    }

    /**
     * Passes false to showAndPlay on every pause; onResume then calls resumePlayback.
     */
    override fun onPause() {
        super.onPause()
        if (::videoPlayer.isInitialized) {
            videoPlayer.showAndPlay(false)
        }
    }

    /**
     * Wires the confirm button of a new GoAutoPermissionDialog to onAutoPermissionConfirmClick.
     */
    private fun showAutoPermissionDialog(s: String) {
        val dialog = GoAutoPermissionDialog(requireActivity())
        dialog.binding.btnConfirm.setOnClickListener { view ->
            onAutoPermissionConfirmClick(dialog, view)
        }
    }

    /**
     * Observer of getThemeLiveData. It appends each delivered page to the view model's list and
     * notifies the adapter of exactly the inserted range. For example, with 10 themes held and 5
     * arriving, the list grows to 15 and the range starts at 15 - 5 = 10 with a count of 5.
     */
    private fun onThemeListChanged(list: List<ThemeData>) {
        viewModel.setLoading(false)
        // While refreshing, an empty or null page only clears the refresh flag, and nothing is
        // inserted.
        if (isRefreshing && list.isNullOrEmpty()) {
            isRefreshing = false
            return
        }
        // 首次加载：插入到列表顶部并定位到当前主题
        if (isRefreshing && viewModel.getThemes().isNullOrEmpty()) {
            isRefreshing = false
            viewModel.getThemes().addAll(list)
            adapter.notifyItemRangeInserted(0, list.size)
            // After the first page, the list jumps to the page number taken from the arguments.
            binding.contentList.scrollToPosition(viewModel.getPageNum())
            // Resumes the flow recorded by setStep: 3 leads to checkFirstSetCallShow and 4 to the
            // wallpaper step. Any other value does nothing.
            launch {
                handleAction(viewModel.getStep())
            }
            return
        }
        viewModel.getThemes().addAll(list)
        adapter.notifyItemRangeInserted(viewModel.getThemes().size - list.size, list.size)
    }

    /**
     * Click handler of the set button, attached in onPageShow. It tracks an event only when the
     * permission is granted and the item's flash switch is on. It always records step 3, and it
     * calls openFlashSettings only when the button label equals one fixed text.
     */
    private fun onSetThemeClick(itemView: VideoItemView, imageTextView: ImageTextView) {
        if (ContextCompat.checkSelfPermission(requireContext(), StringDecoder.decode(""))
            == PackageManager.PERMISSION_GRANTED
            && itemView.findViewById<SwitchCompat>(R.id.switch_flash).isChecked
        ) {
            EventTracker2.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
        viewModel.setStep(3)
        if (imageTextView.textView.text == StringDecoder.decode("")) {
            openFlashSettings()
        }
    }

    /**
     * Picks up flows after screens launched for a result, keyed by request code. The
     * ActivityLauncher instance is released first, whatever the code; codes not listed fall
     * through with no further effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ActivityLauncher.getInstance().release()
        when (requestCode) {
            // Acts only on RESULT_OK with a data intent. After 200 ms on the main thread it checks
            // the permission again: if granted, the sort rule is applied again; if not, the retain
            // dialog is shown, and its open button restarts loadThemeData.
            100 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    launch(Dispatchers.Main) {
                        delay(200)
                        // 确认权限是否已开启
                        if (PermissionHelper.hasPermission()) {
                            viewModel.applySortRule()
                        } else {
                            // The activity can go away during the delay; in that case the dialog
                            // is skipped.
                            activity ?: return@launch
                            object : PermissionRetainDialog(requireActivity()) {
                                override fun onClick(id: Int) {
                                    super.onClick(id)
                                    if (id == com.test.rommatch.R.id.open) loadThemeData()
                                }
                            }.show()
                        }
                    }
                }
            }

            // With the overlay permission granted, the success handling for type 4 runs. Either
            // way, an event is tracked only while isHasNext is true, and denial also shows a
            // toast.
            1000 -> {
                if (PermissionChecker.isOverlayGranted(requireContext())) {
                    activity ?: return
                    // 权限已开启
                    handlePermissionResult(4)
                    if (viewModel.isHasNext()) {
                        EventTracker2.track(
                            StringDecoder.decode(""),
                            viewModel.theme.title,
                            StringDecoder.decode("")
                        )
                    }
                } else {
                    if (viewModel.isHasNext()) {
                        EventTracker2.track(
                            StringDecoder.decode(""),
                            viewModel.theme.title,
                            StringDecoder.decode("")
                        )
                    }
                    // 权限未开启
                    ToastUtils.showLong(StringDecoder.decode(""))
                    if (!viewModel.isHasNext()) return
                }
            }
            // Return from the auto-permission screen opened with code 1555.
            1555 -> {
                checkOverlayPermission()
            }
            // Only when the setting permission is now granted does this show the type 3 overlay
            // and start the video download.
            1003 -> {
                if (PermissionChecker.isSettingGranted(requireContext())) {
                    showAd(3)
                    loadThemeData()
                }
            }

            // RESULT_OK leads to the type 4 success handling only when isHasNext is true and the
            // fragment is attached. Any other result code only shows a toast.
            2048 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (!viewModel.isHasNext()) return
                        activity ?: return
                        handlePermissionResult(4)
                    }

                    else -> {
                        ToastUtils.showLong(StringDecoder.decode(""))
                    }
                }
            }
        }
    }

    /**
     * Builds a new ViewModelProvider on each access. The fragment's ViewModelStore still returns
     * the same ThemeShowViewModel each time, so state set in readArguments is seen everywhere.
     */
    val viewModel: ThemeShowViewModel
        get() = ViewModelProvider(this)[ThemeShowViewModel::class.java]
    val adViewModel: ThemeShowAdViewModel by lazy {
        ViewModelProvider(this)[ThemeShowAdViewModel::class.java]
    }
    /**
     * Last video ringtone name reported by the system query in onResume. It stays empty until the
     * first non-null answer.
     */
    private var currentRingtoneName: String = ""

    /**
     * Resumes the player, then queries the current system video ringtone, but only on the ROM that
     * the RomUtils check matches and where VideoRingtoneHelper reports support.
     */
    override fun onResume() {
        super.onResume()
        if (::videoPlayer.isInitialized) {
            videoPlayer.resumePlayback()
        }
        // 小米方式
        if (RomUtils.isXiaomi() && VideoRingtoneHelper.isSupported(requireActivity())) {
            // A null answer is ignored. The first non-null name is only stored. A later, different
            // name means the ringtone changed: the theme is saved, hasNext is cleared and true is
            // posted to setThemeLiveData. The same name posts false only when isHasMore is true.
            // Every non-null answer ends with hasMore cleared.
            MiuiSetVideoRingtone.queryRingtone(requireActivity()) { _, s ->
                if (s == null) return@queryRingtone
                if (currentRingtoneName.isEmpty()) {
                    currentRingtoneName = s
                } else {
                    // 系统当前的视频铃声与记录的不一致时重新记录
                    if (currentRingtoneName != s) {
                        viewModel.saveCurrentTheme()
                        viewModel.setHasNext(false)
                        viewModel.setThemeLiveData.postValue(true)
                        currentRingtoneName = s
                    } else {
                        if (viewModel.isHasMore()) {
                            viewModel.setThemeLiveData.postValue(false)
                        }
                    }
                }
                viewModel.setHasMore(false)
            }
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Checks the caller-info permissions only when video ringtones are supported; the result
        // does not change the view setup.
        if (VideoRingtoneHelper.isSupported(requireContext())) {
            // 权限框架
            CallerInfoPermissions.hasPermissions(CallerInfoPermissions.permissions, requireContext())
        }
    }

    /**
     * Binds each LiveData to its handler with the fragment as lifecycle owner. The LiveEventBus
     * channel only hides the loading views. Finally it starts the list through onAdClick, with 2
     * when AdSwitch is enabled and 1 otherwise.
     */
    fun observeViewModel() {
        viewModel.getThemeLiveData.observe(this) { themes ->
            onThemeListChanged(themes)
        }
        viewModel.firstSetThemeLiveData
            .observe(this) { shouldRefresh ->
                onLoadFinished(shouldRefresh)
            }
        viewModel.setThemeLiveData
            .observe(this) { success ->
                onLoadResult(this, success)
            }
        viewModel.setWallpaperLiveData
            .observe(this) { success ->
                onSetWallpaperResult(success)
            }
        viewModel.downloadLiveData
            .observe(this) { success ->
                onDownloadInAlbumResult(this, success)
            }
        LiveEventBus.get<Any?>(StringDecoder.decode("")).observe(this) { message ->
            hideLoadingViews()
        }
        hideTip()
        onAdClick(
            if (AdSwitch.isEnabled()) 2 else 1
        )
    }

    /**
     * Pauses the shared player if it is playing, and sets the shared VideoItemView flag, which
     * onFragmentShow clears. This method does not check whether videoPlayer is initialized.
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        videoPlayer.run {
            if (isPlaying()) {
                pause()
            }
        }
        VideoItemView.setSharedFlag(true)
    }

    /**
     * Picks one PermissionHandler by ROM checks taken in order, and the first match wins. For
     * example, a device that passes the first check never reaches the second, even if that one
     * would also match. Each handler gets the local path, and loadThemeData runs only when the
     * callback reports granted.
     */
    fun checkFirstSetCallShow() {
        val permissionImpl: PermissionHandler = when {
            RomUtils.isHuawei() || PermissionRomConfig.isSupportedRom() -> HuaweiPermissionImpl(
                viewModel.getLocalPath()
            )

            RomUtils.isXiaomi() && VideoRingtoneHelper.isOldMiuiVersion() -> XiaomiPermissionImpl(
                viewModel.getLocalPath()
            )

            else -> OVPermissionImpl(viewModel.getLocalPath())
        }
        permissionImpl.requestPermissions(requireActivity()) { granted ->
            StringDecoder.decode("") + granted
            if (granted) loadThemeData()
        }
    }

    /**
     * Waits until the lifecycle is RESUMED through launchWhenResumed. Only a true value goes on to
     * the storage permission request, whose grant calls downWallpaper and whose denial hides the
     * overlay and shows a toast.
     */
    private fun onLoadResult(success: Boolean?) {
        lifecycleScope.launchWhenResumed {
            hideLoadingViews()
            if (success == true) {
                EventTracker2.track("", viewModel.theme.title, "")
                ThemeShowViewModel.reportEvent(
                    "",
                    "",
                    viewModel.theme.id,
                )
                if (activity == null) {
                    return@launchWhenResumed
                }
                activity?.let {
                    PermissionHelper.create(it).request(object : PermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            downWallpaper(this@ThemeShowFragment)
                        }

                        override fun onDenied() {
                            hideLoadingViews()
                            ToastUtils.showLong("")
                        }
                    }).check(requireActivity())
                }
            }
        }
    }

    /**
     * Registers activityLauncher, which openSettingSuccessPreview uses. A RESULT_OK return posts
     * true to a LiveEventBus channel after 1000 ms; other results are ignored.
     */
    fun initObserver() {
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                LiveEventBus.get<Any>("").postDelay(true, 1000)
            }
        }
    }

    /**
     * The adapter gets a shuffled copy, so getThemes() keeps its own order. shownPageCount is
     * passed on as the click type, and onAdClick acts only on the values 1 and 2.
     */
    fun restartCurrent() {
        val currentPosition = shownPageCount
        adapter.setNewData(
            viewModel.getThemes().shuffled()
        )
        onAdClick(currentPosition)
    }

    /**
     * Type 2 shows the loading overlay. If themes already exist, the list is set up at once.
     * Otherwise the ad view model reports whether an ad is ready or failed to show, and each
     * outcome ends in list setup or an ad with the overlay hidden. Type 1 sets up the list when
     * themes exist; otherwise it shows an ad and hides the overlay.
     */
    private fun onAdClick(adClickType: Int) {
        when (adClickType) {
            2 -> {
                // Show loading view
                binding.lottieView.visibility = View.VISIBLE
                binding.loadingSetLayout.visibility = View.VISIBLE
                if (!viewModel.getThemes().isNullOrEmpty()) {
                    onAdStateChanged(true)
                } else {
                    binding.lottieView.visibility = View.VISIBLE
                    adViewModel.setupAdObserver(onAdStateChanged = { isReady ->
                        onAdStateChanged(isReady)
                    }, onAdShowFailed = {
                        initList()
                        hideLoadingViews()
                    })
                }
            }

            1 -> {
                if (viewModel.getThemes().isNotEmpty()) {
                    initList()
                } else {
                    adViewModel.showAdWithCallbacks(
                        activity = requireActivity(),
                    )
                    hideLoadingViews()
                }
            }
        }
    }

    /**
     * Selects the visible theme first, so the tracking and the download both refer to it. Only
     * step 4 does more: it tracks and reports the theme, then requests storage permission, where a
     * grant calls downWallpaper and a denial hides the overlay and shows a toast.
     */
    private fun onStepSelected(stepIndex: Int) {
        applyCurrentTheme()
        when (stepIndex) {
            4 -> {
                EventTracker2.track(
                    StringDecoder.decode(""),
                    viewModel.theme.title,
                    StringDecoder.decode("")
                )
                ThemeShowViewModel.reportEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), viewModel.theme.id
                )
                if (activity == null) return
                PermissionHelper.create(activity)
                    .request(object : PermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            downWallpaper(this@ThemeShowFragment)
                        }

                        override fun onDenied() {
                            hideLoadingViews()
                            ToastUtils.showLong(StringDecoder.decode(""))
                        }
                    }).check(requireActivity())
            }
        }
    }

    /**
     * Attaches the layoutManager, the adapter and a new PagerSnapHelper to the list, with item
     * animations off and a fixed size.
     */
    private fun initList() {
        //隐藏可能有的广告布局
        if (viewModel.theme.title.isEmpty()) {
            viewModel.theme.coverUrl = viewModel.theme.coverUrl
            viewModel.theme.title = viewModel.theme.title
        }
        binding.contentList.let { recyclerView ->
            recyclerView.layoutManager = layoutManager
            recyclerView.itemAnimator = null
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
        }

        PagerSnapHelper().attachToRecyclerView(binding.contentList)
        // The overlay is hidden here only for a cover URL that contains adCover. Otherwise hiding
        // is left to the callers.
        if (viewModel.theme.coverUrl.contains("adCover")) {
            binding.loadingSetLayout.visibility = View.GONE
            binding.lottieView.visibility = View.GONE
        }
    }

    /**
     * Goes through activityLauncher, so a RESULT_OK return triggers the delayed LiveEventBus post
     * registered in initObserver. The extras carry the selected theme and a path built from the
     * local path.
     */
    private fun openSettingSuccessPreview() {
        val intent = Intent(requireContext(), SettingSuccessPreviewActivity::class.java).apply {
            putExtra(StringDecoder.decode(""), viewModel.theme)
            putExtra(StringDecoder.decode(""), viewModel.getLocalPath() + StringDecoder.decode(""))
        }
        activityLauncher?.launch(intent)
    }

    /**
     * Does nothing unless the Lottie view is visible. Repeated calls from several observers
     * therefore change the views only once per overlay.
     */
    private fun hideLoadingViews() {
        if (binding.lottieView.visibility == View.VISIBLE) {
            binding.lottieView.cancelAnimation()
            binding.loadingSetLayout.visibility = View.GONE
            binding.lottieView.visibility = View.GONE
        }
    }

    /**
     * A ready ad leads straight to list setup. A not-ready one shows an ad through the ad view
     * model and hides the overlay.
     */
    private fun onAdStateChanged(isReady: Boolean) {
        if (isReady) {
            initList()
        } else {
            adViewModel.showAdWithCallbacks(
                activity = requireActivity(),
            )
            hideLoadingViews()
        }
    }

    /**
     * Shows the loading overlay and plays its animation. The type picks the caption for 3, 4, 5
     * and 7; any other type keeps the previous text. Returns at once when the fragment is
     * detached.
     */
    fun showAd(type: Int) {
        activity ?: return
        binding.lottieView.imageAssetsFolder = StringDecoder.decode("")
        binding.lottieView.setAnimation(StringDecoder.decode(""))
        binding.lottieView.visibility = View.VISIBLE
        binding.loadingSetLayout.visibility = View.VISIBLE
        // An empty click listener makes the overlay clickable, so taps stop there and do not reach
        // the list below.
        binding.loadingSetLayout.setOnClickListener { }
        when (type) {
            3 -> binding.lottieText.text = StringDecoder.decode("")
            4 -> binding.lottieText.text = StringDecoder.decode("")
            5 -> binding.lottieText.text = StringDecoder.decode("")
            7 -> binding.lottieText.text = StringDecoder.decode("")
        }
        binding.lottieView.playAnimation()
        // When the animation ends and the overlay is still visible, the overlay is hidden, so the
        // overlay lasts at most one run of the animation.
        binding.lottieView.addAnimatorListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (binding.lottieView.visibility == View.VISIBLE) {
                        binding.lottieView.visibility = View.GONE
                        binding.loadingSetLayout.visibility = View.GONE
                    }
                }
            }
        )
    }

    /**
     * Called from item binding and from the scroll listener once a new position settles. It sets
     * up the item's buttons from the pro state and the settings, counts the page, and preloads
     * neighbouring items. It asks for more themes near the end of the list, then moves the single
     * player into this item unless it already shows the same theme.
     */
    fun onPageShow(videoItemView: VideoItemView?, index: Int) {
        this.videoItemView = videoItemView
        currentIndex = index
        videoItemView?.apply {
            findViewById<View>(R.id.view_video_item_back).show()
            findViewById<View>(R.id.view_video_item_voice_switch).show()
            findViewById<View>(R.id.view_video_item_like).hide()
            // Pro users see the back and voice buttons. Other users see the back button only
            // outside single-theme mode and never see the voice or wallpaper buttons; the lines
            // further down apply the settings after that.
            if (AppStateHolder.isPro()) {
                findViewById<View>(R.id.view_video_item_back).show()
                findViewById<View>(R.id.view_video_item_voice_switch).show()
            } else {
                findViewById<View>(R.id.view_video_item_back).setVisibility(if (viewModel.isSingleTheme()) View.GONE else View.VISIBLE)
                findViewById<View>(R.id.view_video_item_voice_switch).hide()
                findViewById<View>(R.id.view_video_item_wallpaper).hide()
            }
            val flashButton = findViewById<ImageTextView>(R.id.view_wallpaper_item)
            flashButton.setThemeResource(false)
            flashButton.setOnClickListener { onSetThemeClick(this@apply, flashButton) }
            countAndShowFloatAd()
            shownPageCount++
            EventTracker2.track(StringDecoder.decode(""), data?.title.orEmpty(), viewModel.getSource())
            findViewById<View>(R.id.view_video_item_back).setVisibility(if (!viewModel.isSingleTheme()) View.VISIBLE else View.GONE)
            findViewById<View>(R.id.view_video_item_voice_switch).hide()
            if (AppSettings.isWallpaperEnabled()) {
                findViewById<View>(R.id.view_video_item_wallpaper).show()
            }
            val data: ThemeData = viewModel.getThemes()[index]
            val themeDataList = viewModel.getThemes()
            if (themeDataList.isNullOrEmpty()) return
            queryCurrentTheme()
            queryWechatTheme()
            this@ThemeShowFragment.launch(Dispatchers.Main) {
                ThemeShowFragmentPreloadNeighbours(index, this@ThemeShowFragment).run()
            }
            // Loads the next page once the index is within the last six items and no load is
            // running. For example, with 20 themes, indexes 14 to 19 trigger it.
            if (index > viewModel.getThemes().size - 7 && !viewModel.isLoading()) {
                viewModel.getNextPageThemeList()
            }
            // isSameTheme keeps playback running when the same theme is bound again, so nothing is
            // restarted.
            if (videoPlayer.isSameTheme(data)) return
            videoPlayer.reset()
            setPlayerView(videoPlayer)
            // A View can have only one parent. The player must leave its previous item's container
            // before addView, or addView throws IllegalStateException.
            val parent = videoPlayer.parent as? ViewGroup
            parent?.removeView(videoPlayer)
            updateMuteIcon()
            val videoParent = findViewById<View>(R.id.view_video_item_video_parent) as ViewGroup
            videoParent.addView(videoPlayer)
            videoPlayer.setLoadCompleteListener { dismissLoadingDialog() }
            // When the fragment is not active, false is passed to showAndPlay before playTheme
            // starts the theme.
            if (!isFragmentActive()) {
                videoPlayer.showAndPlay(false)
            }
            videoPlayer.playTheme(data, index)
            // The type 2 preview guide is offered only after the guide job has set autoPlay and
            // while no ad is ready.
            if (autoPlay && !AdManager2.isAdReady()) {
                showGuide(2)
            }
        }
    }

    /**
     * Order matters. setupList creates the adapter, player and layoutManager that the observers in
     * observeViewModel use. recordWatchTime(true) then only stores the start time. A refresh on
     * the failure view applies the sort rule again and hides that view.
     */
    override fun initViews() {
        binding.loadFailView.setOnRefreshListener(
            object : LoadFailView.OnRefreshListener {
                override fun onRefresh() {
                    viewModel.applySortRule()
                    binding.loadFailView.hide()
                }
            }
        )
        setupList()
        observeViewModel()
        recordWatchTime(true)
    }

    private var isLoading = false

    private var themeId: String = ""

    // ======================== Launchers ========================

    private var videoPlayerLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Returns early when detached, which leaves the lateinit fields unset. Otherwise it creates
     * the dialog, the player and a vertical layoutManager, and keeps three off-screen item views
     * cached. It then chooses the data source: a non-empty cached list with a list type outside
     * three excluded values, one list type that loads through onFirstShow, or an empty adapter
     * that waits for LiveData.
     */
    fun setupList() {
        if (activity == null) {
            return
        }
        loadingDialog = LoadingDialog(requireActivity(), "", true)
        videoPlayer = VideoPlayerView(requireContext())
        layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.contentList.setItemViewCacheSize(3)
        binding.contentList.itemAnimator = null
        // 标记RecyclerView大小固定，避免不必要的重新测量
        binding.contentList.setHasFixedSize(true)
        binding.contentList.layoutManager = layoutManager
        // Without a cached list nothing is set up
        val cachedList = ThemeListViewModel.getCachedList()
        if (!cachedList.isEmpty() &&
            viewModel.getListType() != StringDecoder.decode("") &&
            viewModel.getListType() != StringDecoder.decode("") &&
            viewModel.getListType() != FormatUtils.Formats.listTypeValue()
        ) {
            //使用缓存数据
            val cacheDetails = ThemeListViewModel.getCachedList()
            // The cached themes are appended to the view model's list, which the adapter then
            // shares, and the list scrolls to the page number.
            viewModel.getThemes().addAll(cacheDetails)
            adapter = ThemeDetailsAdapter(
                viewModel.getThemes(),
                requireActivity(),
                viewModel.getPageNum(),
                false,
                viewModel.isWechatDone(),
                viewModel.getLocalPath()
            )
            binding.contentList.scrollToPosition(viewModel.getPageNum())
        } else if (viewModel.getListType() == StringDecoder.decode("")) {
            adapter = ThemeDetailsAdapter(
                viewModel.getThemes(),
                requireActivity(),
                viewModel.getPageNum(),
                false,
                viewModel.isWechatDone(),
                viewModel.getLocalPath()
            )
            onFirstShow()
        } else {
            adapter = ThemeDetailsAdapter(
                viewModel.getThemes(),
                requireActivity(),
                viewModel.getPageNum(),
                false,
                viewModel.isWechatDone(),
                viewModel.getLocalPath()
            )
        }

        adapter.setRecommendStyle(
            viewModel.getListType() == FormatUtils.Formats.listTypeValue()
        )
        // isLoading is set before onPageShow on each bind. The scroll listener clears it when a
        // new position settles.
        adapter.setItemBoundListener(object : ThemeDetailsAdapter.ItemBoundListener {
            override fun onItemBound(view: VideoItemView, position: Int) {
                isLoading = true
                onPageShow(view, position)
            }
        })
        adapter.setOnItemChildClickListener { a, v, position -> onItemClick(this, a, v, position) }
        adapter.setLayoutManager(layoutManager)
        // 使用PagerSnapHelper来实现类似ViewPager2的对齐效果
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.contentList)
        // Acts only when scrolling stops on a first visible position that differs from pageIndex.
        // Ad items reset the player and stop there. Other items show a reward tip ad keyed by the
        // 1-based position, refresh the page through onPageShow and increase AdSwitch.count.
        binding.contentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lm = layoutManager
                    val position = lm.findFirstVisibleItemPosition()

                    if (pageIndex == position) {
                        return
                    }
                    isLoading = false
                    pageIndex = position
                    if (position >= 0 && position < viewModel.getThemes().size) {
                        if (viewModel.getThemes().isNotEmpty() && viewModel.getThemes()[position].isDetailsAd) {
                            videoPlayer.reset()
                            return
                        }
                        adViewModel.showRewardTipAd(position + 1, requireActivity())
                        // findViewByPosition can return null or a view of another type; the is
                        // check skips both.
                        if (layoutManager.findViewByPosition(position) is VideoItemView) {
                            val videoItem =
                                layoutManager.findViewByPosition(position) as VideoItemView
                            onPageShow(videoItem, position)
                        }
                        AdSwitch.count++
                    }
                }
            }
        })
        binding.contentList.setAdapter(adapter)
        // The refresh action from the arguments is checked a second time, now after the adapter is
        // attached.
        arguments?.let {
            val argument = it.getString(StringDecoder.decode(""), "")
            viewModel.checkRefreshAction(argument)
        }
    }

    /**
     * Selects the visible theme, tracks it with the local path and goes on to showSetAd(3).
     */
    fun openFlashSettings() {
        applyCurrentTheme()
        EventTracker2.track(
            StringDecoder.decode(""),
            viewModel.theme.title,
            StringDecoder.decode(""),
            viewModel.getLocalPath()
        )
        showSetAd(3)
    }

    /**
     * When this app is not the default dialer, runs Android 12 (S) or newer and one of the two
     * RomUtils checks matches, it opens CallActivityLauncher and stops. Every other case goes
     * straight to loadThemeData.
     */
    fun checkOverlayPermission() {
        if (!SystemUtil.isDefaultDialer(requireActivity())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (RomUtils.isOppo() || RomUtils.isVivo())) {
                CallActivityLauncher.launch(requireActivity())
                return
            }
            loadThemeData()
            return
        }
        loadThemeData()
    }

    /**
     * With AdSwitch enabled, it shows the overlay for this type and an ad that mutes the player
     * when loaded and runs handleAction(type) when done. Otherwise it goes directly to
     * checkFirstSetCallShow, whatever the type. A detached fragment returns before either path.
     */
    fun showSetAd(type: Int) {
        if (::adHandler2.isInitialized) {
            adHandler2.destroy()
        }

        if (activity == null) return
        if (AdSwitch.isEnabled()) {
            showAd(type)
            adViewModel.showAdWithCallbacks(requireActivity(), type, { videoPlayer.setIsMute(true) }, { handleAction(type) })
        } else {
            checkFirstSetCallShow()
        }
    }

    /**
     * Uses page type 12 for one particular sort key. It loads data only when the theme list is
     * empty, so a list that is already filled is kept.
     */
    override fun onFirstShow() {
        super.onFirstShow()
        if (viewModel.getSortKey() == StringDecoder.decode("")) {
            viewModel.setPageType(12)
        }
        val type = StringDecoder.decode("")
        val cacheKey = StringDecoder.decode("")

        if (viewModel.getThemes().isNullOrEmpty()) {
            viewModel.applySortRule()
            viewModel.loadInitialData()
        }
    }

    var activityLauncher: ActivityResultLauncher<Intent>?=null
    /**
     * Increased once for each onPageShow call that has an item view; restartCurrent passes it on
     * to onAdClick.
     */
    private var shownPageCount = 0
    /**
     * Copies the arguments into the view model. Missing int keys read as 0, except the page, which
     * defaults to 1 and is set only when the sort key is one of two values.
     */
    fun readArguments() {
        arguments?.let { arg ->
            viewModel.setListType(arg.getString(StringDecoder.decode(""),""))
            viewModel.setPageNum(arg.getInt(StringDecoder.decode("")))
            viewModel.checkRefreshAction(arg.getString(StringDecoder.decode(""), ""))
            viewModel.setSortKey(arg.getString(StringDecoder.decode(""), StringDecoder.decode("")))
            viewModel.setChannel(arg.getString(StringDecoder.decode(""),""))
            viewModel.setPageSize(arg.getInt(StringDecoder.decode("")))
            if (arrayOf(StringDecoder.decode(""), StringDecoder.decode("")).contains(viewModel.getSortKey())) {
                viewModel.setPage(arg.getInt(StringDecoder.decode(""), 1).toLong())
            }
            viewModel.setWechatDone(arg.getBoolean(StringDecoder.decode(""), false))
            viewModel.setLocalPath(arg.getString(StringDecoder.decode(""), StringDecoder.decode("")))
            viewModel.setWallpaperKey(arg.getString(StringDecoder.decode(""),""))
        }
    }

    /**
     * Returns without any animation while the app is in the foreground, and also for position 1
     * when an ad is ready. Otherwise it plays the animation for the given position.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showGuide(position: Int) {
        if (AppStateHolder.isAppInForeground()){
            val name = StringDecoder.decode("")
            val eventName = StringDecoder.decode("")
            return
        }
        if (position == 1 && AdManager2.isAdReady()){
            StringDecoder.decode("")
            StringDecoder.decode("")
            return
        }
        playPreviewAnimation(position)
    }

    //浮动广告是否已处理
    fun countAndShowFloatAd() {
        if (floatAdScheduled) return
        floatAdScheduled = true

        // Each accepted call raises both FeatureToggle counters by one. For example, two pages
        // shown 300 ms apart count once, while 600 ms apart they count twice.
        FeatureToggle.setInt(firstLogTag, FeatureToggle.getInt(firstLogTag, 0) + 1)
        FeatureToggle.setInt(pageTag, FeatureToggle.getInt(pageTag, 0) + 1)
        launch {
            delay(500)
            floatAdScheduled = false
        }
    }

    private val pageListener = object : RecyclerView.OnScrollListener() {}
    private val viewModelDelegate = lazy {
        ViewModelProvider(this)[ThemeShowViewModel::class.java]
    }
    private var lastPlayedAt: Long = 0 // 上次切换时的时间戳
    /**
     * Themes already reported by recordWatchTime. contains uses ThemeData equality, so each theme
     * is reported at most once per fragment.
     */
    private var themeList: MutableList<ThemeData> = ArrayList()

    /**
     * The first call only clears firstLoad. Later calls, if themes exist, reset the player,
     * reattach it to the last shown item and replay the theme at currentIndex. Every call then
     * clears the shared flag, unmutes the player and resumes playback.
     */
    override fun onFragmentShow() {
        super.onFragmentShow()
        StringDecoder.decode("")
        StringDecoder.decode("")
        if (firstLoad) {
            firstLoad = false  // Reset flag after first load is handled
        } else {
            if (viewModel.getThemes().size > 0) {
                val themeData = viewModel.getThemes()[currentIndex]
                videoPlayer.reset()
                videoItemView?.setPlayerView(videoPlayer)
                videoPlayer.parent?.let { view ->
                    if (view is ViewGroup) {
                        view.removeView(videoPlayer)
                    }
                }
                videoItemView?.updateMuteIcon()
                videoItemView?.findViewById<ViewGroup>(R.id.view_video_item_video_parent)?.addView(videoPlayer)
                videoPlayer.setLoadCompleteListener {
                    dismissLoadingDialog(this)
                }
                videoPlayer.playTheme(themeData, currentIndex)
                videoItemView?.setClickPauseStatus(false)
            }
            videoPlayer.showAndPlay(false)
        }
        VideoItemView.setSharedFlag(false)
        videoPlayer.setIsMute(false)
        videoPlayer.resumePlayback()  // 启动播放
        if (isCoverShown) {
            isCoverShown = false
        }
    }

    /**
     * Skipped while an ad is ready. Otherwise it stores the type in pageIndex, clears the guide
     * view and plays the swipe guide for type 1 or the preview guide for any other type. Ending,
     * cancelling or touching the animation starts the matching lazy job, which hides the guide
     * once.
     */
    private fun playPreviewAnimation(type: Int) {
        if (AdManager2.isAdReady()) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            return
        }
        pageIndex = type
        binding.lottieViewGuide.cancelAnimation()
        ImageHelper.clearImage(binding.lottieViewGuide)
        // A listener is added on each call. Each one starts only the job whose type matches the
        // type it captured.
        binding.lottieViewGuide.addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationCancel(animation: Animator?) {
                if (!_seeGuideJob.isActive && type==1) {
                    _seeGuideJob.start()
                }
                if (!getSeePreviewJob(this@ThemeShowFragment).isActive && type==2) {
                    getSeePreviewJob(this@ThemeShowFragment).start()
                }
            }
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                if (!_seeGuideJob.isActive && type==1) {
                    _seeGuideJob.start()
                }
                if (!getSeePreviewJob(this@ThemeShowFragment).isActive && type==2) {
                    getSeePreviewJob(this@ThemeShowFragment).start()
                }
            }
        })
        if (type == 1){
            binding.lottieViewGuide.setAnimation(R.raw.call_swipe)
            binding.lottieViewGuide.setOnTouchListener { v, event ->
                onPrimaryTouch(this, type, v, event)
            }
        }else{
            binding.lottieViewGuide.setOnTouchListener { v, event ->
                onSecondaryTouch(this, type, v, event)
            }
            binding.lottieViewGuide.setAnimation(R.raw.call_preview)
        }

        binding.lottieViewGuide.playAnimation()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentThemeShowBinding.inflate(layoutInflater, container, false)
    }
    /**
     * Works only when AdSwitch is enabled. The first call stores the start time. Later calls
     * report the visible theme once, with a duration taken as the difference of truncated seconds.
     * For example, starting at 10900 ms and stopping at 12100 ms gives 12 - 10 = 2 seconds,
     * although 1.2 seconds passed. Any exception, such as a bad index, is printed and dropped.
     */
    fun recordWatchTime(isFirst: Boolean) {
        if (!AdSwitch.isEnabled()) {
            return
        }
        try{
            currentPage = layoutManager.findFirstVisibleItemPosition()  // 当前滑动到的主题list中的index
            // 如果是第一次调用，直接记录时间，不给后台上报
            if (isFirst) {
                lastPlayedAt = System.currentTimeMillis()
            } else {
                val themeData =  viewModel.getThemes()[currentPage]  // 当前的videoData
                // 计算观看时长 (以秒为单位)
                val duration = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - TimeUnit.MILLISECONDS.toSeconds(lastPlayedAt)

                if (!themeList.contains(themeData)) {
                    themeList.add(themeData)
                    // The ratio divides a Double by the playback seconds, so zero seconds gives
                    // Infinity or NaN instead of throwing.
                    ActivityRegistry.record(themeData.title, themeData.id, duration,
                        TimeUnit.MILLISECONDS.toSeconds(VideoItemView.getPlaybackPosition()),
                        duration.toDouble() / TimeUnit.MILLISECONDS.toSeconds(VideoItemView.getPlaybackPosition()),
                        VideoItemView.isMuted())
                    viewModel.reportStat(duration, TimeUnit.MILLISECONDS.toSeconds(VideoItemView.getPlaybackPosition()),
                        themeData.id, themeData.title)
                }
                lastPlayedAt = System.currentTimeMillis()  // 更新当前时间戳
            }
        }catch(e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * 3 starts the permission flow for the call screen and 4 the wallpaper step. Any other value
     * is ignored.
     */
    private fun handleAction(action:Int){
        when (action) {
            3 -> {
                checkFirstSetCallShow()
            }
            4 -> {
                onStepSelected(4)
            }
        }
    }

    /**
     * Picks the dialog text by type and returns when detached. Type 3 with AdSwitch enabled opens
     * the preview activity. Other cases show SettingSuccessDialog, whose callback loads an
     * activity ad. Finally the AppStateHolder flag is cleared if it is showing.
     */
    private fun handlePermissionResult(type:Int) {
        val text =  when (type) {
            3 -> {
                StringDecoder.decode("")
            }
            4 -> {
                StringDecoder.decode("")
            }
            else -> {
                StringDecoder.decode("")
            }
        }
        val fragmentActivity = activity ?: return
        if (AdSwitch.isEnabled() && type == 3){
            openSettingSuccessPreview()
        }else{
            val dialog = SettingSuccessDialog(fragmentActivity, text, { success ->
                val act = requireActivity()
                adViewModel.loadActivityAd(act)
            })
            dialog.show()
        }
        if (AppStateHolder.isShowing()) {
            AppStateHolder.setFlag(false)
        }
    }

    fun downWallpaper() {
        viewModel.downWallpaper()
    }

    /**
     * The last position that settled in the scroll listener. playPreviewAnimation also overwrites
     * it with the guide type, and onDestroy reports it with the stay time.
     */
    @JvmField
    var pageIndex: Int = 0
    lateinit var layoutManager: LinearLayoutManager
    @JvmField
    var videoItemView: VideoItemView? = null

    /**
     * Set by the guide job once the swipe guide is dismissed. onPageShow then offers the preview
     * guide.
     */
    @JvmField
    var autoPlay = false

    /**
     * Shows the type 3 overlay and starts the view model's video download.
     */
    fun loadThemeData() {
        showAd(3)
        viewModel.downVideo(requireContext())
    }

    /**
     * Shows the tip and fades it to alpha 0 over 5000 ms, then restyles its title. Without video
     * ringtone support, this happens only when checkStatus returns 3.
     */
    fun fadeOutHint() {
        if (VideoRingtoneHelper.isSupported(requireContext())) {
            binding.voiceTipText.show()
            binding.voiceTipText.text = StringDecoder.decode("")
            binding.voiceTipText.animate()
                .alpha(0f)
                .setDuration(5000L)
                .withEndAction {
                    applyTitleStyle(this@ThemeShowFragment)
                }
        } else {
            if (PermissionChecker.checkStatus(requireContext(), 3, 1) == 3) {
                binding.voiceTipText.show()
                binding.voiceTipText.text = StringDecoder.decode("")
                binding.voiceTipText.animate()
                    .alpha(0f)
                    .setDuration(5000L)
                    .withEndAction {
                        applyTitleStyle(this@ThemeShowFragment)
                    }
            }
        }
    }

    /**
     * Stores the first visible item as the current theme. A position outside the list, such as -1
     * before any layout, only shows a toast and keeps the previous theme.
     */
    fun applyCurrentTheme() {
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position < 0 || position >= viewModel.getThemes().size) {
            ToastUtils.showLong(StringDecoder.decode(""))
            return
        }
        viewModel.theme = viewModel.getThemes()[position]

    }

    /**
     * Static helpers that take the fragment explicitly so they can reach its private fields and
     * methods.
     */
    companion object {

        val videoKey: String
            get() {
                return firstLogTag
            }

        fun dismissLoadingDialog(themeShowFragment: ThemeShowFragment) {
            themeShowFragment.loadingDialog.dismiss()
        }

        fun getPageTag(): String {
            return pageTag
        }

        /**
         * Handles child clicks on list items, routed from the adapter in setupList.
         */
        private fun onItemClick(fragment: ThemeShowFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            when (view.id) {
                // Shows overlay 7, selects the visible theme and tracks it. The ad then mutes the
                // player when loaded and saves the video when done.
                R.id.view_video_item_download -> {
                    fragment.showAd(7)
                    fragment.applyCurrentTheme()

                    EventTracker2.trackEvent(
                        StringDecoder.decode(""),
                        fragment.viewModel.theme.title,
                        StringDecoder.decode("")
                    )

                    val viewModel = fragment.adViewModel
                    val activity = fragment.requireActivity()

                    viewModel.showAdWithCallbacks(activity, 7, ThemeShowFragmentMuteOnAdLoaded(fragment), ThemeShowFragmentSaveVideoOnAdDone(fragment))
                }

                // Both back buttons finish the host activity, but only while the fragment is
                // attached.
                R.id.view_video_item_back, R.id.item_advertisement_back -> {
                    fragment.activity ?: return
                    fragment.requireActivity().finish()
                }

                // Records step 3 and selects the visible theme. No dialog opens when that theme
                // equals the one already selected; a null selection always opens it.
                R.id.view_video_item_answer,R.id.view_video_item_hangup -> {
                    fragment.activity ?: return
                    fragment.viewModel.setStep(3)
                    fragment.applyCurrentTheme()

                    val selectedTheme = FormatUtils.getSelectedTheme()
                    if (selectedTheme != null && selectedTheme == fragment.viewModel.theme) {
                        return
                    }
                    val dialog = IsSetThemeDialog(fragment.requireContext())
                    dialog.showBinding().confirmButton.setOnClickListener { view -> fragment.onSetThemeConfirmClick(dialog, view) }
                }

                // Without a network it only shows a toast. Otherwise it sets firstLoad so the next
                // onFragmentShow skips replay and records step 4. It then runs the step directly
                // when AdSwitch is disabled, or after confirmation in SetWallpaperDialog.
                R.id.view_video_item_wallpaper -> {

                    if (fragment.context != null && !NetworkUtils.isConnected()) {
                        ToastUtils.showLong(StringDecoder.decode(""))
                        return
                    }
                    fragment.firstLoad = true
                    fragment.viewModel.setStep(4)
                    if (!AdSwitch.isEnabled()) {
                        fragment.onStepSelected(4)
                        return
                    }

                    val dialog = SetWallpaperDialog(fragment.requireActivity())
                    dialog.showBinding().confirmButton.setOnClickListener { view -> onWallpaperConfirm(dialog, fragment, view) }
                }
            }
        }

        private fun getLayoutManager(themeShowFragment: ThemeShowFragment): LinearLayoutManager {
            return themeShowFragment.layoutManager
        }

        private fun getDefaultThemeId(themeShowFragment: ThemeShowFragment): String {
            return themeShowFragment.defaultThemeId
        }

        private fun clickStartTip(themeShowFragment: ThemeShowFragment) {
            themeShowFragment.showGuide(1)
        }

        fun downWallpaper(themeShowFragment: ThemeShowFragment) {
            themeShowFragment.downWallpaper()
        }

        /**
         * Observer of setThemeLiveData. On success it reports the theme, marks AdManager2 as
         * loading when nothing is loaded, and sets the ringtone from the theme when hasNext is
         * true, downloading the video once that works. It records the theme when the list is empty
         * and AdSwitch is enabled, then shows the type 3 success handling. On failure it reports
         * and shows a toast.
         */
        fun onLoadResult(themeShowFragment: ThemeShowFragment, success: Boolean) {
            themeShowFragment.hideLoadingViews()
            if (success) {
                EventTracker2.reportEvent(
                    StringDecoder.decode(""),
                    themeShowFragment.viewModel.theme.title,
                    StringDecoder.decode(""),
                    themeShowFragment.viewModel.getPageNum()
                )
                val viewModel = AdManager2
                if (!viewModel.isLoaded()) {
                    viewModel.setLoading(true)
                    ActivityRegistry.record(
                        StringDecoder.decode(""),
                        if (themeShowFragment.isDataLoaded) {
                            StringDecoder.decode("")
                        } else {
                            StringDecoder.decode("")
                        }
                    )
                }

                if (themeShowFragment.viewModel.isHasNext()) {
                    if (themeShowFragment.viewModel.getThemes().isEmpty()) {
                        AdManager2.trackEvent(StringDecoder.decode(""), themeShowFragment.viewModel.theme.title)
                    }
                    val requireContext = themeShowFragment.requireContext()
                    val ringtone = themeShowFragment.viewModel.theme.ringtone
                    val ringtoneSet = SystemUtil.setRingtoneFromFile(requireContext, ringtone)

                    if (ringtoneSet) {
                        VideoDownloader.download(themeShowFragment.viewModel.theme.videoUrl)
                    }
                }

                if (themeShowFragment.viewModel.getThemes().isEmpty() && AdSwitch.isEnabled()) {
                    FormatUtils.recordTheme(themeShowFragment.viewModel.theme)
                }

                EventReporter.execute(602)
                LogHelper.log(10739, StringDecoder.decode(""))
                // A detached fragment returns here, before the success handling and before the
                // list is cleared and reloaded.
                themeShowFragment.activity ?: return

                themeShowFragment.handlePermissionResult(3)

            } else {
                EventTracker2.reportEvent(
                    StringDecoder.decode(""),
                    themeShowFragment.viewModel.theme.title,
                    StringDecoder.decode(""),
                    themeShowFragment.viewModel.getPageNum()
                )
                ToastUtils.showLong(StringDecoder.decode(""))
            }
            // Both outcomes that reach this point clear the held themes and ask for the list again
            // with true.
            themeShowFragment.viewModel.getThemes().clear()
            themeShowFragment.viewModel.getThemeList(true)
        }

        private fun applyTitleStyle(themeShowFragment: ThemeShowFragment) {
            ViewUtils.setTitleStyle(themeShowFragment.binding.voiceTipText)
        }

        private fun getSeePreviewJob(themeShowFragment: ThemeShowFragment): Job {
            return themeShowFragment.seePreviewJob
        }

        /**
         * Returns false, so the touch is not consumed and the view still handles it. Only type 2
         * starts the preview job.
         */
        private fun onSecondaryTouch(fragment: ThemeShowFragment, type: Int, view: View, event: MotionEvent?): Boolean {
            if (!fragment.seePreviewJob.isActive && type == 2) {
                fragment.seePreviewJob.start()
            }
            return false
        }

        /**
         * Returns false, so the touch still reaches the view. Only type 1 starts the guide job.
         */
        private fun onPrimaryTouch(fragment: ThemeShowFragment, type: Int, view: View, event: MotionEvent?): Boolean {
            if (!fragment.seeGuideJob.isActive && type == 1) {
                fragment.seeGuideJob.start()
            }
            return false
        }

        //返回结果成功时，加载广告
        private fun onSettingResult(fragment: ThemeShowFragment, result: ActivityResult) {
            // Only RESULT_OK loads an activity ad; any other code does nothing.
            if (result.resultCode == Activity.RESULT_OK) {
                fragment.adViewModel.loadActivityAd(fragment.requireActivity())
            }

        }

        /**
         * Dismisses the dialog and goes on to showSetAd(4), which runs the wallpaper step through
         * handleAction.
         */
        private fun onWallpaperConfirm(dialog: SetWallpaperDialog, themeShowFragment: ThemeShowFragment, view: View) {
            dialog.dismiss()
            themeShowFragment.showSetAd(4)
        }

        /**
         * Observer of downloadLiveData. It always hides the overlay and tracks an event, and only
         * a success shows the type 7 success dialog, whose confirm loads an ad.
         */
        fun onDownloadInAlbumResult(themeShowFragment: ThemeShowFragment, success: Boolean) {
            themeShowFragment.hideLoadingViews()
            EventTracker2.trackEvent("")
            if (!success) {
                return
            }
            SettingSuccessDialog(
                themeShowFragment.requireActivity(), StringDecoder.decode(""),
                ThemeShowFragmentLoadAdOnConfirm(themeShowFragment),
                7
            ).show()
        }

        /**
         * Keys of the two counters raised in countAndShowFloatAd; videoKey and getPageTag expose
         * them.
         */
        @JvmField
        val firstLogTag: String = StringDecoder.decode("")

        @JvmField
        val pageTag: String = StringDecoder.decode("")

        val TAG: String = StringDecoder.decode("")
        val PAGE_NAME: String = StringDecoder.decode("")

        /**
         * Puts the values into a Bundle set as the fragment's arguments, which readArguments reads
         * in onCreate.
         */
        @JvmStatic
        fun newInstance(
            key: String,
            index: Int,
            name: String,
            type: Int,
            position: Int,
            id: String,
            url: String,
            cover: String,
            showTitle: Boolean,
            showBack: Boolean,
            autoPlay: Boolean,
            source: String
        ): ThemeShowFragment {
            val fragment = ThemeShowFragment()
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode(""), key)
            bundle.putInt(StringDecoder.decode(""), index)
            bundle.putString(StringDecoder.decode(""), name)
            bundle.putInt(StringDecoder.decode(""), type)
            bundle.putInt(StringDecoder.decode(""), position)
            bundle.putString(StringDecoder.decode(""), id)
            bundle.putString(StringDecoder.decode(""), url)
            bundle.putString(StringDecoder.decode(""), cover)
            // Only the last flag is stored in the arguments
            bundle.putBoolean(StringDecoder.decode(""), autoPlay)
            bundle.putString(StringDecoder.decode(""), source)
            fragment.arguments = bundle
            return fragment
        }
    }
}
