/*
 * Plays a raw audio resource once through one shared, lazily created MediaPlayer. Each call stops
 * and resets that player before loading the new source, so a new sound cuts off any sound already
 * playing.
 */
package callshow.common.function.player

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.annotation.RawRes

object XPlayer {

    fun playRaw(context: Context,@RawRes rawId: Int) {
        mediaPlayer.stop()
        mediaPlayer.reset()
        //设置音频流类型—音乐
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        //get raw file
        val afd = context.resources.openRawResourceFd(rawId)
        // The offset and length pick out this resource's bytes within the descriptor opened from
        // the app package.
        mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
//        setLooping：设置播放不循环
        mediaPlayer.isLooping = false
        //setOnPreparedListener：当播放资源异步加载准备成功后回调，这里设置了
        //播放开始声音
        mediaPlayer.setOnPreparedListener { mediaPlayer.start() }
        //准备音频资源,异步加载
        mediaPlayer.prepareAsync()

    }

    private val mediaPlayer by lazy { MediaPlayer() }

}
