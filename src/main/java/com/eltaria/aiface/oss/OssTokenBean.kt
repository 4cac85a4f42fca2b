package com.eltaria.aiface.oss

import androidx.annotation.Keep

/** The server's STS token for uploads to OSS: the credentials, when they expire, and where the objects go. */
@Keep
data class OssTokenBean(
    val accessKeyId: String = "",
    val accessKeySecret: String = "",
    val securityToken: String = "",
    val expiration: String = "",
    val endpoint: String = "",
    val bucket: String = "",
    val objectKey: String = ""
)
