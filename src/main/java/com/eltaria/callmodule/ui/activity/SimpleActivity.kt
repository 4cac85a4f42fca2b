/*
 * Base activity that ties a MainScope coroutine scope to the activity's lifetime and hands view
 * setup to subclasses through initView, which runs inside onCreate. Coroutines launched from the
 * activity use this scope and are cancelled in onDestroy.
 */
package com.eltaria.callmodule.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * 简单Activity基类
 * 提供基础的View Binding和协程作用域支持
 *
 * @param T View Binding类型
 * @param layoutResId 布局资源ID
 */
abstract class SimpleActivity<T : ViewBinding>(@JvmField @LayoutRes val layoutResId: Int)
    : AppCompatActivity(), CoroutineScope {

    /** 协程作用域 */
    @JvmField
    val coroutineScope = MainScope()
    /**
     * Delegating to coroutineScope makes launch calls on the activity run in the MainScope
     * context.
     */
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    /** View Binding实例 */
    lateinit var binding: T

    /**
     * 生命周期：创建Activity
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, and savedInstanceState is passed on so subclasses can restore
        // state.
        initView(savedInstanceState)
    }

    /**
     * 初始化视图
     * 子类实现此方法来初始化视图
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 生命周期：销毁Activity
     * 取消协程作用域
     */
    override fun onDestroy() {
        // Cancels the scope and all of its child jobs before the activity is torn down.
        cancel()
        super.onDestroy()
    }
}
