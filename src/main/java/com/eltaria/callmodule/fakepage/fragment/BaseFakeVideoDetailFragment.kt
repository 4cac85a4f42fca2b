/*
 * Plays a theme's video preview on a detail screen and lets the user either apply the theme as the
 * call show or save its video to the album. Subclasses supply the container, the cover image and
 * the loading and status hooks. onViewCreated builds the player and wires the setting helper
 * callback and the download observer. The first onResume attaches the player and loads the theme;
 * later resumes only resume it, onPause pauses it and onDestroy releases it. Both user actions run
 * only after PermissionHelper2 reports a grant, and their results come back through the helper
 * callback or downloadLiveData.
 */
package com.eltaria.callmodule.fakepage.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.blizzard.tool.base.fragment.AbstractFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.helper.CallShowSettingHelper
import com.eltaria.callmodule.ui.media.VideoPlayerView
import com.eltaria.callmodule.vm.ThemeShowViewModel
import unnamed.PermissionHelper2
import unnamed.RoundedCornersTransform2
import unnamed.StringDecoder
import unnamed.hide
import unnamed.show

abstract class BaseFakeVideoDetailFragment<VB : ViewBinding> :
    AbstractFragment<VB>() {

    /**
     * Created and registered as a lifecycle observer in onViewCreated; until then it is null, so
     * the ?. calls on it do nothing.
     */
    private var settingHelper: CallShowSettingHelper? = null

    /**
     * Read from the arguments on first access only, with no synchronisation, and cached for the
     * fragment's life.
     */
    val themeData: ThemeData? by
        lazy(LazyThreadSafetyMode.NONE) {
            arguments?.get(KEY_THEME_DATA) as ThemeData
        }

    val viewModel: ThemeShowViewModel by viewModels()

    /**
     * Assigned only by initPlayerView, so it is null before onViewCreated.
     */
    var playerView: VideoPlayerView? = null
        private set
    private var isFirstResume = true

    companion object {
        @JvmField
        val KEY_THEME_DATA: String = StringDecoder.decode("")
    }

    override fun onDestroy() {
        playerView?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        playerView?.pause()
    }


    override fun onResume() {
        super.onResume()
        themeData?.let {
            // The player view is added to the container only once, because Android's addView
            // throws if the child already has a parent; every later resume just continues
            // playback.
            if (isFirstResume) {
                isFirstResume = false
                startPlayback(StringDecoder.decode(""))
                containerView?.addView(playerView)
                playerView?.loadTheme(it)
            } else {
                playerView?.resumePlayback()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        settingHelper = CallShowSettingHelper()
        lifecycle.addObserver(settingHelper!!)
        super.onViewCreated(view, savedInstanceState)
        // The result is posted with runOnUiThread so that stopLoading and the subclass hooks run
        // on the main thread, whatever thread the helper reports from.
        settingHelper?.callback = { success ->
            requireActivity().runOnUiThread {
                stopLoading()
                if (success) {
                    onThemeReady()
                } else {
                    // Subclasses override shouldSkipErrorToast to silence the failure toast;
                    // stopLoading still runs either way.
                    if (shouldSkipErrorToast().not()) {
                        ToastUtils.showLong(StringDecoder.decode(""))
                    }
                }
            }
        }

        initPlayerView()
        viewModel.run {
            // Bound to viewLifecycleOwner so the observer is dropped with the view; every emission
            // resets the load state, and only true shows the toast.
            downloadLiveData.observe(viewLifecycleOwner) {
                resetLoadState()
                if (it) {
                    ToastUtils.showLong(StringDecoder.decode(""))
                }
            }
        }
    }

    open fun shouldSkipErrorToast(): Boolean {
        return false
    }

    /**
     * Apply flow: once permission is granted, prepareData runs, then the helper downloads and sets
     * the call show, and the outcome returns through the callback set in onViewCreated. With no
     * themeData nothing happens.
     */
    fun applyThemeWithPermission() {
        PermissionHelper2.request(
            requireActivity(),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            object : PermissionHelper2.PermissionCallback() {
                override fun onGranted() {
                    super.onGranted()
                    themeData?.let {
                        prepareData(StringDecoder.decode(""))
                        settingHelper?.downloadAndSetCallShow(
                            requireActivity(),
                            "",
                            it,
                        )
                    }
                }
            },
        )
    }

    fun saveThemeWithPermission() {
        PermissionHelper2.request(
            requireActivity(),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            object : PermissionHelper2.PermissionCallback() {
                override fun onGranted() {
                    super.onGranted()
                    themeData?.let {
                        // The theme is stored on the view model before the download is started,
                        // and the result arrives through downloadLiveData.
                        viewModel.theme = it
                        onThemeSaved(StringDecoder.decode(""))
                        viewModel.downloadVideoInAlbum(requireActivity())
                    }
                }
            },
        )
    }

    abstract fun onPlaybackStarted()

    abstract fun resetLoadState()

    abstract fun stopLoading()

    abstract val containerView: ViewGroup?

    abstract val coverImageView: ImageView?

    abstract fun prepareData(tips: String)

    abstract fun startPlayback(tips: String)

    abstract fun onThemeReady()

    abstract fun onThemeSaved(tips: String)

    /**
     * Run from onViewCreated, before the first onResume adds the player to the container.
     */
    fun initPlayerView() {
        playerView = VideoPlayerView(requireContext())
        playerView?.setLoadCompleteListener(
            Runnable {
                onPlaybackStarted()
                coverImageView?.hide()
            })
        playerView?.addListener(
            object : VideoPlayerView.PlaybackStateListener {
                override fun onStart() {
                    coverImageView?.show()
                }

                override fun onPause() {
                    coverImageView?.hide()
                }

                override fun onSeek(position: Int) {
                    startPlayback(StringDecoder.decode(""))
                }

                override fun onResume(duration: Int) {
                }

                override fun onProgress(duration: Int) {
                    onPlaybackStarted()
                }
            },
        )

        // Cover image shown until the video is ready, sized to the view
        coverImageView?.run {
            // The request is tied to this fragment's lifecycle, uses the view's current size,
            // caches all variants on disk and rounds the corners with radius 80.
            Glide.with(this@BaseFakeVideoDetailFragment)
                .asBitmap()
                .apply(RequestOptions())
                .override(this.width, this.height)
                .apply(RequestOptions())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(
                    RoundedCornersTransform2().apply {
                        setRadius(80)
                    },
                )
                .load(themeData?.detailCoverUrl)
                .into(this)
        }
    }
}
