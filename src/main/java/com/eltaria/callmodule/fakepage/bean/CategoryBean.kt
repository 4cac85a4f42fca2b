package com.eltaria.callmodule.fakepage.bean

import androidx.annotation.Keep

/**
 * 分类对象
 *
 * @property id 分类ID
 * @property name 分类名称
 * @property orders 排序值
 * @property type 分类类型
 * @property desc 分类描述
 * @property backgroundUrl 分类背景图片
 * @property introduce 分类介绍
 */
@Keep
data class CategoryBean(
    var id: Int = 0,
    var name: String = "",
    var orders: Int = 0,
    var type: Int = 0,
    var desc: String = "",
    var backgroundUrl: String = "",
    var introduce: String = ""
)
