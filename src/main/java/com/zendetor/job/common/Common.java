package com.zendetor.job.common;

/** Values the screens share. */
public final class Common {
    private Common() {
    }

    /** The automatic refresh periods a company can set for a job, in hours (0 turns it off). */
    public static final int[] AUTO_REFRESH_TIME = {0, 1, 2, 4, 6, 12, 24};

    /** The labels of AUTO_REFRESH_TIME, index for index. */
    public static final String[] AUTO_REFRESH_TIME_CONTENT = {"不自动刷新", "每1小时刷新", "每2小时刷新",
            "每4小时刷新", "每6小时刷新", "每12小时刷新", "每24小时刷新"};

    /** Set when a new chat message arrived that the messages tab has not shown yet. */
    public static boolean isNewMessage;
}
