package com.zendetor.job.utils;

import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.UserInfoBean;

/**
 * Access to the data saved for the logged-in user.
 */
public class DataUtils {

    /**
     * The saved user (see SystemConst), or an empty UserInfoBean when nobody is saved.
     */
    public static UserInfoBean getUserInfo() {
        UserInfoBean userInfo = SystemConst.getUserInfoBean();
        // Never null. The empty bean is created fresh on each call and is not saved, so changes to
        // it are lost.
        return userInfo != null ? userInfo : new UserInfoBean();
    }
}
