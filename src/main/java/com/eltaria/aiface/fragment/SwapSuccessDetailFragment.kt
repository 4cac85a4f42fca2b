/*
 * Shows a swap result video and overlays status text from two sources: download progress and the
 * setting/loading flow. One flag per source records who put text on the message view, so each hide
 * call clears only its own message. Tips on the result player are skipped while either message is
 * up, and a shown tip's animations wait for the video to finish loading. The buttons log an event
 * and then start the setting preview or the download, and a successful setting closes a
 * SwapSuccessDetailActivity host.
 */
package com.eltaria.aiface.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.eltaria.aiface.activity.SwapSuccessDetailActivity
import com.eltaria.aiface.databinding.FragmentSwapSuccessDetailBinding
import unnamed.EventTracker2
import unnamed.StringDecoder

class SwapSuccessDetailFragment: AbstractVideoDetailFragment<FragmentSwapSuccessDetailBinding>() {
  //showTip 显示了提示，等待 onPlayStart 处理
  private var animationPending:Boolean = false
  private var downloadMessageShown = false//消息由 showProgress 显示
  private var settingMessageShown = false//消息由 showLoadingDialog 显示

  override fun showProgress(msg:String){
    // Playback is paused while the download message is up, and the flag lets dismissLoading later
    // hide this message.
    getVideoPlayer()?.pause()
    downloadMessageShown=true
    showText(msg)
  }

  override fun showTip(msg:String){
    //已有消息显示时不再显示提示
    if(!settingMessageShown&&!downloadMessageShown){
      animationPending=true
      binding.resultPlayer.showTip(msg)
    }
  }
  fun showText(msg:String){binding.messageView.showTip(msg)}
  override fun getContainer():ViewGroup{return binding.container}
  override fun getCoverView():ImageView{return binding.coverView}
  override fun initData(){}
  override fun inflateBinding(inflater:LayoutInflater,container:ViewGroup?): FragmentSwapSuccessDetailBinding {
    return FragmentSwapSuccessDetailBinding.inflate(inflater)
  }
  override fun initView(){
    // The empty listener consumes taps on the player so they do nothing.
    binding.resultPlayer.setOnClickListener{
      //拦截点击，不做处理
    }
    binding.confirmButton.setOnClickListener{
        EventTracker2.trackTemplateEvent(StringDecoder.decode(""),previewData?.templateName?:"",StringDecoder.decode(""),StringDecoder.decode(""))
        openSettingSuccessPreview()
    }
    binding.shareButton.setOnClickListener{
        EventTracker2.trackTemplateClick(StringDecoder.decode(""),previewData?.templateName?:"",source = StringDecoder.decode(""))
        downloadVideo()
    }
  }
  override fun dismissLoading() {
    reportEvent()
    // reportEvent runs on every call, but the message view is hidden only if showProgress put it
    // up, so a setting message stays until hideLoading.
    if(downloadMessageShown){
      downloadMessageShown=false
      hideContent()
    }
  }

  //隐藏信息
  fun hideContent() {
    binding.messageView.hide()
  }

  override fun showLoadingDialog(msg:String) {
    settingMessageShown=true
    showText(msg)
  }

  override fun hideLoading() {
    if(settingMessageShown) {
      settingMessageShown = false
      hideContent()
    }
  }

  override fun onSettingSucceeded() {
    super.onSettingSucceeded()
    // Any other host activity gets nothing beyond the base handling.
    when(val activity=activity){
      is SwapSuccessDetailActivity->activity.handleExit(true)
    }
  }

  override fun isAdShowing():Boolean{
    EventTracker2.trackTemplateEvent(StringDecoder.decode(""),previewData?.templateName?:"",StringDecoder.decode(""),StringDecoder.decode(""))
    return super.isAdShowing()
  }

  /**
   * Logs an event and then follows the same path as a successful setting, including the exit.
   */
  override fun onCallShowSet(){
    EventTracker2.trackTemplateEvent(StringDecoder.decode(""),previewData?.templateName?:"",StringDecoder.decode(""),StringDecoder.decode(""))
    onSettingSucceeded()
  }
  override fun onVideoLoadComplete(){
    // For example, showTip then load complete starts the animations, and a second load complete
    // does nothing.
    if(animationPending){
      animationPending=false
      binding.resultPlayer.startAnimations()
    }
  }
}
