// Stand-in for the XY ad SDK (not served): a handle of an ad request, which loads no ad.
package com.xiang.yun.major.adcore.core

class XYAdHandler {
    fun destroy() {}
}
