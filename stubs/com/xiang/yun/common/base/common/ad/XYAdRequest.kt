// Stand-in for the maker's ad SDK (com.xiang.yun, not served): the request for one ad position.
package com.xiang.yun.common.base.common.ad

class XYAdRequest(val position: String)
