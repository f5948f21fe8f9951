/*
 * Bridges Dart method calls on the "velnemex_app_log" channel to one LFLog instance, which is
 * created when the plugin attaches to an engine. onMethodCall routes each call by its method name.
 * "init" collects the connection, key and topic arguments and passes them to initProducer, turning
 * a false result into an INIT_ERROR reply. "send" forwards a map of log fields, and
 * "updateAccessConfig" passes new keys to the existing config. Unknown names get notImplemented,
 * and detaching clears the handler.
 */
package com.example.velnemex_app_log

import android.os.Build

import com.example.velnemex_app_log.core.LFLog

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 * Exposes LFLog to Dart over the "velnemex_app_log" channel. "init" must be called before "send" or
 * "updateAccessConfig".
 */
class VelnemexAppLogPlugin: FlutterPlugin, MethodCallHandler {
  private lateinit var channel : MethodChannel
  private lateinit var lFLog: LFLog

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // The logger is built from the application context that the binding supplies, before the
    // channel exists, so no call can arrive while lFLog is still unset.
    lFLog = LFLog(flutterPluginBinding.applicationContext)
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "velnemex_app_log")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "getPlatformVersion" -> {
        result.success("Android ${Build.VERSION.RELEASE}")
      }
      "init" -> {
        //引入各种必要参数
        val endPoint: String? = call.argument("endpoint")
        // call.argument returns null for a missing key, and these nulls are passed on unchanged to
        // initProducer.
        val projectName: String? = call.argument("project")
        val logStoreName: String? = call.argument("logstore")
        val akId: String? = call.argument("accessKeyId")
        val akSecret: String? = call.argument("accessKeySecret")
        val akToken: String? = call.argument("accessKeyToken")
        val topic: String? = call.argument("topic")
        //主动调用一次自定义的初始化方法
        val initialized = lFLog.initProducer(
            endPoint,
            projectName,
            logStoreName,
            akId,
            akSecret,
            akToken,
            topic
        )
        // initProducer returns false only after catching a LogProducerException, so this is the
        // one path where Dart receives an error.
        if (initialized) result.success(null) else result.error("INIT_ERROR", "the log producer could not be set up", null)
      }
      "send" -> {
        val log: Any? = call.arguments
        // Arguments that are not a map are dropped; the call is still answered.
        if(log is Map<*, *>){
          //调用发送日志的方法
          lFLog.sendLog(log)
        }
        result.success(null)
      }
      "updateAccessConfig" -> {
        //更新临时accessKey
        val akId: String? = call.argument("accessKeyId")
        val akSecret: String? = call.argument("accessKeySecret")
        val akToken: String? = call.argument("accessKeyToken")
        //调用更新accessKey
        lFLog.updateAccessConfig(
          akId,
          akSecret,
          akToken
        )
        // The reply is sent right after the key reset and carries no value.
        result.success(null)
      }
      else -> {
        result.notImplemented()
      }
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Only the handler is removed; the channel and the LFLog instance are left as they are.
    channel.setMethodCallHandler(null)
  }
}
