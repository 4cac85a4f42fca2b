/*
 * Wraps the platform change listener with its own two-method interface. User drags are forwarded
 * through onProgressChanged, and a finished drag through onStopTrackingTouch. A setProgress call
 * from code also reports the value after the set.
 */
package com.eltaria.module_flash.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/** A SeekBar that reports each progress to its listener, the one set from code included. */
class FlashSeekbar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {

    interface SeekbarListener {
        /**
         * seekBar is nullable in the signature, but every call in this class passes this seekbar.
         */
        fun onProgressChanged(seekBar: FlashSeekbar?, progress: Int)
        fun onStopTrackingTouch()
    }

    /**
     * Null until setListener runs, so progress set before then reports nothing.
     */
    private var listener: SeekbarListener? = null

    fun setListener(listener: SeekbarListener) {
        this.listener = listener
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Changes not made by the user are skipped because setProgress reports them
                // itself; without this check a change from code would be reported twice.
                if (fromUser) listener.onProgressChanged(this@FlashSeekbar, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) = listener.onStopTrackingTouch()
        })
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // The value read back after the set is reported, so a clamped value is sent; for example,
        // setProgress(150) with max 100 reports 100.
        listener?.onProgressChanged(this, getProgress())
    }
}
