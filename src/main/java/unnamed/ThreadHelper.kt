package unnamed

import com.blankj.utilcode.util.ThreadUtils

/** Runs work on the main thread: blankj's ThreadUtils. */
typealias ThreadHelper = ThreadUtils
