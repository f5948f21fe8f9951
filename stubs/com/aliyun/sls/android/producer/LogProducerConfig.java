// Stand-in for the log producer SDK (com.aliyun.sls.android.producer, not served): a small working replacement.
package com.aliyun.sls.android.producer;

import android.content.Context;
import android.text.TextUtils;

/** The producer's settings; endpoint, project and logstore are required. */
public class LogProducerConfig {
    final String endpoint, project, logstore;
    String accessKeyId, accessKeySecret, securityToken;
    private String topic;
    private int packetLogBytes, packetLogCount, packetTimeout, maxBufferLimit, sendThreadCount;
    private int connectTimeoutSec, sendTimeoutSec, destroyFlusherWaitSec, destroySenderWaitSec;
    private int compressType, ntpTimeOffset, maxLogDelayTime, dropDelayLog, dropUnauthorizedLog;
    private int persistentForceFlush, persistentMaxFileCount, persistentMaxFileSize, persistentMaxLogCount;
    boolean callbackFromSenderThread;
    int persistent;
    String persistentFilePath;

    public LogProducerConfig(Context context, String endpoint, String project, String logstore,
                             String accessKeyId, String accessKeySecret, String securityToken)
            throws LogProducerException {
        if (TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(project) || TextUtils.isEmpty(logstore)) {
            throw new LogProducerException("endpoint, project and logstore must not be empty");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    /**
     * These values are only stored. The client here reads the topic, compress type,
     * drop-unauthorized flag and persistent flag and path, but no packet, buffer, thread, timeout
     * or file-limit setting, all of which the real producer applies.
     */
    public int getPacketLogBytes() { return packetLogBytes; }
    public void setPacketLogBytes(int value) { packetLogBytes = value; }
    public int getPacketLogCount() { return packetLogCount; }
    public void setPacketLogCount(int value) { packetLogCount = value; }
    public int getPacketTimeout() { return packetTimeout; }
    public void setPacketTimeout(int value) { packetTimeout = value; }
    public int getMaxBufferLimit() { return maxBufferLimit; }
    public void setMaxBufferLimit(int value) { maxBufferLimit = value; }
    public int getSendThreadCount() { return sendThreadCount; }
    public void setSendThreadCount(int value) { sendThreadCount = value; }
    public int getConnectTimeoutSec() { return connectTimeoutSec; }
    public void setConnectTimeoutSec(int value) { connectTimeoutSec = value; }
    public int getSendTimeoutSec() { return sendTimeoutSec; }
    public void setSendTimeoutSec(int value) { sendTimeoutSec = value; }
    public int getDestroyFlusherWaitSec() { return destroyFlusherWaitSec; }
    public void setDestroyFlusherWaitSec(int value) { destroyFlusherWaitSec = value; }
    public int getDestroySenderWaitSec() { return destroySenderWaitSec; }
    public void setDestroySenderWaitSec(int value) { destroySenderWaitSec = value; }
    public int getCompressType() { return compressType; }
    public void setCompressType(int value) { compressType = value; }
    public int getNtpTimeOffset() { return ntpTimeOffset; }
    public void setNtpTimeOffset(int value) { ntpTimeOffset = value; }
    public int getMaxLogDelayTime() { return maxLogDelayTime; }
    public void setMaxLogDelayTime(int value) { maxLogDelayTime = value; }
    public int getDropDelayLog() { return dropDelayLog; }
    public void setDropDelayLog(int value) { dropDelayLog = value; }
    public int getDropUnauthorizedLog() { return dropUnauthorizedLog; }
    public void setDropUnauthorizedLog(int value) { dropUnauthorizedLog = value; }
    public int getPersistentForceFlush() { return persistentForceFlush; }
    public void setPersistentForceFlush(int value) { persistentForceFlush = value; }
    public int getPersistentMaxFileCount() { return persistentMaxFileCount; }
    public void setPersistentMaxFileCount(int value) { persistentMaxFileCount = value; }

    public void setCallbackFromSenderThread(boolean value) { callbackFromSenderThread = value; }
    public void setPersistent(int value) { persistent = value; }
    public void setPersistentFilePath(String value) { persistentFilePath = value; }
    public void setPersistentMaxFileSize(int value) { persistentMaxFileSize = value; }
    public void setPersistentMaxLogCount(int value) { persistentMaxLogCount = value; }
}
