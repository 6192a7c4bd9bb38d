/*
 * Uploads one video at a time per instance. setAppId and setListener fill fields, then
 * publishVideo checks the param and file, sets busy and starts a named thread that runs upload.
 * upload sends a multipart POST with the signature, app id, user id and file, reads the backend's
 * JSON answer into a TXPublishResult, and posts it to the main looper. There busy is cleared and
 * the listener is told. Because busy is cleared only in that posted block, a second publishVideo
 * returns ERR_BUSY until the first result has been delivered.
 */
package com.zendetor.job.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendetor.job.net.NetConst;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a company video to the backend's video store ("api/vodUpload") with the signature the
 * backend gave (getVideoSignature), off the main thread, and reports the end to the listener.
 */
public class TXUGCPublish {
    /** publishVideo answers: started, no signature, no readable file, already uploading. */
    public static final int OK = 0;
    /**
     * publishVideo checks in this order: signature, then file, then busy, so a null param gives
     * ERR_NO_SIGNATURE even while an upload is running.
     */
    public static final int ERR_NO_SIGNATURE = 1;
    public static final int ERR_NO_FILE = 2;
    public static final int ERR_BUSY = 3;

    private final Context context;
    private final String userId;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Stays null until setAppId is called; upload then sends an empty app_id.
     */
    private String appId;
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private boolean busy;

    public TXUGCPublish(Context context, String userId) {
        // Prefers the application context, so the uploader does not keep an activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userId = userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppId(int appId) {
        this.appId = String.valueOf(appId);
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /** Starts the upload; returns OK when it started (the listener then hears its end). */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (param == null || TextUtils.isEmpty(param.signature)) {
            return ERR_NO_SIGNATURE;
        }
        File file = param.videoPath == null ? null : new File(param.videoPath);
        // A null path, a directory and a path that does not exist all give ERR_NO_FILE.
        if (file == null || !file.isFile()) {
            return ERR_NO_FILE;
        }
        if (busy) {
            return ERR_BUSY;
        }
        // Set before the thread starts, so a call right after this one already sees busy.
        busy = true;
        String signature = param.signature;
        new Thread(() -> upload(file, signature), "video-upload").start();
        return OK;
    }

    private void upload(File file, String signature) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        // Read before sending; it feeds the single progress report at the end.
        long total = file.length();
        try {
            // Only the read timeout is raised, to 60 seconds; connect and write keep OkHttp's
            // defaults.
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("signature", signature)
                    .addFormDataPart("app_id", appId == null ? "" : appId)
                    .addFormDataPart("user_id", userId == null ? "" : userId)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/*"), file))
                    .build();
            Request request = new Request.Builder().url(NetConst.getBaseUrl() + "api/vodUpload").post(body).build();
            try (Response response = client.newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                // A non-JSON body or a non-object throws a RuntimeException, which the catch below
                // records as a failure.
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                // Success needs both an HTTP 2xx status and a JSON code of 200; getAsString
                // accepts the code as a number or as a string.
                if (response.isSuccessful() && "200".equals(json.get("code").getAsString())) {
                    // If data is absent this is null and the next reads throw, which also counts
                    // as a failure.
                    JsonObject data = json.getAsJsonObject("data");
                    result.retCode = 0;
                    result.descMsg = "";
                    // A missing video_id or url gives "", not null.
                    result.videoId = data.has("video_id") ? data.get("video_id").getAsString() : "";
                    result.videoURL = data.has("url") ? data.get("url").getAsString() : "";
                } else {
                    result.retCode = -1;
                    result.descMsg = json.has("message") ? json.get("message").getAsString() : "upload failed";
                }
            }
        } catch (IOException | RuntimeException e) {
            result.retCode = -1;
            // String.valueOf turns an exception with no message into the text "null".
            result.descMsg = String.valueOf(e.getMessage());
        }
        main.post(() -> {
            // Cleared before the listener runs, so the listener may start another upload.
            busy = false;
            if (listener != null) {
                // There is only one progress report, sent afterwards: a 5,000,000-byte file
                // reports (5000000, 5000000) on success or (0, 5000000) on failure, then
                // completion.
                listener.onPublishProgress(result.retCode == 0 ? total : 0, total);
                listener.onPublishComplete(result);
            }
        });
    }
}
