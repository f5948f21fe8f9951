// Stand-in for the log producer SDK (com.aliyun.sls.android.producer, not served): a small working replacement.
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
