/*
 * Bridges Flutter method-channel calls to the LocationOpenApi library. onMethodCall picks a
 * handler by method name, and each handler takes string fields and a shipping-note list from the
 * call's argument map and passes them, with the current activity, to the matching LocationOpenApi
 * call. Every listener callback goes to handleResult, which turns any returned ShippingNoteInfo
 * objects into maps and answers the channel with one success reply. The library is initialised
 * once, when the handler is constructed, and the activity is shared mutable state that is set from
 * outside through setActivity.
 */
package com.velnemex.driver_location

import android.app.Activity
import android.app.Application
import android.content.Context

import com.hdgq.locationlib.LocationOpenApi
import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.hdgq.locationlib.listener.OnResultListener
import com.hdgq.locationlib.listener.OnSendResultListener

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class MethodCallHandlerImpl(applicationContext: Context) : MethodChannel.MethodCallHandler {
  /**
   * Null until setActivity is called. Every handler forwards this value unchanged, so a call that
   * arrives while it is null hands LocationOpenApi a null activity.
   */
  private var activity: Activity? = null

  init {
    // The cast works only when the supplied context is an Application instance; any other Context
    // makes construction throw ClassCastException.
    LocationOpenApi.init(applicationContext as Application)
  }

  fun setActivity(activity: Activity?) {
    this.activity = activity
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    // Any name outside the six handled ones gets notImplemented, so the caller sees a
    // missing-method error rather than a result map.
    when (call.method) {
      "auth" -> auth(call, result)
      "send" -> send(call, result)
      "stop" -> stop(call, result)
      "pause" -> pause(call, result)
      "start" -> start(call, result)
      "restart" -> restart(call, result)
      else -> result.notImplemented()
    }
  }

  private fun handleResult(
    shippingNoteInfos: List<ShippingNoteInfo>?,
    errorCode: String?,
    errorMsg: String?,
    result: MethodChannel.Result
  ) {
    // Failures are reported through success, not result.error, so the caller must check errorCode.
    // All three keys are always present: for example, a failed pause yields shippingNoteInfos null
    // plus the library's code and message, while a successful call yields the notes with both
    // error keys null.
    val resultMap = hashMapOf<String, Any?>()
    // A null list stays null rather than becoming empty; otherwise each note becomes a map through
    // ConvertUtil.
    resultMap["shippingNoteInfos"] = shippingNoteInfos?.map { shippingNoteInfo ->
      ConvertUtil.shippingNoteInfoToMap(shippingNoteInfo)
    }?.toMutableList()
    resultMap["errorCode"] = errorCode
    resultMap["errorMsg"] = errorMsg
    result.success(resultMap)
  }

  private fun auth(call: MethodCall, result: MethodChannel.Result) {
    // The call must carry a map. With no arguments the !! throws, and a missing or non-string key
    // makes its as String cast throw. Both happen before LocationOpenApi is reached, and no reply
    // is sent.
    val arguments = call.arguments<HashMap<*, *>>()!!
    LocationOpenApi.auth(
      this.activity,
      arguments["appId"] as String,
      arguments["appSecurity"] as String,
      arguments["enterpriseSenderCode"] as String,
      arguments["environment"] as String,
      object : OnResultListener {
        override fun onSuccess(shippingNoteInfos: MutableList<ShippingNoteInfo>?) {
          handleResult(shippingNoteInfos, null, null, result)
        }

        override fun onFailure(errorCode: String?, errorMsg: String?) {
          handleResult(null, errorCode, errorMsg, result)
        }
      }
    )
  }

  private fun start(call: MethodCall, result: MethodChannel.Result) {
    val arguments = call.arguments<HashMap<*, *>>()!!
    LocationOpenApi.start(
      this.activity,
      arguments["vehicleNumber"] as String,
      arguments["driverName"] as String,
      arguments["remark"] as String,
      ConvertUtil.fromShippingNoteInfo(arguments["shippingNoteInfos"]),
      object : OnResultListener {
        override fun onSuccess(shippingNoteInfos: MutableList<ShippingNoteInfo>?) {
          handleResult(shippingNoteInfos, null, null, result)
        }

        override fun onFailure(errorCode: String?, errorMsg: String?) {
          handleResult(null, errorCode, errorMsg, result)
        }
      }
    )
  }

  private fun send(call: MethodCall, result: MethodChannel.Result) {
    val arguments = call.arguments<HashMap<*, *>>()!!
    LocationOpenApi.send(
      this.activity,
      arguments["vehicleNumber"] as String,
      arguments["driverName"] as String,
      arguments["remark"] as String,
      ConvertUtil.fromShippingNoteInfo(arguments["shippingNoteInfos"]),
      object : OnSendResultListener {
        override fun onSuccess(shippingNoteInfos: MutableList<ShippingNoteInfo>?) {
          handleResult(shippingNoteInfos, null, null, result)
        }

        // Unlike the failure paths of the other handlers, send's failure still carries a note
        // list, so its reply can hold notes and an error together.
        override fun onFailure(
          errorCode: String?,
          errorMsg: String?,
          shippingNoteInfos: MutableList<ShippingNoteInfo>?
        ) {
          handleResult(shippingNoteInfos, errorCode, errorMsg, result)
        }
      }
    )
  }

  private fun pause(call: MethodCall, result: MethodChannel.Result) {
    val arguments = call.arguments<HashMap<*, *>>()!!
    LocationOpenApi.pause(
      this.activity,
      arguments["vehicleNumber"] as String,
      arguments["driverName"] as String,
      arguments["remark"] as String,
      ConvertUtil.fromShippingNoteInfo(arguments["shippingNoteInfos"]),
      object : OnResultListener {
        override fun onSuccess(shippingNoteInfos: MutableList<ShippingNoteInfo>?) {
          handleResult(shippingNoteInfos, null, null, result)
        }

        override fun onFailure(errorCode: String?, errorMsg: String?) {
          handleResult(null, errorCode, errorMsg, result)
        }
      }
    )
  }

  private fun restart(call: MethodCall, result: MethodChannel.Result) {
    val arguments = call.arguments<HashMap<*, *>>()!!
    LocationOpenApi.restart(
      this.activity,
      arguments["vehicleNumber"] as String,
      arguments["driverName"] as String,
      arguments["remark"] as String,
      ConvertUtil.fromShippingNoteInfo(arguments["shippingNoteInfos"]),
      object : OnResultListener {
        override fun onSuccess(shippingNoteInfos: MutableList<ShippingNoteInfo>?) {
          handleResult(shippingNoteInfos, null, null, result)
        }

        override fun onFailure(errorCode: String?, errorMsg: String?) {
          handleResult(null, errorCode, errorMsg, result)
        }
      }
    )
  }

  private fun stop(call: MethodCall, result: MethodChannel.Result) {
    val arguments = call.arguments<HashMap<*, *>>()!!
    LocationOpenApi.stop(
      this.activity,
      arguments["vehicleNumber"] as String,
      arguments["driverName"] as String,
      arguments["remark"] as String,
      ConvertUtil.fromShippingNoteInfo(arguments["shippingNoteInfos"]),
      object : OnResultListener {
        override fun onSuccess(shippingNoteInfos: MutableList<ShippingNoteInfo>?) {
          handleResult(shippingNoteInfos, null, null, result)
        }

        override fun onFailure(errorCode: String?, errorMsg: String?) {
          handleResult(null, errorCode, errorMsg, result)
        }
      }
    )
  }
}
