// Stand-in for the log producer SDK (com.aliyun.sls.android.producer, not served): a small working replacement.
package com.aliyun.sls.android.producer;

/** Answers every send: its result code, a request id, an error message when it failed, and the log's bytes. */
public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
