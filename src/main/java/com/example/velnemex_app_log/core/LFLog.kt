package com.example.velnemex_app_log.core

import android.content.Context
import android.util.Log

import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerException

import io.flutter.util.PathUtils

import java.io.File

/**
 * initProducer must run first. Otherwise sendLog fails on the null client and updateAccessConfig
 * fails on the uninitialized config.
 */
class LFLog(
    private val context: Context,
) {
    //定义一个有关logProducerConfig的引用
    private lateinit var config: LogProducerConfig

    //定义一个sls日志服务的所必须的引用
    private var client: LogProducerClient? =null

    /**
     * 初始化producer
     */
    fun initProducer(
        endpoint: String?,
        project: String?,
        logstore: String?,
        accessKeyId: String?,
        accessKeySecret: String?,
        accessKeyToken: String?,
        topic: String?
    ): Boolean {
        // A LogProducerException is printed and false returned. The client then stays null, or keeps
        // any earlier client, so later sends are not stopped here.
        try {
            //一些基础的配置
            config = LogProducerConfig(
                context,
                endpoint,
                project,
                logstore,
                accessKeyId,
                accessKeySecret,
                accessKeyToken
            )
            //重要配置
            config.topic = topic
            // 1024 * 1024 = 1 MiB per packet.
            config.packetLogBytes = 1024 * 1024 //单次上传的日志包大小
            config.packetLogCount = 1024 //单次上传的日志条数
            config.packetTimeout = 3000 //单次上传的超时时间 ms
            // 64 * 1024 * 1024 = 64 MiB.
            config.maxBufferLimit = 64 * 1024 * 1024 //日志缓存最大大小
            config.sendThreadCount = 1 //发送线程数
            config.connectTimeoutSec = 30 //连接超时时间 s
            config.sendTimeoutSec = 30 //发送超时时间 s
            config.destroyFlusherWaitSec = 1 //flusher线程等待时间 s
            config.destroySenderWaitSec = 1 //sender线程等待时间 s
            config.compressType = 1 //日志压缩方式
            config.ntpTimeOffset = 0 //ntp的时间偏移 s

            //日志传输控制相关
            config.maxLogDelayTime = 24 * 7 * 3600 //日志未发送的最大保存时间 s
            // The max delay set above is 24 * 7 * 3600 = 604800 s, which is one week.
            config.dropDelayLog = 1 //是否丢弃过期日志 打开开关
            config.dropUnauthorizedLog = 0 //是否丢弃未经授权的日志 关闭开关

            //回调相关
            config.setCallbackFromSenderThread(false) //发送线程回调开关

            //磁盘缓存相关
            config.setPersistent(1)
            // The path is the app files dir plus the separator plus "lafeng_log.dat", for example
            // ".../files/lafeng_log.dat".
            config.setPersistentFilePath(
                PathUtils.getFilesDir(context)
                    .toString() + String.format("%slafeng_log.dat", File.separator)
            )
            config.persistentForceFlush = 0 //是否持续刷新磁盘 关闭开关
            config.persistentMaxFileCount = 10 //持久化日志文件最大数量
            // With a max of 10 files, this allows up to 10 files of 1 MiB each.
            config.setPersistentMaxFileSize(1024 * 1024) //单个持久化文件的最大大小
            config.setPersistentMaxLogCount(64 * 1024) //控制持久性缓存中的最大日志数量

            //设置回调
            val callback = LogProducerCallback { resultCode, reqId, errorMessage, logBytes, compressedBytes ->
                Log.e(
                    TAG,
                    String.format(
                        "resultCode: %d, reqId: %s, errorMessage: %s, logBytes: %d, compressedBytes: %d",
                        resultCode, reqId, errorMessage, logBytes, compressedBytes
                    )
                )
            }

            //生成一个client
            // A client from an earlier init is stopped before the new one takes its place.
            client?.destroyLogProducer()
            client = LogProducerClient(config, callback)
            return true
        } catch (e: LogProducerException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 发送日志
     */
    fun sendLog(map: Map<*, *>) {
        val log = oneLog(map)
        // Throws if initProducer never created a client.
        client!!.addLog(log)
    }

    /**
     * 构造一个日志
     */
    private fun oneLog(data: Map<*, *>): com.aliyun.sls.android.producer.Log {
        val log = com.aliyun.sls.android.producer.Log()
        for ((key1, value1) in data) {
            // Every key and value must be a non-null String. Numbers, nested maps or nulls make
            // the cast throw.
            val key = key1 as String
            val value = value1 as String
            log.putContent(key, value)
        }
        return log
    }

    /**
     * 更新accessKey
     */
    fun updateAccessConfig(accessKeyId: String?, accessKeySecret: String?, accessKeyToken: String?) {
        // Only the credentials in config are replaced, and config must already exist from
        // initProducer.
        config.resetSecurityToken(
            accessKeyId,
            accessKeySecret,
            accessKeyToken
        )
    }

    companion object {
        const val TAG = "LFLog"
    }
}
