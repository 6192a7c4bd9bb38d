package com.zendetor.job.videoupload;

/** The video upload's parameter, result and listener types. */
public class TXUGCPublishTypeDef {

    /**
     * Not instantiable; the class only holds the nested types.
     */
    private TXUGCPublishTypeDef() {
    }

    /** What to upload: the signature the backend gave and the local video file's path. */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
    }

    /** How an upload ended: retCode 0 on success, else descMsg tells why; videoId/videoURL on success. */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        /**
         * Set to an empty string when the response had no video_id; videoURL works the same way
         * for url.
         */
        public String videoId;
        public String videoURL;
    }

    /** Told of an upload's progress and its end, on the main thread. */
    public interface ITXVideoPublishListener {
        /**
         * TXUGCPublish calls this once, just before onPublishComplete, not while the bytes are
         * being sent.
         */
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
