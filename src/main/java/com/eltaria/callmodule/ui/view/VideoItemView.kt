/*
 * A video-feed page for one theme that plays in a list driven by ThemeDetailsAdapter, with mute,
 * pause, like and expand controls plus a banner and a video ad slot. bindData records the item's
 * position and theme, refreshes its liked flag and tries both ads; setPlayerView attaches a player
 * whose callbacks are filtered by currentIndex, so only the matching page reacts. Expanded and
 * muted state live in the companion object and are shared by every instance, so toggling expansion
 * tells the adapter and re-notifies the other rows so they redraw in the same mode.
 * setVideoAdapter must run before toggleExpanded, and bindData before clickLike or either query,
 * because they read lateinit fields.
 */
package com.eltaria.callmodule.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.eltaria.callmodule.R
import com.eltaria.callmodule.adapter.ThemeDetailsAdapter
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.data.model.ThemeData_
import com.eltaria.callmodule.databinding.ItemThemeDetailBinding
import com.eltaria.callmodule.ui.fragment.ThemeShowFragment
import com.eltaria.callmodule.ui.media.VideoPlayerView
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdLoadListener
import unnamed.AdSwitch
import unnamed.AdViewBinder
import unnamed.AppSettings
import unnamed.ContextHelper
import unnamed.EventTracker
import unnamed.FeatureToggle
import unnamed.FeedAdRender
import unnamed.FormatUtils
import unnamed.StringDecoder
import unnamed.ThemeRepository
import unnamed.ViewUtils

class VideoItemView : BaseConstraintLayout<ItemThemeDetailBinding>
{
    /**
     * State here is held once for all instances: one expand mode and one mute mode apply to every
     * item, and playbackPosition is written from onPrepared with the player's duration.
     */
    companion object
    {
        private var isExpanded: Boolean = false
        private var playbackPosition = 0L
        private var isMuted: Boolean = false
        private var sharedFlag = false
        fun isExpanded() = isExpanded
        fun setPlaybackPosition(position: Long)
        {
            playbackPosition = position
        }
        fun setSharedFlag(flag: Boolean)
        {
            sharedFlag = flag
        }
        fun getPlaybackPosition() = playbackPosition
        fun isMuted() = isMuted
    }
    /**
     * Returns null until bindData has assigned themeData, so callers can check for a bound theme
     * without hitting the lateinit access exception.
     */
    val data: ThemeData?
        get() = if (::themeData.isInitialized) themeData else null
    private lateinit var themeData: ThemeData
    private lateinit var adapter: ThemeDetailsAdapter
    /**
     * Adapter position of the bound item; player callbacks are compared against it, and
     * notifyItemsChanged leaves this position out.
     */
    private var currentIndex = 0

    private var placeholder = StringDecoder.decode("")
    /**
     * Background scope for the repository write in clickLike; the UI part of that work switches
     * back to Main.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Built on first use; moves the swipe hint from its place to 30 pixels up, and with INFINITE
     * repeat and REVERSE mode it bobs 800 ms up and 800 ms down until stopAnimation cancels it.
     */
    private val animation: TranslateAnimation by lazy {
        TranslateAnimation(0f, 0f, 0f, -30f).apply {
            duration = 800L
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
    }
    /**
     * Flipped by the pause tap area before the player check, so it changes even when no player is
     * attached yet.
     */
    private var clickPaused: Boolean = false
    private var isRecommend: Boolean = false
    private var classifyTitle = ""
    private var bannerAdHandler: XYAdHandler? = null
    private var videoAdHandler: XYAdHandler? = null
    private var fromTabPage = false
    /**
     * Display-only counter seeded randomly in init and moved by one on each like tap; it is not
     * read from the repository.
     */
    private var likeCount = 0
    private lateinit var playerView: VideoPlayerView
    private var isLiked: Boolean = false

    /**
     * Each callback carries the page index it belongs to; events for any other index are ignored,
     * so a load or prepare on a neighbouring page does not hide this page's loading view or cover.
     */
    private val playerListener = object : VideoPlayerView.Listener
    {
        override fun onLoadingEnd(index: Int)
        {
            if (index == currentIndex)
            {
                binding.loadingView.hide()
            }
        }

        override fun onLoadingStart(index: Int)
        {
            if (index == currentIndex)
            {
                binding.loadingView.show(StringDecoder.decode(""))
            }
        }

        // Once the matching page is prepared the cover image is hidden so video frames show
        // through, and the player's duration is stored in the shared playbackPosition.
        override fun onPrepared(index: Int)
        {
            if (index == currentIndex)
            {
                setPlaybackPosition(playerView.duration)
                ViewUtils.hide(binding.ivCover)
            }
        }

        override fun onCompletion()
        {
        }

        override fun onError()
        {
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)
    override fun getLayoutId(): Int
    {
        return R.layout.item_theme_detail
    }

    /**
     * Creates the view binding from this view's context with no parent and without attaching it.
     */
    override fun beforeInflate()
    {
        super.beforeInflate()
        binding =
            ItemThemeDetailBinding.inflate(
                LayoutInflater.from(
                    getContext()
                ), null, false
            )
    }

    /**
     * Wires every control and sets starting visibility; the audit-mode assignment near the end
     * decides primaryActionLayout's final visibility, replacing the GONE set by the feature toggle
     * just before it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun init(context: Context, attrs: AttributeSet?)
    {
        val videoParent = findViewById<View>(R.id.view_video_item_video_parent)
        videoParent.isClickable = true
        videoParent.isFocusable = true
        binding.expandButton.setOnClickListener {
            toggleExpanded()
        }
        binding.actionButton.setOnClickListener {
        }

        binding.ivMute.setOnClickListener {
            EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""))
            // Returns before toggling when no player is attached, so the shared mute flag, the
            // icon and the player stay in step.
            if (!::playerView.isInitialized)
            {
                return@setOnClickListener
            }
            isMuted = !isMuted
            updateMuteIcon()
            playerView.setIsMute(isMuted)
        }

        // Tapping alternates pause and resume on the attached player, driven by clickPaused.
        binding.pauseClickArea.setOnClickListener {
            clickPaused = !clickPaused
            if (!::playerView.isInitialized)
            {
                return@setOnClickListener
            }
            if (clickPaused)
            {
                playerView.pause(true)
            }
            else
            {
                playerView.resume(true)
            }
        }
        if (FeatureToggle.isEnabled())
        {
            binding.primaryActionLayout.visibility = GONE
            binding.alternateActionLayout.visibility = VISIBLE
        }
        // The channel tip is shown only when the app's channel equals this configured value and
        // hidden otherwise.
        if (StringDecoder.decode("") == ContextHelper.getChannel(context))
        {
            ViewUtils.show(binding.tvChannelTip)
        }
        else
        {
            ViewUtils.hide(binding.tvChannelTip)
        }
        binding.ivMute.visibility = View.VISIBLE
        binding.expandButton.visibility = VISIBLE
        binding.primaryActionLayout.visibility =
            if (AppSettings.isAuditMode()) View.GONE else View.VISIBLE
        // Uses whatever fromTabPage holds when init runs; setFromTabPage applies the same rule
        // again later.
        binding.ivBack.visibility = if (!fromTabPage) View.VISIBLE else View.GONE
        // Inclusive range, so the starting count is between 938 and 98755.
        likeCount = (938..98755).random()
        binding.tvLike.text = likeCount.toString()
        // The displayed count changes right away, while clickLike toggles the stored like
        // separately; the number and the icon therefore come from different sources.
        binding.tvLike.setOnClickListener {
            isLiked = !isLiked
            if (isLiked)
            {
                likeCount++
            }
            else
            {
                likeCount--
            }
            clickLike()
            binding.tvLike.text = likeCount.toString()
        }
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        // The cover is shown again on every attach, so a reattached page hides its video until
        // onPrepared for this index hides the cover.
        binding.ivCover.visibility = View.VISIBLE
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        // Cancels the infinitely repeating swipe-hint animation so it does not keep running on a
        // detached view.
        stopAnimation()
    }

    fun setClassifyTitle(classifyTitle: String)
    {
        this.classifyTitle = classifyTitle
    }

    fun setClickPauseStatus(clickPaused: Boolean)
    {
        this.clickPaused = clickPaused
    }

    fun setFromTabPage(fromTabPage: Boolean)
    {
        this.fromTabPage = fromTabPage
        // Applies the back-button rule immediately, since init may already have run with the old
        // value.
        binding.ivBack.visibility = if (fromTabPage) View.GONE else View.VISIBLE
    }

    /**
     * Hides the pause icon and registers this item's listener on the given player.
     */
    fun setPlayerView(playerView: VideoPlayerView)
    {
        binding.ivPause.visibility = View.GONE
        this.playerView = playerView
        this.playerView.setPlayerListener(playerListener)
    }

    /**
     * Recommendation style hides the mute button; other styles show it.
     */
    fun setRecommendStyle(isRecommend: Boolean)
    {
        placeholder = StringDecoder.decode("")
        this.isRecommend = isRecommend
        binding.ivMute.visibility =
            if (isRecommend) View.GONE else View.VISIBLE
    }

    fun setVideoAdapter(adapter: ThemeDetailsAdapter)
    {
        this.adapter = adapter
    }

    private fun setShowRecommendTab(isShow: Boolean)
    {
        if (!isRecommend)
        {
        }
    }

    /**
     * Both branches flip the shared expanded flag, tell the adapter, re-notify the other rows and
     * update this view's visibility; expanding also hides the pause icon and resumes the player if
     * one is attached.
     */
    fun toggleExpanded() {
        if (isExpanded) {
            isExpanded = false
            adapter.onExpandedChanged()
            notifyItemsChanged()
            updateViewVisibility()
            setShowRecommendTab(true)
        } else {
            binding.ivPause.visibility = View.GONE
            if (::playerView.isInitialized) {
                playerView.resume(true)
            }
            isExpanded = true
            adapter.onExpandedChanged()
            notifyItemsChanged()
            updateViewVisibility()
            setShowRecommendTab(false)
        }
        // In audit mode the primary action is always hidden; otherwise it shows only while
        // collapsed.
        if (AppSettings.isAuditMode())
        {
            binding.primaryActionLayout.visibility = View.GONE
        }
        else
        {
            binding.primaryActionLayout.visibility = if (isExpanded) View.GONE else View.VISIBLE
        }
    }
    /**
     * Counts themes marked current whose videoUrl equals this theme's, ignoring case; needs
     * bindData first.
     */
    fun queryCurrentTheme() {
        ThemeRepository
            .getBox()
            .query()
            .equal(ThemeData_.isCurrentTheme, true)
            .and()
            .equal(ThemeData_.videoUrl, themeData.videoUrl, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build()
            .count()
    }
    /**
     * Refreshes rows before and after currentIndex so they pick up the shared expanded state; for
     * currentIndex 2 the first call covers positions 0 and 1, and for currentIndex 0 its count is
     * 0 and it is skipped.
     */
    fun notifyItemsChanged() {
        val totalItems = adapter.itemCount
        val startRange = 0
        val endRange = currentIndex - 1
        val startRange2 = currentIndex + 1
        val endRange2 = totalItems

        // Notify adapter for range updates
        if (endRange - startRange + 1 > 0) {
            adapter.notifyItemRangeChanged(startRange, endRange - startRange + 1)
        }
        if (endRange2 - startRange2 + 1 > 0) {
            adapter.notifyItemRangeChanged(startRange2, endRange2 - startRange2 + 1)
        }
    }
    /**
     * Runs only when ads are on, the context is an Activity and the stored count has reached the
     * threshold (default 3); the count is reset to 0 before the request, so later calls return
     * early until it reaches the threshold again. The handler is created once and reused, keeping
     * the first activity and listener.
     */
    fun loadVideoAd()
    {
        if (!AdSwitch.isEnabled())
        {
            return
        }
        val activity = context as? Activity ?: return
        var adCount = FeatureToggle.getInt(StringDecoder.decode(""), 3)
        val inDetailVideoBannerAdHasShowedCnt =
            FeatureToggle.getInt(ThemeShowFragment.videoKey, 0)
        if (inDetailVideoBannerAdHasShowedCnt < adCount)
        {
            return
        }
        StringDecoder.decode("")
        val message = StringDecoder.decode("") + inDetailVideoBannerAdHasShowedCnt +
            StringDecoder.decode("") + adCount + StringDecoder.decode("")
        FeatureToggle.setInt(
            ThemeShowFragment.videoKey, 0
        )
        videoAdHandler = videoAdHandler ?: XYAdHandler(
            activity,
            XYAdRequest(StringDecoder.decode("")),
            AdViewBinder(),
            object : AdLoadListener()
            {
                override fun onAdShowed()
                {

                }

                override fun onAdShowFailed()
                {

                }

                override fun onAdLoaded()
                {
                    // Shows the ad only if the activity still exists when loading finishes.
                    if (!activity.isDestroyed)
                    {
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                        videoAdHandler?.show(activity)
                    }
                }

                override fun onAdFailed(errorMessage: String?)
                {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }

                override fun onAdClicked()
                {
                }

                override fun onAdClosed()
                {
                }
            })
        videoAdHandler?.load()
    }
    /**
     * Cancels any running playback and removes old listeners before starting, so repeated likes do
     * not stack end callbacks; the view is hidden again when the animation ends.
     */
    private fun playLikeLottie()
    {
        binding.likeLottie.cancelAnimation()
        binding.likeLottie.removeAllAnimatorListeners()
        binding.likeLottie.setAnimation(StringDecoder.decode(""))
        binding.likeLottie.setImageAssetsFolder(StringDecoder.decode(""))
        binding.likeLottie.visibility = VISIBLE
        binding.likeLottie.playAnimation()
        binding.likeLottie.addAnimatorListener(object : AnimatorListenerAdapter()
        {
            override fun onAnimationEnd(animation: Animator)
            {
                super.onAnimationEnd(animation)
                binding.likeLottie.visibility = View.GONE
            }
        })
    }
    /**
     * Clears and hides the container first, so a page that skips the ad shows nothing old; the
     * threshold defaults to 6 and is keyed by the fragment's page tag, and the container becomes
     * visible only once an ad has loaded.
     */
    fun loadBannerAd()
    {
        binding.adContainer.removeAllViews()
        binding.adContainer.visibility = GONE
        if (!AdSwitch.isEnabled()) return
        val activity = context as? Activity ?: return
        var adCount = FeatureToggle.getInt(StringDecoder.decode(""), 6)
        var inDetailVideoBannerAdHasShowedCnt =
            FeatureToggle.getInt(ThemeShowFragment.getPageTag(), 0)
        if (inDetailVideoBannerAdHasShowedCnt < adCount) return
        StringDecoder.decode("")
        val message = StringDecoder.decode("") + inDetailVideoBannerAdHasShowedCnt +
            StringDecoder.decode("") + adCount + StringDecoder.decode("")
        FeatureToggle.setInt(
            ThemeShowFragment.getPageTag(), 0)
        bannerAdHandler = bannerAdHandler ?: XYAdHandler(
            activity, XYAdRequest(StringDecoder.decode("")),
            AdViewBinder().also {
                it.setActivity(binding.adContainer)
                it.setAdRenderFactory { _, renderContext, container, _ ->
                    FeedAdRender(renderContext, container)
                }
            },
            object : AdLoadListener()
            {
                override fun onAdShowed()
                {
                }

                override fun onAdShowFailed()
                {
                }

                override fun onAdLoaded()
                {
                    if (!activity.isDestroyed)
                    {
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                        binding.adContainer.visibility = View.VISIBLE
                        bannerAdHandler?.show(activity)
                    }
                }

                override fun onAdFailed(errorMessage: String?)
                {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }

                override fun onAdClicked()
                {

                }

                override fun onAdClosed()
                {
                }
            }
        )
        bannerAdHandler?.load()
    }

    /**
     * Skipped in audit mode; otherwise counts themes marked as the current WeChat theme with this
     * theme's videoUrl, ignoring case.
     */
    fun queryWechatTheme()
    {
        if (AppSettings.isAuditMode()) return
        ThemeRepository.getBox()
            .query().equal(ThemeData_.isCurrentWechatTheme, true).and()
            .equal(
                ThemeData_.videoUrl, themeData.videoUrl,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            ).build().count()

    }
    /**
     * Picks the icon from the shared mute flag, so it matches whatever any item last set.
     */
    fun updateMuteIcon()
    {
        val icon =
            if (isMuted) R.mipmap.ic_view_video_item_voice_close else R.mipmap.ic_view_video_item_voice_open
        binding.ivMute.setImageResource(icon)
    }

    /**
     * Toggles the like in the repository off the main thread, then on Main sets the like view's
     * top drawable from themeData.isLike and plays the animation only when the theme is now liked;
     * the cast fails if view_video_item_like is not a TextView.
     */
    fun clickLike()
    {
        scope.launch {
            ThemeRepository.toggleLike(themeData)
            withContext(Dispatchers.Main) {
                val likeView = findViewById<View>(R.id.view_video_item_like) as TextView
                likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, if (themeData.isLike)
                        R.mipmap.ic_video_like_sel else R.mipmap.ic_video_like_nor, 0, 0
                )
                if (themeData.isLike)
                {
                    playLikeLottie()
                }
            }
        }
    }

    private fun startAnimation()
    {
        binding.ivSwipeHint.startAnimation(animation)
    }

    private fun stopAnimation()
    {
        animation.cancel()
        binding.ivSwipeHint.clearAnimation()
    }

    /**
     * The block runs only when infoLayout's visibility differs from the target, GONE when expanded
     * and VISIBLE when collapsed. Expanding sets infoLayout to INVISIBLE, so every call while
     * expanded runs the block again, and collapsed calls skip it once infoLayout is VISIBLE.
     */
    private fun updateViewVisibility()
    {
        val expanded = isExpanded
        if (binding.infoLayout.visibility != if (expanded) View.GONE else View.VISIBLE)
        {
            val containerVisibility =
                if (expanded) View.GONE else View.VISIBLE

            binding.adContainer.visibility = containerVisibility
            binding.tvTitle.visibility = containerVisibility
            // The back button is left alone on tab pages, where setFromTabPage keeps it hidden.
            if (!fromTabPage)
            {
                binding.ivBack.visibility = containerVisibility
            }
            binding.ivMute.visibility = containerVisibility
            binding.tvLike.visibility = containerVisibility
            binding.infoLayout.visibility = if (expanded) View.INVISIBLE else View.VISIBLE
            // The alternate layout shows only when collapsed and the feature toggle is on.
            binding.alternateActionLayout.visibility =
                if (expanded || !FeatureToggle.isEnabled()) View.GONE else View.VISIBLE
            binding.expandedTopBar.visibility =
                if (expanded) View.VISIBLE else View.GONE
            binding.expandedBottomBar.visibility =
                if (expanded) View.VISIBLE else View.GONE
            binding.expandedMask.visibility =
                if (expanded) View.VISIBLE else View.GONE
            binding.expandedTip.visibility =
                if (expanded) View.VISIBLE else View.GONE
            binding.ivSwipeHint.visibility =
                if (expanded) View.VISIBLE else View.GONE

            if (expanded)
            {
                startAnimation()
            }
            else
            {
                stopAnimation()
            }
        }
    }

    /**
     * Sets the index and theme before anything else, since the player callbacks and clickLike read
     * them; isLike is recomputed from the stored liked list by equality, then both ad slots are
     * attempted.
     */
    fun bindData(data: ThemeData, position: Int)
    {
        currentIndex = position
        themeData = data
        themeData.isLike = FormatUtils.likeThemes().contains(data)
        loadBannerAd()
        loadVideoAd()
        binding.tvTitle.text = data.title
    }
}
