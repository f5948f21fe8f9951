// Stand-in for the log producer SDK (com.aliyun.sls.android.producer, not served): a small working replacement.
package com.aliyun.sls.android.producer;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.Deflater;

/**
 * Stands in for the log service: each log is written as one line to the persistent file and sent at
 * once. A send without an access key id and secret is answered unauthorized; unless the config drops
 * such logs, they are kept and go out with the next send that holds credentials.
 */
public class LogProducerClient {
    public static final int RESULT_OK = 0;
    public static final int RESULT_UNAUTHORIZED = 401;

    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final List<String> unsent = new ArrayList<>();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public void addLog(Log log) {
        JSONObject line = new JSONObject(log.contents);
        try {
            line.put("__topic__", config.getTopic());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        if (config.persistent == 1 && config.persistentFilePath != null) {
            try (FileWriter writer = new FileWriter(config.persistentFilePath, StandardCharsets.UTF_8, true)) {
                writer.write(line + "\n");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        unsent.add(line.toString());
        // Each addLog sends every kept log at once on the caller's thread, ignoring packet size,
        // count and timeout. The real producer batches logs and sends them from its own threads.
        send();
    }

    /** No sender thread runs here, so there is nothing to stop; what was written stays in the persistent file. */
    public void destroyLogProducer() {
    }

    private void send() {
        boolean authorized = !TextUtils.isEmpty(config.accessKeyId) && !TextUtils.isEmpty(config.accessKeySecret);
        for (String line : new ArrayList<>(unsent)) {
            byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
            int compressed = config.getCompressType() == 0 ? bytes.length : deflatedSize(bytes);
            String requestId = UUID.randomUUID().toString();
            if (authorized || config.getDropUnauthorizedLog() != 0) {
                unsent.remove(line);
            }
            if (authorized) {
                callback.onCall(RESULT_OK, requestId, null, bytes.length, compressed);
            } else {
                callback.onCall(RESULT_UNAUTHORIZED, requestId, "unauthorized: no access key", bytes.length, compressed);
            }
        }
    }

    private static int deflatedSize(byte[] bytes) {
        Deflater deflater = new Deflater();
        deflater.setInput(bytes);
        deflater.finish();
        byte[] buffer = new byte[bytes.length + 64];
        int size = deflater.deflate(buffer);
        deflater.end();
        return size;
    }
}
