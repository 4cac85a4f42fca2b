/*
 * A base fragment that previews a template video and lets subclasses either save the video to the
 * album or apply it as the call show, each behind a rewarded ad. start() stores the preview data
 * and type as arguments, which lazy properties read back. onCreate registers the result launcher.
 * onViewCreated creates the lifecycle-observing setting helper, wires its callback, builds the
 * player and observes download results. The first onResume attaches the player and loads the
 * theme, and later resumes only resume playback. Subclasses supply the cover, the container and
 * the loading and tip UI through abstract hooks.
 */
package com.eltaria.aiface.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.blizzard.tool.base.fragment.AbstractFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.vm.AIFaceTemplateViewModel
import com.eltaria.aiface.vm.TemplateAdViewModel
import com.eltaria.callmodule.helper.CallShowSettingHelper
import com.eltaria.callmodule.ui.activity.SettingSuccessPreviewActivity
import com.eltaria.callmodule.ui.media.VideoPlayerView
import com.eltaria.callmodule.vm.ThemeShowViewModel
import unnamed.EventTracker
import unnamed.FragmentArgs
import unnamed.PermissionHelper2
import unnamed.PermissionHelper2.PermissionCallback
import unnamed.RoundedCornersTransform2
import unnamed.StringDecoder
import unnamed.hide
import unnamed.show
import unnamed.toThemeData

/**
 * VB is the subclass's binding; this class never touches the binding itself and reaches views only
 * through getCoverView and getContainer.
 */
abstract class AbstractVideoDetailFragment<VB : ViewBinding> : AbstractFragment<VB>() {

    /**
     * 视频播放器
     */
    private var videoPlayer: VideoPlayerView? = null

    /**
     * Stays null until onViewCreated, so settingCallShow called earlier does nothing because of
     * the safe call.
     */
    private var settingHelper: CallShowSettingHelper? = null

    companion object {

        @JvmField
        val defaultTextA: String = StringDecoder.decode("")

        @JvmField
        val defaultTextB: String = StringDecoder.decode("")

        /**
         * 为 fragment 设置类型和预览数据参数
         */
        fun start(fragment: AbstractVideoDetailFragment<*>, data: AIFaceTemplatePreview, type: Int = -1) {
            // The type defaults to -1 when the caller passes none; the two keys must match the
            // ones read by the lazy type and previewData properties below.
            FragmentArgs.withArguments(fragment, StringDecoder.decode("") to type, StringDecoder.decode("") to data)
        }
    }

    /**
     * Set to false on the first onResume, so the player is added to the container only once and
     * later resumes just continue playback.
     */
    private var firstResume = true

    /**
     * The value is computed on first access and cached, so later changes to arguments are not
     * seen; NONE skips locking because access stays on the main thread.
     */
    val previewData: AIFaceTemplatePreview? by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.get(StringDecoder.decode("")) as AIFaceTemplatePreview
    }

    val type: Int by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.get(StringDecoder.decode("")) as Int
    }

    /**
     * Each view model is scoped to this fragment, so it survives configuration changes but not the
     * fragment's removal.
     */
    val themeShowViewModel: ThemeShowViewModel by viewModels<ThemeShowViewModel>()

    private val aiFaceTemplateViewModel by viewModels<AIFaceTemplateViewModel>()

    val templateAdViewModel: TemplateAdViewModel by viewModels<TemplateAdViewModel>()

    private var settingLauncher: ActivityResultLauncher<Intent>? = null

    // 生命周期方法
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult is allowed only this early in the fragment lifecycle;
        // registering after creation throws IllegalStateException.
        registerSettingLauncher()
    }

    override fun onDestroy() {
        // Releases the player before the superclass tears the fragment down.
        videoPlayer?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // 停止视频播放器
        videoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()

        // 获取预览数据
        val previewData = previewData ?: return

        // 首次恢复时添加视频播放器并加载主题视频
        when {
            firstResume -> {
                firstResume = false

                showTip(StringDecoder.decode(""))

                // The player was built by setupVideoPlayer in onViewCreated, which runs before
                // onResume, so videoPlayer is non-null here.
                getContainer()?.addView(videoPlayer)
                getVideoPlayer()?.loadTheme(previewData.toThemeData())
            }

            else -> getVideoPlayer()?.resumePlayback()
        }
    }

    /**
     * 在视图创建完成后进行初始化操作。
     *
     * @param view 视图对象。
     * @param savedInstanceState 保存的实例状态。
     *
     * 初始化设置助手（CallShowSettingHelper）并将其添加为生命周期观察者，
     * 设置来电秀设置结果的回调，设置视频播放器，并观察下载live数据的变化。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 初始化设置助手，并添加为当前生命周期的观察者
        settingHelper = CallShowSettingHelper().also {
            // The helper is added as an observer before super.onViewCreated, so it receives the
            // lifecycle events that follow.
            lifecycle.addObserver(it)
        }

        super.onViewCreated(view, savedInstanceState)

        // The hooks touch views, so the result is posted to the UI thread whatever thread the
        // helper reports from.
        settingHelper?.callback = { isSuccess ->
            requireActivity().runOnUiThread {
                when {
                    isSuccess -> {
                        hideLoading()

                        onCallShowSet()
                    }

                    else -> {
                        hideLoading()

                        // 如果广告没有显示，则显示提示
                        if (!isAdShowing()) {
                            ToastUtils.showLong(StringDecoder.decode(""))
                        }
                    }
                }
            }
        }

        // The player must exist before onResume adds it; download results then arrive through
        // downloadLiveData and are handled in onSaveResult.
        setupVideoPlayer()

        // 观察下载live数据的变化
        themeShowViewModel.downloadLiveData.observe(viewLifecycleOwner) { success ->
            onSaveResult(success)
        }
    }

    /**
     * 处理下载结果.
     */
    private fun onSaveResult(isSuccess: Boolean) {
        // 隐藏loading
        dismissLoading()

        // Only success shows a toast; a failed save just dismisses the loading UI.
        when {
            isSuccess -> {
                ToastUtils.showLong(StringDecoder.decode(""))
            }
        }
    }

    /**
     * 设置视频播放器.
     */
    fun setupVideoPlayer() {
        // A new player is made on each call, and the field is replaced; onDestroy releases only
        // the latest one.
        val videoPlayer = VideoPlayerView(requireContext()).also {
            this.videoPlayer = it
        }

        // 视频加载完成监听器
        videoPlayer.setLoadCompleteListener {
            // Once the video is ready, the cover image is hidden so the video shows through.
            onVideoLoadComplete()
            getCoverView()?.hide()
        }

        // 视频播放状态监听器
        videoPlayer.addListener(object : VideoPlayerView.PlaybackStateListener {
            override fun onSeek(type: Int) {
                showTip(StringDecoder.decode(""))
            }

            override fun onResume(type: Int) {
            }

            override fun onPause() {
                // The cover is shown again while paused and hidden on start, so a still frame is
                // never left bare.
                getCoverView()?.show()
            }

            override fun onStart() {
                getCoverView()?.hide()
            }

            override fun onProgress(type: Int) {
                // onProgress also calls onVideoLoadComplete, so subclasses must tolerate that hook
                // running many times.
                onVideoLoadComplete()
            }
        })

        // 获取预览封面视图并加载图片
        val coverImageView = getCoverView() ?: return
        val previewData = previewData ?: return
        // The listeners are already attached at this point, so returning early skips only the
        // cover, which is loaded from the first item's templateLink.
        if (previewData.itemList.isEmpty()) return

        // 加载封面图片
        Glide.with(this@AbstractVideoDetailFragment)
            .asDrawable()
            .apply(RequestOptions())

            // 按封面视图大小加载
            .override(coverImageView.width, coverImageView.height)
            .apply(RequestOptions())
            // 缓存策略
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            // 设置圆角变换
            .transform(
                RoundedCornersTransform2().also {
                    // 圆角
                    it.setRadius(80)
                }
            )
            // 加载图片地址
            .load(previewData.itemList[0].templateLink)
            .into(coverImageView)
    }

    /**
     * 设置成功页返回成功结果后回调.
     */
    open fun onSettingSucceeded() {

    }

    /**
     * 下载视频.
     */
    fun downloadVideo() {
        // 获取预览数据
        val previewData = previewData ?: return

        // Progress is shown before the ad flow starts; every later exit path must call
        // dismissLoading.
        showProgress(StringDecoder.decode(""))

        templateAdViewModel.loadRewardVideoAd(requireActivity(), StringDecoder.decode(""), false, "", true, StringDecoder.decode(""), onFinish = {
            // 权限申请
            PermissionHelper2.request(requireActivity(), StringDecoder.decode(""), StringDecoder.decode(""), object : PermissionCallback() {
                // The theme is assigned before downloadVideoInAlbum is called, and the result
                // comes back through downloadLiveData into onSaveResult.
                override fun onGranted() {
                    // 设置主题
                    themeShowViewModel.theme = previewData.toThemeData()
                    // 保存视频到相册
                    themeShowViewModel.downloadVideoInAlbum(requireActivity())
                }

                override fun onDenied() {
                    super.onDenied()
                    // A denied permission only clears the loading UI and shows no message.
                    dismissLoading()
                }
            })
        })
    }

    /**
     * 显示进度条.
     */
    abstract fun showProgress(initMessage: String)

    /**
     * 是否显示广告.
     */
    open fun isAdShowing(): Boolean = false

    /**
     * 显示提示.
     */
    abstract fun showTip(tip: String)

    /**
     * 隐藏loading.
     */
    abstract fun hideLoading()

    /**
     * 隐藏进度条.
     */
    abstract fun dismissLoading()

    /**
     * 来电秀设置成功.
     */
    abstract fun onCallShowSet()

    /**
     * 视频封面视图.
     */
    abstract fun getCoverView(): ImageView?

    /**
     * 获取视频播放器容器.
     */
    abstract fun getContainer(): ViewGroup?

    /**
     * 视频加载完成.
     */
    abstract fun onVideoLoadComplete()

    /**
     * 上报事件.
     */
    fun reportEvent(code: String = "") {
        // The code defaults to an empty string, and the event name is fixed.
        EventTracker.track(StringDecoder.decode(""), code)
    }

    /**
     * 显示Loading.
     */
    abstract fun showLoadingDialog(message: String)

    /**
     * Shows a loading dialog, runs the rewarded ad, then has the helper download and apply the
     * theme; the outcome returns through the helper callback set in onViewCreated.
     */
    fun settingCallShow() {
        // 获取预览数据
        val previewData = previewData ?: return

        showLoadingDialog(StringDecoder.decode(""))
        templateAdViewModel.loadRewardVideoAd(requireActivity(), StringDecoder.decode(""), true, StringDecoder.decode(""), true, StringDecoder.decode(""), onFinish = {
            // 设置来电主题
            settingHelper?.downloadAndSetCallShow(requireActivity(), "", previewData.toThemeData())
        })
    }

    // 设置结果回调
    fun registerSettingLauncher() {
        // 注册设置结果回调
        settingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK calls onSettingSucceeded; a cancelled or back-pressed result is
            // ignored.
            if (it.resultCode == Activity.RESULT_OK) {
                // 设置成功
                onSettingSucceeded()
            }
        }
    }

    /**
     * 上报视频预览事件
     */
    fun reportView() {
        EventTracker.track(StringDecoder.decode(""), "")
    }

    /**
     * 获取视频播放器.
     */
    fun getVideoPlayer(): VideoPlayerView? = videoPlayer

    fun openSettingSuccessPreview() {
        val context = requireContext()
        val intent = Intent(context, SettingSuccessPreviewActivity::class.java).apply {
            // previewData is force-unwrapped here, so this call throws if the fragment was started
            // without preview data.
            putExtra(StringDecoder.decode(""), previewData!!.toThemeData())
            putExtra(StringDecoder.decode(""), "")
        }
        // The launcher is set in onCreate, so this does nothing only if it is called before the
        // fragment is created.
        settingLauncher?.launch(intent)
    }

}
