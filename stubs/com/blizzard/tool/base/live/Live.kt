// Stand-in for the maker's base library (com.blizzard.tool, not served): its observable value, a MutableLiveData.
package com.blizzard.tool.base.live

import androidx.lifecycle.MutableLiveData

class Live<T> : MutableLiveData<T>()
