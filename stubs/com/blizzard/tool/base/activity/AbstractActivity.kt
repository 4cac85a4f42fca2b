// Stand-in for the maker's base library (com.blizzard.tool, not served): the base activity that the app's
// activities extend, with the members that they call and override.
package com.blizzard.tool.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter

abstract class AbstractActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    protected abstract fun inflateBinding(inflater: LayoutInflater): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
        observeData()
    }

    protected open fun initView() {}

    protected open fun initData() {}

    protected open fun observeData() {}
}
