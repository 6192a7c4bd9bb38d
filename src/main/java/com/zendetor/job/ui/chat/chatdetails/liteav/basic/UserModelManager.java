package com.zendetor.job.ui.chat.chatdetails.liteav.basic;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Keeps the logged-in user's IM account (UserModel) in the app's preferences, so it outlives the
 * process. getUserModel never returns null: with nothing stored, every field is empty.
 */
public class UserModelManager {
    private static final String PREFS = "im_user_model";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_SIG = "userSig";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_USER_AVATAR = "userAvatar";

    /**
     * One shared instance, created on first use; getInstance is synchronized so two threads cannot
     * each create one.
     */
    private static UserModelManager sInstance;
    private UserModel mUserModel;

    private UserModelManager() {
    }

    public static synchronized UserModelManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserModelManager();
        }
        return sInstance;
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored account (read once, then kept in memory). */
    public synchronized UserModel getUserModel() {
        // The preferences are read only on the first call. Later calls return the same object, so
        // setting its fields directly is seen by every caller but is not written to the
        // preferences; only setUserModel persists.
        if (mUserModel == null) {
            SharedPreferences prefs = prefs();
            mUserModel = new UserModel(prefs.getString(KEY_USER_ID, ""), prefs.getString(KEY_USER_SIG, ""),
                    prefs.getString(KEY_USER_NAME, ""), prefs.getString(KEY_USER_AVATAR, ""));
        }
        return mUserModel;
    }

    /** Stores the account; a null model clears it. */
    public synchronized void setUserModel(UserModel model) {
        if (model == null) {
            clearUserModel();
            return;
        }
        // A copy is kept, so later changes to the caller's object reach neither the cache nor the
        // preferences. The copy also turns null fields into "".
        mUserModel = new UserModel(model.userId, model.userSig, model.userName, model.userAvatar);
        prefs().edit()
                .putString(KEY_USER_ID, mUserModel.userId)
                .putString(KEY_USER_SIG, mUserModel.userSig)
                .putString(KEY_USER_NAME, mUserModel.userName)
                .putString(KEY_USER_AVATAR, mUserModel.userAvatar)
                .apply();
    }

    /** Forgets the account, as on logout. */
    public synchronized void clearUserModel() {
        // An empty model rather than null, so getUserModel keeps returning an empty account
        // without reading the preferences again.
        mUserModel = new UserModel();
        // clear() empties the whole im_user_model file. apply() writes in the background, so the
        // in-memory model changes first.
        prefs().edit().clear().apply();
    }
}
