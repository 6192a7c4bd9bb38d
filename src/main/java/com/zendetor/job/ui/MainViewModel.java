package com.zendetor.job.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zendetor.job.base.Resource;
import com.zendetor.job.base.ResponModel;
import com.zendetor.job.bean.ConfigBean;
import android.text.TextUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.base.CountDownLiveData;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.CaptchaBean;
import com.zendetor.job.bean.ChangePswBean;
import com.zendetor.job.bean.ExistPhoneBean;
import com.zendetor.job.bean.LoginEvent;
import com.zendetor.job.bean.PicVerifyBean;
import com.zendetor.job.bean.RegisterBean;
import com.zendetor.job.bean.UserInfoBean;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import com.zendetor.job.net.ApiClient;
import com.zendetor.job.net.ApiService;
import com.zendetor.job.net.NetConst;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the screens' requests through the one service; each answer lands in its LiveData as a
 * Resource.
 */
public class MainViewModel extends ViewModel {
    private final MutableLiveData<Resource<ConfigBean>> configLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> loginLogLiveData = new MutableLiveData<>();

    /**
     * Fetched on every call, not kept in a field.
     */
    private static ApiService api() {
        return ApiClient.get();
    }

    /** The form fields of a request, given as name, value pairs; null values are left out. */
    static Map<String, String> fields(Object... nameValues) {
        Map<String, String> map = new HashMap<>();
        // Steps through name, value pairs. A trailing name without a value is ignored. For
        // example, fields("page", 1, "keyword", null, "x") gives {page=1}.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            // A null value leaves the field out, so the server sees it absent. An empty string is
            // still sent. A repeated name keeps its last value.
            if (nameValues[i + 1] != null) {
                // Numbers become their digits, 1 gives "1". Callers pass flags as 1 or 0, never as
                // booleans.
                map.put(String.valueOf(nameValues[i]), String.valueOf(nameValues[i + 1]));
            }
        }
        return map;
    }

    /** The site a list asks for: the one its filter chose, else the site picked (SystemConst), if any. */
    private static String site(String chosen) {
        int picked = com.zendetor.job.base.SystemConst.getSiteId();
        // Examples, with site 12 picked: site(null) gives "12", site("") gives "12", site("5")
        // gives "5". With no site picked (0), null stays null and is left out, while "" is sent
        // empty.
        return TextUtils.isEmpty(chosen) && picked != 0 ? String.valueOf(picked) : chosen;
    }

    /** The requests on the way; cancel() and the end of the screen drop them. */
    private final io.reactivex.disposables.CompositeDisposable requests = new io.reactivex.disposables.CompositeDisposable();

    /** As request, with the answer's Resource tagged (e.g. with the purpose the screen asked for). */
    private <T> void request(Observable<ResponModel<T>> call, MutableLiveData<Resource<T>> liveData, String tag) {
        // Each call gets its own intermediate LiveData, so a tag never lands on the answer of
        // another call sharing liveData.
        MutableLiveData<Resource<T>> tagged = new MutableLiveData<>();
        tagged.observeForever(resource -> {
            // The tag is set on the Resource before the screen's LiveData gets it, so observers
            // read both together.
            resource.tag = tag;
            liveData.setValue(resource);
        });
        request(call, tagged);
    }

    private <T> void request(Observable<ResponModel<T>> call, MutableLiveData<Resource<T>> liveData) {
        // The call runs on the io scheduler and is delivered on the main thread, where
        // LiveData.setValue must be called. A thrown error (network, parsing) becomes
        // Resource.error, and nothing is thrown to the caller.
        requests.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // An error code wins over the code field. Such an answer is a failure whatever
                    // its code says.
                    if (model.getErrorCode() != null) {
                        liveData.setValue(Resource.failure(model.getErrorCode(), model.getErrorMsg()));
                    } else if (NetConst.SUCCESS_CODE.equals(model.getCode())) {
                        liveData.setValue(Resource.success(model.getData(), model.getMessage()));
                    } else {
                        liveData.setValue(Resource.failure(model.getCode(), model.getMessage(), model.getData()));
                    }
                }, throwable -> liveData.setValue(Resource.error(throwable))));
    }

    public MutableLiveData<Resource<ConfigBean>> getConfigLiveData() {
        return configLiveData;
    }

    public void getConfig() {
        request(api().getConfig(fields()), configLiveData);
    }

    public void loginLog() {
        request(api().loginLog(fields()), loginLogLiveData);
    }

    // ---- Login, register and account changes ----
    private final MutableLiveData<Resource<PicVerifyBean>> picVerifyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<ExistPhoneBean>> existPhoneLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<CaptchaBean>> captchaLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> smsCodeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<UserInfoBean>> loginLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<UserInfoBean>> loginByWechatLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<UserInfoBean>> bindWechatByCodeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<UserInfoBean>> bindWechatByPasswordLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<UserInfoBean>> bindWechatByTokenLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<RegisterBean>> registerLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<RegisterBean>> registerCompanyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> completeInformationLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> checkNameExistLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> changeUserNameLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> verifySmsCodeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> changeUserPhoneLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> changeResumePhoneLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<ChangePswBean>> changePswLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<ChangePswBean>> resetPswLiveData = new MutableLiveData<>();

    /** The SMS send buttons' countdown; countDown starts it on this model's scope. */
    public final CountDownLiveData mCountDownLivaData = new CountDownLiveData();
    /**
     * The countdown's scope runs on the IO dispatcher and belongs to this model.
     */
    private final CoroutineScope countDownScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    public MutableLiveData<Resource<PicVerifyBean>> getPicVerifyLiveData() {
        return picVerifyLiveData;
    }

    /** A new picture code of codeLen characters. */
    public void getPicVerify(int codeLen) {
        request(api().getPicVerify(fields("code_len", codeLen)), picVerifyLiveData);
    }

    public MutableLiveData<Resource<ExistPhoneBean>> getExistPhoneLiveData() {
        return existPhoneLiveData;
    }

    public void getExistPhone(String phone) {
        request(api().getExistPhone(fields("phone", phone)), existPhoneLiveData);
    }

    /** Whether the phone already has an account of the type (person 1, company 2). */
    public void getExistPhone(String phone, int type) {
        // The one-argument form leaves type out and shares this LiveData, so the answer does not
        // show which form asked.
        request(api().getExistPhone(fields("phone", phone, "type", type)), existPhoneLiveData);
    }

    public MutableLiveData<Resource<CaptchaBean>> getCaptchaLiveData() {
        return captchaLiveData;
    }

    /** The captcha token for the SMS request, issued once the picture code checks out. */
    public void getCaptcha() {
        // Every getCaptcha form answers into captchaLiveData. Fields a form does not take are left
        // out, not sent empty.
        request(api().getCaptcha(fields()), captchaLiveData);
    }

    public void getCaptcha(String scene) {
        request(api().getCaptcha(fields("scene", scene)), captchaLiveData);
    }

    public void getCaptcha(String phone, int phoneLength) {
        request(api().getCaptcha(fields("phone", phone, "phone_length", phoneLength)), captchaLiveData);
    }

    public void getCaptcha(String phone, int codeType, String picCode, String verifyId) {
        request(api().getCaptcha(fields("phone", phone, "code_type", codeType, "pic_code", picCode, "verify_id", verifyId)), captchaLiveData);
    }

    public MutableLiveData<Resource<String>> getSmsCodeLiveData() {
        return smsCodeLiveData;
    }

    /** Sends an SMS code of the type (81 login, 82 register, 83 reset, ...) to the phone. */
    public void sendSmsCode(String phone, String captcha, int codeLen, int codeType) {
        request(api().sendSmsCode(fields("phone", phone, "captcha", captcha, "code_len", codeLen, "code_type", codeType)), smsCodeLiveData);
    }

    public CountDownLiveData getCountDownLivaData() {
        return mCountDownLivaData;
    }

    /** Counts down the 60 seconds before a new SMS code may be asked for. */
    public void countDown() {
        // A fresh SMS code may be asked for only after 60 seconds.
        countDown(60);
    }

    public void countDown(int seconds) {
        // The count runs in countDownScope, and onCleared cancels it.
        mCountDownLivaData.countDownCoroutines(seconds, countDownScope);
    }

    public MutableLiveData<Resource<UserInfoBean>> getLoginLiveData() {
        return loginLiveData;
    }

    public void phoneLogin(String phone, String code) {
        request(api().phoneLogin(fields("phone", phone, "code", code)), loginLiveData);
    }

    public void pswLogin(String account, String password) {
        request(api().pswLogin(fields("account", account, "password", password)), loginLiveData);
    }

    /** Signs in again as the user, after a phone was bound to the account. */
    public void loginByUserId(String userId) {
        request(api().loginByUserId(fields("user_id", userId)), loginLiveData);
    }

    public MutableLiveData<Resource<UserInfoBean>> getLoginByWechatLiveData() {
        return loginByWechatLiveData;
    }

    public void loginByWechat(String unionid, String openid) {
        request(api().loginByWechat(fields("unionid", unionid, "openid", openid)), loginByWechatLiveData);
    }

    private final MutableLiveData<Resource<UserInfoBean>> oneKeyLoginLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<UserInfoBean>> getOneKeyLoginLiveData() {
        return oneKeyLoginLiveData;
    }

    /** Signs in with the token of the carrier's one-key login (OneKeyActivity). */
    public void oneKeyLogin(String token) {
        request(api().oneKeyLogin(fields("token", token)), oneKeyLoginLiveData);
    }

    private final MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.CityBean>>> cityBeanLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.CityBean>>> getCityBeanLiveData() {
        return cityBeanLiveData;
    }

    /** The region tree: provinces, their cities and districts (the old map screens' city picker). */
    public void getCity() {
        request(api().getCity(fields()), cityBeanLiveData);
    }

    public MutableLiveData<Resource<UserInfoBean>> getBindWechatByCodeLiveData() {
        return bindWechatByCodeLiveData;
    }

    public void bindWechatByCode(String phone, String code, String unionid, String openid, String headimgurl) {
        request(api().bindWechatByCode(fields("phone", phone, "code", code, "unionid", unionid, "openid", openid, "headimgurl", headimgurl)), bindWechatByCodeLiveData);
    }

    public MutableLiveData<Resource<UserInfoBean>> getBindWechatByPasswordLiveData() {
        return bindWechatByPasswordLiveData;
    }

    public void bindWechatByPassword(String account, String password, String unionid, String openid, String headimgurl) {
        request(api().bindWechatByPassword(fields("account", account, "password", password, "unionid", unionid, "openid", openid, "headimgurl", headimgurl)), bindWechatByPasswordLiveData);
    }

    public MutableLiveData<Resource<UserInfoBean>> getBindWechatByTokenLiveData() {
        return bindWechatByTokenLiveData;
    }

    /** Binds the WeChat user to the signed-in account. */
    public void bindWechatByToken(String unionid, String openid, String headimgurl) {
        request(api().bindWechatByToken(fields("unionid", unionid, "openid", openid, "headimgurl", headimgurl)), bindWechatByTokenLiveData);
    }

    public MutableLiveData<Resource<RegisterBean>> getRegisterLiveData() {
        return registerLiveData;
    }

    public void register(String username, String phone, String code, int type) {
        request(api().register(fields("username", username, "phone", phone, "code", code, "type", type)), registerLiveData);
    }

    public MutableLiveData<Resource<RegisterBean>> getRegisterCompanyLiveData() {
        return registerCompanyLiveData;
    }

    public void registerCompany(String username, String companyName, String phone, String code) {
        request(api().registerCompany(fields("username", username, "company_name", companyName, "phone", phone, "code", code)), registerCompanyLiveData);
    }

    /** Signs in as the newly registered account, then loads its user into the user-info LiveData. */
    public void setUserBasic(RegisterBean data) {
        // Clears the followed categories kept on the device before the new token is stored.
        SystemConst.setLocalSubareaIds(null);
        // The token is set before getUserInfo is asked for. The user's answer lands in
        // userInfoLiveData, and no LoginEvent is posted here.
        SystemConst.setToken(data.getToken());
        SystemConst.setUserId(String.valueOf(data.getId()));
        SystemConst.setIsCompany(data.getType());
        SystemConst.setPid(data.getPid());
        getUserInfo();
    }

    /** Keeps the signed-in user and tells the screens of the login. */
    public void setUserInfo(UserInfoBean data) {
        // An answer without a token keeps the token already stored.
        if (!TextUtils.isEmpty(data.getToken())) {
            SystemConst.setToken(data.getToken());
        }
        SystemConst.setUserId(String.valueOf(data.getId()));
        SystemConst.setIsCompany(data.getType());
        SystemConst.setPid(data.getPid());
        SystemConst.setUserInfoBean(data);
        // Signing in counts as agreeing to the privacy agreement.
        SystemConst.setAgreePrivacyAgreement(true);
        // Posted last, after everything is stored, so listeners (MainActivity reloads its tab and
        // syncs chat) read the new user.
        LiveEventBus.get(LoginEvent.class).post(new LoginEvent());
    }

    public MutableLiveData<Resource<Object>> getCompleteInformationLiveData() {
        return completeInformationLiveData;
    }

    /** The company contact's details after registering. */
    public void completeInformation(String clientId, int platformUserId, String realName, String position, String email) {
        request(api().completeInformation(fields("client_id", clientId, "platform_user_id", platformUserId, "real_name", realName, "position", position, "email", email)), completeInformationLiveData);
    }

    /** Answers no data when nobody has the name yet. */
    public MutableLiveData<Resource<Object>> getCheckNameExistLiveData() {
        return checkNameExistLiveData;
    }

    public void checkNameExist(String username) {
        request(api().checkNameExist(fields("username", username)), checkNameExistLiveData);
    }

    public MutableLiveData<Resource<Object>> getChangeUserNameLiveData() {
        return changeUserNameLiveData;
    }

    public void changeUserName(String phone, String code, String username) {
        request(api().changeUserName(fields("phone", phone, "code", code, "username", username)), changeUserNameLiveData);
    }

    public MutableLiveData<Resource<Object>> getVerifySmsCodeLiveData() {
        return verifySmsCodeLiveData;
    }

    public void verifySmsCode(String phone, String code) {
        request(api().verifySmsCode(fields("phone", phone, "code", code)), verifySmsCodeLiveData);
    }

    /** Answers the user id when a first phone is bound, the new phone when the phone is changed. */
    public MutableLiveData<Resource<String>> getChangeUserPhoneLiveData() {
        return changeUserPhoneLiveData;
    }

    public void changeUserPhone(String phone) {
        request(api().changeUserPhone(fields("phone", phone)), changeUserPhoneLiveData);
    }

    public MutableLiveData<Resource<Object>> getChangeResumePhoneLiveData() {
        return changeResumePhoneLiveData;
    }

    public void changeResumePhone(String phone) {
        request(api().changeResumePhone(fields("phone", phone)), changeResumePhoneLiveData);
    }

    public MutableLiveData<Resource<ChangePswBean>> getChangePswLiveData() {
        return changePswLiveData;
    }

    public void changePsw(String phone, String code, String password) {
        request(api().changePsw(fields("phone", phone, "code", code, "password", password)), changePswLiveData);
    }

    public MutableLiveData<Resource<ChangePswBean>> getRestPswLiveData() {
        return resetPswLiveData;
    }

    public void resetPsw(String phone, String code, String password) {
        request(api().resetPsw(fields("phone", phone, "code", code, "password", password)), resetPswLiveData);
    }

    private final MutableLiveData<Resource<UserInfoBean>> userInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<UserInfoBean>> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    /** The signed-in user. */
    public void getUserInfo() {
        request(api().getUserInfo(fields()), userInfoLiveData);
    }

    @Override
    protected void onCleared() {
        // Stops the SMS countdown. Clearing requests means no answer reaches the LiveData of a
        // screen that has ended.
        mCountDownLivaData.cancel();
        requests.clear();
        super.onCleared();
    }

    // ---- Company detail ----
    private final MutableLiveData<Resource<com.zendetor.job.bean.CompanyDetailBean>> companyDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.JobBean>> companyJobListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.BannerBean>> bannerLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CheckSubscribeCompanyBean>> checkSubscribeCompanyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> subscribeCompanyResultLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.IMUserIdBean>> imUserIdLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<com.zendetor.job.bean.CompanyDetailBean>> getCompanyDetailLiveData() {
        return companyDetailLiveData;
    }

    /** The public detail page of the company. */
    public void getCompanyDetail(String id) {
        request(api().getCompanyDetail(fields("id", id)), companyDetailLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.JobBean>> getCompanyJobListLiveData() {
        return companyJobListLiveData;
    }

    /** The company's open jobs. */
    public void getCompanyJobList(String companyId) {
        request(api().getCompanyJobList(fields("company_id", companyId)), companyJobListLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.BannerBean>> getBannerLiveData() {
        return bannerLiveData;
    }

    /** The ads of the given slots, comma separated (e.g. "36,37"); they come back as ads.adNN. */
    public void getBanner(String ids) {
        request(api().getBanner(fields("ids", ids)), bannerLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.CheckSubscribeCompanyBean>> getCheckSubscribeCompanyLiveData() {
        return checkSubscribeCompanyLiveData;
    }

    /** Whether the person subscribes to the company. */
    public void checkSubscribeCompany(String companyId) {
        request(api().checkSubscribeCompany(fields("company_id", companyId)), checkSubscribeCompanyLiveData);
    }

    public MutableLiveData<Resource<Object>> getSubscribeCompanyResultLiveData() {
        return subscribeCompanyResultLiveData;
    }

    /** Subscribes to the company (subscribe true) or cancels the subscription. */
    public void subscribeCompany(com.zendetor.job.bean.request.SubscribeCompanyRequest request) {
        // The flag goes as 1 (subscribe) or 0 (cancel).
        request(api().subscribeCompany(fields("company_id", request.getCompany_id(), "subscribe", request.isSubscribe() ? 1 : 0)),
                subscribeCompanyResultLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.IMUserIdBean>> getIMUserIdLiveData() {
        return imUserIdLiveData;
    }

    /** The IM account to chat with: the user (or resume owner) targetId, about the job jobId if given. */
    public void getIMUserId(String targetId, String jobId) {
        // A null jobId is left out.
        request(api().getIMUserId(fields("target_id", targetId, "job_id", jobId)), imUserIdLiveData);
    }

    // ---- Job detail, map and report ----
    private final MutableLiveData<Resource<com.zendetor.job.bean.PageConfigData>> jobDetailPageConfigDataLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.JobDetailBean>> jobDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.JobDetailInterestBean>> jobDetailInterestLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.JobStatusBean>> jobStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> starJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ResumeDeliveryDeleteBean>> unStarJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> applyJobRefreshResumeCheckLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ResumeRemarkBean>> applyJobIsBanLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ApplyJobBean>> applyJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.InfoContactBean>> infoContactLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ResumeBean>> resumeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> refreshResumeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> reportLiveData = new MutableLiveData<>();

    /** The job detail page's layout (its custom bottom bar). */
    public MutableLiveData<Resource<com.zendetor.job.bean.PageConfigData>> getJobDetailPageConfigDataLiveData() {
        return jobDetailPageConfigDataLiveData;
    }

    public void getJobDetailPageData() {
        request(api().getJobDetailPageData(fields()), jobDetailPageConfigDataLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.JobDetailBean>> getJobDetailLiveData() {
        return jobDetailLiveData;
    }

    public void getJobDetail(int id) {
        // Shares jobDetailLiveData with getJobDetail(type, id).
        request(api().getJobDetail(fields("id", id)), jobDetailLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.JobDetailInterestBean>> getJobDetailInterestLiveData() {
        return jobDetailInterestLiveData;
    }

    /** Jobs to recommend under a job detail: jobs of the same category. */
    public void getJobDetailInterest(int categoryId) {
        request(api().getJobDetailInterest(fields("category_id", categoryId)), jobDetailInterestLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.JobStatusBean>> getJobStatusLiveData() {
        return jobStatusLiveData;
    }

    /** Whether the logged-in person starred or applied for each job; ids go comma-joined. */
    public void getJobStatus(java.util.List<Integer> ids) {
        // For example, [4, 9, 12] is sent as "4,9,12". An empty list sends "".
        request(api().getJobStatus(fields("ids", TextUtils.join(",", ids))), jobStatusLiveData);
    }

    public MutableLiveData<Resource<Object>> getStarJobLiveData() {
        return starJobLiveData;
    }

    public void starJob(int id) {
        request(api().starJob(fields("id", id)), starJobLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ResumeDeliveryDeleteBean>> getUnStarJobLiveData() {
        return unStarJobLiveData;
    }

    public void unStarJob(int id) {
        request(api().unStarJob(fields("id", id)), unStarJobLiveData);
    }

    public MutableLiveData<Resource<Object>> getApplyJobRefreshResumeCheckLiveData() {
        return applyJobRefreshResumeCheckLiveData;
    }

    /** Before applying: fails with 202401 when the resume should be refreshed first. */
    public void applyJobRefreshResumeCheck() {
        request(api().applyJobRefreshResumeCheck(fields()), applyJobRefreshResumeCheckLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ResumeRemarkBean>> getApplyJobIsBanLiveData() {
        return applyJobIsBanLiveData;
    }

    /** Before applying: fails with 1100 (and the review remark) when the resume did not pass review. */
    public void applyJobIsBan(int resumeId) {
        request(api().applyJobIsBan(fields("resume_id", resumeId)), applyJobIsBanLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ApplyJobBean>> getApplyJobLiveData() {
        return applyJobLiveData;
    }

    /** Applies for the job; force true applies even where the server would only warn. */
    public void applyJob(int id, boolean force) {
        // force goes as 1 or 0.
        request(api().applyJob(fields("id", id, "force", force ? 1 : 0)), applyJobLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.InfoContactBean>> getInfoContactLiveData() {
        return infoContactLiveData;
    }

    /** The contact numbers of a job, for a person who may see them. */
    public void getInfoContact(int id) {
        request(api().getInfoContact(fields("id", id)), infoContactLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ResumeBean>> getResumeLiveData() {
        return resumeLiveData;
    }

    /** The logged-in person's own resume. */
    public void getResume() {
        request(api().getResume(fields()), resumeLiveData);
    }

    public MutableLiveData<Resource<String>> getRefreshResumeLiveData() {
        return refreshResumeLiveData;
    }

    public void refreshResume(int id) {
        request(api().refreshResume(fields("id", id)), refreshResumeLiveData);
    }

    public MutableLiveData<Resource<Object>> getReportLiveData() {
        return reportLiveData;
    }

    /** Reports a job (infoId), a company or a person (userId); the ids that do not apply are 0. */
    public void report(int infoId, int companyId, int userId, String type, String content, String name, String phone) {
        // Unused ids are sent as 0, not left out, since an int is never null.
        request(api().report(fields("info_id", infoId, "company_id", companyId, "user_id", userId, "type", type,
                "content", content, "name", name, "phone", phone)), reportLiveData);
    }

    // ---- Own resume: basic info, experiences, custom fields, choosers ----

    private final MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.CustomerFieldBean>>> customFieldListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> updateCustomFieldLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.DownloadResumeBean>> downloadResumeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ResumeBean>> changeResumeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Integer>> addResumeExpLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> changeResumeExpLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> deleteResumeExpLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> saveResumeSkillLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<String>>> categoryTemplateLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.SubareaBean>>> subareaLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CompanySubsiteBean>> companySubsiteLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.BaseBean>> subscribePositionResultLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.UploadImageBean>> uploadImageLiveData = new MutableLiveData<>();
    private final MutableLiveData<java.io.File> photoLiveData = new MutableLiveData<>();

    /** Form fields from a map of names and values; null values are left out. */
    private static Map<String, String> formFields(Map<String, ?> values) {
        // As fields, but from a map. Values go through String.valueOf, nulls are left out. The
        // caller's map is not changed.
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    /** Drops the answers of the requests still on the way; their screens get no result. */
    public void cancel() {
        // Only the answers are dropped: the container stays usable, so later requests still run.
        requests.clear();
    }

    public MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.CustomerFieldBean>>> getCustomFieldListLiveData() {
        return customFieldListLiveData;
    }

    /** The site's custom resume fields. */
    public void getCustomerFieldList() {
        request(api().getCustomerFieldList(fields()), customFieldListLiveData);
    }

    public MutableLiveData<Resource<Object>> getUpdateCustomFieldLiveData() {
        return updateCustomFieldLiveData;
    }

    /** Saves the custom field values, keyed by the fields' keys (custom_field_1 ...). */
    public void updateCustomField(Map<String, ?> values) {
        request(api().updateCustomField(formFields(values)), updateCustomFieldLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.DownloadResumeBean>> getDownloadResumeLiveData() {
        return downloadResumeLiveData;
    }

    /** The address of the person's own resume as a file. */
    public void downloadSelfResume(String userId) {
        // Answers into the same LiveData as the company's downloadResume.
        request(api().downloadSelfResume(fields("user_id", userId)), downloadResumeLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ResumeBean>> getChangeResumeLiveData() {
        return changeResumeLiveData;
    }

    /** Changes the given resume fields (named as the resume's keys); answers the saved resume. */
    public void changeResume(Map<String, ?> values) {
        request(api().changeResume(formFields(values)), changeResumeLiveData);
    }

    public void changeResume(com.zendetor.job.bean.request.ResumeRequest resumeRequest) {
        // Sends the request's fields through the map form.
        changeResume(resumeRequest.toFields());
    }

    /** The answer of adding any experience entry: the new entry's id. */
    public MutableLiveData<Resource<Integer>> getAddResumeExpLiveData() {
        return addResumeExpLiveData;
    }

    public MutableLiveData<Resource<Object>> getChangeResumeExpLiveData() {
        return changeResumeExpLiveData;
    }

    public MutableLiveData<Resource<Object>> getDeleteResumeExpLiveData() {
        return deleteResumeExpLiveData;
    }

    /** Dates are "yyyy-MM-dd"; an empty leave date means the entry lasts until now. */
    public void addResumeWorks(String company, String job, String joinAt, String leaveAt, String content) {
        // Works, education, projects and trainings all answer into the same add, change and delete
        // LiveData.
        request(api().addResumeWorks(fields("company", company, "job", job, "join_at", joinAt,
                "leave_at", leaveAt, "content", content)), addResumeExpLiveData);
    }

    public void changeResumeWorks(int id, String company, String job, String joinAt, String leaveAt, String content) {
        request(api().changeResumeWorks(fields("id", id, "company", company, "job", job, "join_at", joinAt,
                "leave_at", leaveAt, "content", content)), changeResumeExpLiveData);
    }

    public void deleteResumeWorks(int id) {
        request(api().deleteResumeWorks(fields("id", id)), deleteResumeExpLiveData);
    }

    /** education is the education code; major may be null or "" for no major. */
    public void addResumeEdu(String school, String education, String major, String joinAt, String leaveAt) {
        // A null major is left out, while "" is sent as an empty major.
        request(api().addResumeEdu(fields("school", school, "education", education, "major", major,
                "join_at", joinAt, "leave_at", leaveAt)), addResumeExpLiveData);
    }

    public void changeResumeEdu(int id, String school, String education, String major, String joinAt, String leaveAt) {
        request(api().changeResumeEdu(fields("id", id, "school", school, "education", education, "major", major,
                "join_at", joinAt, "leave_at", leaveAt)), changeResumeExpLiveData);
    }

    public void deleteResumeEdu(int id) {
        request(api().deleteResumeEdu(fields("id", id)), deleteResumeExpLiveData);
    }

    public void addResumeProject(String name, String joinAt, String leaveAt, String content) {
        request(api().addResumeProject(fields("name", name, "join_at", joinAt, "leave_at", leaveAt,
                "content", content)), addResumeExpLiveData);
    }

    public void changeResumeProject(int id, String name, String joinAt, String leaveAt, String content) {
        request(api().changeResumeProject(fields("id", id, "name", name, "join_at", joinAt, "leave_at", leaveAt,
                "content", content)), changeResumeExpLiveData);
    }

    public void deleteResumeProject(int id) {
        request(api().deleteResumeProject(fields("id", id)), deleteResumeExpLiveData);
    }

    public void addResumeTrain(String name, String certificate, String description) {
        request(api().addResumeTrain(fields("name", name, "certificate", certificate,
                "description", description)), addResumeExpLiveData);
    }

    public void changeResumeTrain(int id, String name, String certificate, String description) {
        request(api().changeResumeTrain(fields("id", id, "name", name, "certificate", certificate,
                "description", description)), changeResumeExpLiveData);
    }

    public void deleteResumeTrain(int id) {
        request(api().deleteResumeTrain(fields("id", id)), deleteResumeExpLiveData);
    }

    public MutableLiveData<Resource<Object>> getSaveResumeSkillLiveData() {
        return saveResumeSkillLiveData;
    }

    /** Replaces the resume's skills with these, sent joined by "|" as the resume's skill text. */
    public void saveResumeSkill(java.util.List<String> skills) {
        // For example, ["Java", "SQL"] is sent as "Java|SQL". An empty list sends "" and clears
        // the skills.
        request(api().saveResumeSkill(fields("skill", TextUtils.join("|", skills))), saveResumeSkillLiveData);
    }

    public MutableLiveData<Resource<java.util.List<String>>> getCategoryTemplateLiveData() {
        return categoryTemplateLiveData;
    }

    /** Job-description templates of a job category. */
    public void getCategoryTemplate(String categoryId) {
        request(api().getCategoryTemplate(fields("category_id", categoryId)), categoryTemplateLiveData);
    }

    public MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.SubareaBean>>> getSubareaLiveData() {
        return subareaLiveData;
    }

    /** The job subareas with their categories. */
    public void getSubarea() {
        // Saved picks are positions in this list, so they are asked for only after the list has
        // been set.
        requestThen(api().getSubarea(fields()), subareaLiveData, () -> {
            // The category chooser takes the saved picks after the list (they are positions in it).
            if (customSubareaLiveData.hasObservers()) {
                // Only when some screen observes the picks; otherwise no extra request is made.
                getCustomSubarea();
            }
        });
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.CompanySubsiteBean>> getCompanySubsiteLiveData() {
        return companySubsiteLiveData;
    }

    /** The sub-sites the company may publish in. */
    public void getCompanySubsite() {
        request(api().getCompanySubsite(fields()), companySubsiteLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.BaseBean>> getSubscribePositionResultLiveData() {
        return subscribePositionResultLiveData;
    }

    /** Subscribes to these job categories (sent joined by commas), replacing the earlier ones. */
    public void subscribePosition(com.zendetor.job.bean.request.SubscribePositionRequest subscribeRequest) {
        // For example, categories [3, 8] are sent as "3,8".
        request(api().subscribePosition(fields("category", TextUtils.join(",", subscribeRequest.getCategory()))),
                subscribePositionResultLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.UploadImageBean>> getUploadImageLiveData() {
        return uploadImageLiveData;
    }

    /** Uploads an image (or, with isVideo, a video) file. */
    public void uploadImage(boolean isVideo, java.io.File file) {
        okhttp3.MediaType type = okhttp3.MediaType.parse(isVideo ? "video/*" : "image/*");
        // Sent as the form field "file", under the file's own name.
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", file.getName(),
                okhttp3.RequestBody.create(type, file));
        Map<String, okhttp3.RequestBody> parts = new HashMap<>();
        // A plain-text "type" part says "video" or "image", matching the file part's type.
        parts.put("type", okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), isVideo ? "video" : "image"));
        request(api().uploadImage(parts, part), uploadImageLiveData);
    }

    /** The picked photo as a file in the app's cache, once getPhoto has read it. */
    public MutableLiveData<java.io.File> getPhotoLiveData() {
        return photoLiveData;
    }

    /**
     * Reads the photo that ChoosePhotoUtils.takePhoto returned (a gallery address, or a camera
     * picture in the "data" extra) into a cache file and posts it to getPhotoLiveData; with
     * compress, the picture is shrunk to at most 1280 pixels a side and saved as a JPEG.
     */
    public void getPhoto(android.content.Intent data, boolean compress) {
        // A null result posts nothing, and the photo LiveData keeps its last value.
        if (data == null) {
            return;
        }
        // Read on the io scheduler and posted on the main thread. A failure shows a toast and
        // posts nothing. Held in requests, so cancel() drops it as well.
        requests.add(Observable.fromCallable(() -> com.zendetor.job.utils.ChoosePhotoUtils.readPhoto(
                        com.blankj.utilcode.util.Utils.getApp(), data, compress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(photoLiveData::setValue,
                        throwable -> com.blankj.utilcode.util.ToastUtils.showShort("图片读取失败")));
    }

    // ---- Company side: resume detail, labels, remarks and invitations ----
    private final MutableLiveData<Resource<com.zendetor.job.bean.ResumeBean>> resumeDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ResumeApplyBean>> resumeApplyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ResumeContactBean>> resumeContactLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> collectResumeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> deleteCollectResumeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CheckShowBean>> checkDownloadResumeNumLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> buyRecordLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.InterviewBean>> createInterviewLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.IMChatConvBean>> imConvInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CompanyBean>> myCompanyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CompanyInfoBean>> companyInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CompanyPermission>> companyAuthenticationCenterLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ResumeLabelBean>> resumeLabelLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> saveResumeLabelsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> saveResumeRemarkLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> saveResumeLabelLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> editResumeLabelLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> deleteResumeLabelLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> inviteCompleteResumeLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<com.zendetor.job.bean.ResumeBean>> getResumeDetailLiveData() {
        return resumeDetailLiveData;
    }

    /** One resume as a company (or a visitor) sees it; resumeCenter when opened from the talent pool, isDeliver for a received application. */
    public void getResumeDetail(String id, boolean resumeCenter, boolean isDeliver) {
        // Both flags go as 1 or 0.
        request(api().getResumeDetail(fields("id", id, "resume_center", resumeCenter ? 1 : 0, "is_deliver", isDeliver ? 1 : 0)), resumeDetailLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ResumeApplyBean>> getResumeApplyLiveData() {
        return resumeApplyLiveData;
    }

    /** A received application with its resume and the applicant's user id. */
    public void getResumeApply(String applyId) {
        request(api().getResumeApply(fields("apply_id", applyId)), resumeApplyLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ResumeContactBean>> getResumeContactLiveData() {
        return resumeContactLiveData;
    }

    /** The phone number of the resume's owner (a privacy number when the site gives one). */
    public void getResumeContact(String id) {
        request(api().getResumeContact(fields("id", id)), resumeContactLiveData);
    }

    public MutableLiveData<Resource<Object>> getCollectResumeLiveData() {
        return collectResumeLiveData;
    }

    /** Stars the resume for the company. */
    public void collectResume(String resumeId) {
        request(api().collectResume(fields("resume_id", resumeId)), collectResumeLiveData);
    }

    public MutableLiveData<Resource<Object>> getDeleteCollectResumeLiveData() {
        return deleteCollectResumeLiveData;
    }

    /** Takes the star off the resume. */
    public void deleteCollectResume(String resumeId) {
        request(api().deleteCollectResume(fields("resume_id", resumeId)), deleteCollectResumeLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.CheckShowBean>> getCheckDownloadResumeNumLiveData() {
        return checkDownloadResumeNumLiveData;
    }

    /** Whether downloading the resume needs a confirmation (the answer's message says what it costs). */
    public void checkDownloadResumeNum(String resumeId) {
        request(api().checkDownloadResumeNum(fields("resume_id", resumeId)), checkDownloadResumeNumLiveData);
    }

    public MutableLiveData<Resource<Object>> getBuyRecordLiveData() {
        return buyRecordLiveData;
    }

    /** Pays for contact with the user so the company may chat with them. */
    public void buyRecordByUserId(String userId) {
        request(api().buyRecordByUserId(fields("user_id", userId)), buyRecordLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.InterviewBean>> getCreateInterviewLiveData() {
        return createInterviewLiveData;
    }

    /** Invites the resume's owner to an interview at date ("yyyy-MM-dd HH:mm"), on site or by video. */
    public void createInterview(String address, String date, String remark, int infoId, int resumeId, int userId, com.zendetor.job.widget.popup.InterviewType type) {
        // A null type counts as on site (is_video 0).
        request(api().createInterview(fields("address", address, "date", date, "remark", remark, "info_id", infoId, "resume_id", resumeId, "user_id", userId, "is_video", type != null && type.isVideo() ? 1 : 0)), createInterviewLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.IMChatConvBean>> getImConvInfoLiveData() {
        return imConvInfoLiveData;
    }

    /** The chat the company already has with the user, if any (imConv is null when none). */
    public void getImConvInfo(String userId) {
        request(api().getImConvInfo(fields("user_id", userId)), imConvInfoLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.CompanyBean>> getMyCompanyLiveData() {
        return myCompanyLiveData;
    }

    /** The company of the signed-in recruiter. */
    public void getMyCompany() {
        request(api().getMyCompany(fields()), myCompanyLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.CompanyInfoBean>> getCompanyInfoLiveData() {
        return companyInfoLiveData;
    }

    /** The signed-in company's own info: address, VIP state and SMS balance. */
    public void getCompanyInfo() {
        request(api().getCompanyInfo(fields()), companyInfoLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.CompanyPermission>> getCompanyAuthenticationCenterLiveData() {
        return companyAuthenticationCenterLiveData;
    }

    /** Checks that the company may see the contact of this resume (codes 800100 notice, 800400 call service). */
    public void companyAuthenticationCenterResume(String id) {
        // Shares its LiveData with companyAuthenticationCenter(type). That call tags its answers
        // with the type; this one sets no tag.
        request(api().companyAuthenticationCenterResume(fields("id", id)), companyAuthenticationCenterLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ResumeLabelBean>> getResumeLabelLiveData() {
        return resumeLabelLiveData;
    }

    /** One page of the company's resume labels. */
    public void getResumeLabel(int page, int pageSize) {
        request(api().getResumeLabel(fields("page", page, "page_size", pageSize)), resumeLabelLiveData);
    }

    public MutableLiveData<Resource<Object>> getSaveResumeLabelsLiveData() {
        return saveResumeLabelsLiveData;
    }

    /** Sets the labels of one resume to these ids, comma separated ("" clears them). */
    public void saveResumeLabels(String resumeId, String labelIds) {
        request(api().saveResumeLabels(fields("resume_id", resumeId, "label_ids", labelIds)), saveResumeLabelsLiveData);
    }

    public MutableLiveData<Resource<Object>> getSaveResumeRemarkLiveData() {
        return saveResumeRemarkLiveData;
    }

    /** Sets the remark of a received application. */
    public void saveResumeRemark(String applyId, String remark) {
        request(api().saveResumeRemark(fields("apply_id", applyId, "remark", remark)), saveResumeRemarkLiveData);
    }

    public MutableLiveData<Resource<Object>> getSaveResumeLabelLiveData() {
        return saveResumeLabelLiveData;
    }

    /** Creates a resume label with a colour ("#RRGGBB"). */
    public void saveResumeLabel(String name, String color) {
        // The colour goes in the field icon_color.
        request(api().saveResumeLabel(fields("name", name, "icon_color", color)), saveResumeLabelLiveData);
    }

    public MutableLiveData<Resource<Object>> getEditResumeLabelLiveData() {
        return editResumeLabelLiveData;
    }

    /** Changes a resume label. */
    public void editResumeLabel(int id, String name, String color, int sort) {
        request(api().editResumeLabel(fields("id", id, "name", name, "icon_color", color, "sort", sort)), editResumeLabelLiveData);
    }

    public MutableLiveData<Resource<Object>> getDeleteResumeLabelLiveData() {
        return deleteResumeLabelLiveData;
    }

    /** Deletes a resume label. */
    public void deleteResumeLabel(int id) {
        request(api().deleteResumeLabel(fields("id", id)), deleteResumeLabelLiveData);
    }

    /** The file of a resume to download, into downloadResumeLiveData; infoId is the job it was received for, or 0. */
    public void downloadResume(String resumeId, String infoId) {
        // Shares downloadResumeLiveData with downloadSelfResume.
        request(api().downloadResume(fields("resume_id", resumeId, "info_id", infoId)), downloadResumeLiveData);
    }

    public MutableLiveData<Resource<Boolean>> getInviteCompleteResumeLiveData() {
        return inviteCompleteResumeLiveData;
    }

    /** Asks the resume's owner to complete these sections (keys comma separated: work, edu, project, cert, skill...). */
    public void inviteCompleteResume(String keys, int resumeId) {
        request(api().inviteCompleteResume(fields("keys", keys, "resume_id", resumeId)), inviteCompleteResumeLiveData);
    }

    // ---- Chat (greeting phrases, interview invitations) ----
    private final MutableLiveData<Resource<com.zendetor.job.bean.IMChatPhraseBean>> imChatPhraseLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> confirmInterviewLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<com.zendetor.job.bean.IMChatPhraseBean>> getIMChatPhraseLiveData() {
        return imChatPhraseLiveData;
    }

    /** The chat greeting phrases on offer, with the logged-in user's choices marked. */
    public void getPhrase() {
        request(api().getPhrase(fields()), imChatPhraseLiveData);
    }

    public MutableLiveData<Resource<Object>> getConfirmInterviewLiveData() {
        return confirmInterviewLiveData;
    }

    /** The job seeker accepts the interview invitation id. */
    public void confirmInterview(String id) {
        request(api().confirmInterview(fields("id", id)), confirmInterviewLiveData);
    }

    // ---- Companies tab, company subscriptions and the single-choice lists ----
    private final MutableLiveData<Resource<com.zendetor.job.bean.CompanyListBean>> companyListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.CompanySubareaBean>>> companySubareaLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.SubscribePositionBean>>> subscribePositionLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.SubscribeCompanyBean>> subscribeCompanyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<String>>> resumeRemarkListLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<com.zendetor.job.bean.CompanyListBean>> getCompanyListLiveData() {
        return companyListLiveData;
    }

    /** One page of the companies, narrowed by site, district, industry, welfare codes (comma separated) and name. */
    public void getCompanyList(int page, int pageSize, String siteId, String region, String subareaId, String welfare, String keyword) {
        // site() fills an empty siteId with the picked site.
        request(api().getCompanyList(fields("page", page, "page_size", pageSize, "site_id", site(siteId), "region", region,
                "subarea_id", subareaId, "welfare", welfare, "keyword", keyword)), companyListLiveData);
    }

    public MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.CompanySubareaBean>>> getCompanySubareaLiveData() {
        return companySubareaLiveData;
    }

    /** The company industry categories. */
    public void getCompanySubareaList() {
        request(api().getCompanySubareaList(fields()), companySubareaLiveData);
    }

    public MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.SubscribePositionBean>>> getSubscribePositionLiveData() {
        return subscribePositionLiveData;
    }

    /** The job categories the person subscribes to. */
    public void getSubscribePosition() {
        request(api().getSubscribePosition(fields()), subscribePositionLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.SubscribeCompanyBean>> getSubscribeCompanyLiveData() {
        return subscribeCompanyLiveData;
    }

    /** One page of the companies the person subscribes to, the latest first. */
    public void getSubscribeCompany(int page, int pageSize) {
        request(api().getSubscribeCompany(fields("page", page, "page_size", pageSize)), subscribeCompanyLiveData);
    }

    public MutableLiveData<Resource<java.util.List<String>>> getResumeRemarkListLiveData() {
        return resumeRemarkListLiveData;
    }

    /** The remarks the signed-in company has given to the applications it received, each once. */
    public void getResumeRemarkList() {
        request(api().getResumeRemarkList(fields()), resumeRemarkListLiveData);
    }

    // ---- Home: page config, sections, followed categories, job lists, search ----
    private final MutableLiveData<Resource<String>> homePageConfigDataLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.DictBean>> dictBeanLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.SwitchBean>> switchLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.MenuBean>>> iconLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.AnnouncementBean>> announcementLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.AnnouncementDetailBean>> announcementDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.SpecialBean>> specialLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.StatisticsBean>> statisticsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.HomeSubareaBean>>> homeSubareaLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<Integer>>> customSubareaLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> updateSubareaLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ImmediateJobBean>> immediateJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.JobBean>> latestJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.JobBean>> jobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.JobBean>> interestJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.DictCateBean>>> dictCateLiveData = new MutableLiveData<>();

    /** As request, then runs next on the main thread after a successful answer has been delivered. */
    private <T> void requestThen(Observable<ResponModel<T>> call, MutableLiveData<Resource<T>> liveData, Runnable next) {
        requests.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getErrorCode() != null) {
                        liveData.setValue(Resource.failure(model.getErrorCode(), model.getErrorMsg()));
                    } else if (NetConst.SUCCESS_CODE.equals(model.getCode())) {
                        liveData.setValue(Resource.success(model.getData(), model.getMessage()));
                        // next runs only on success, after the screen's LiveData already holds the
                        // answer. Failures and errors skip it.
                        next.run();
                    } else {
                        liveData.setValue(Resource.failure(model.getCode(), model.getMessage(), model.getData()));
                    }
                }, throwable -> liveData.setValue(Resource.error(throwable))));
    }

    public MutableLiveData<Resource<String>> getHomePageConfigDataLiveData() {
        return homePageConfigDataLiveData;
    }

    /** The home page's section config (PageConfigData as JSON text). */
    public void getHomePageConfigData() {
        request(api().getHomePageConfigData(fields()), homePageConfigDataLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.DictBean>> getDictBeanLiveData() {
        return dictBeanLiveData;
    }

    /** The site dictionary (sub-sites, regions); kept in SystemConst for the pages that read it. */
    public void getDict() {
        // Runs on the io thread before delivery to the main thread, so SystemConst holds the
        // dictionary by the time observers see the answer. Only a successful answer with data
        // replaces it.
        request(api().getDict(fields()).doOnNext(model -> {
            if (NetConst.SUCCESS_CODE.equals(model.getCode()) && model.getData() != null) {
                SystemConst.setDict(model.getData());
            }
        }), dictBeanLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.SwitchBean>> getSwitchLiveData() {
        return switchLiveData;
    }

    /** The site's switches. */
    public void getSwitch() {
        request(api().getSwitch(fields()), switchLiveData);
    }

    public MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.MenuBean>>> getIconLiveData() {
        return iconLiveData;
    }

    /** The home page's shortcut menu. */
    public void getIcon() {
        request(api().getIcon(fields()), iconLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.AnnouncementBean>> getAnnouncementLiveData() {
        return announcementLiveData;
    }

    public void getAnnouncement(int page, int pageSize) {
        request(api().getAnnouncement(fields("page", page, "page_size", pageSize)), announcementLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.AnnouncementDetailBean>> getAnnouncementDetailLiveData() {
        return announcementDetailLiveData;
    }

    public void getAnnouncementDetail(int id) {
        request(api().getAnnouncementDetail(fields("id", id)), announcementDetailLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.SpecialBean>> getSpecialLiveData() {
        return specialLiveData;
    }

    /** A page of special topics of the type (0 all). */
    public void getSpecial(int page, int pageSize, int type) {
        request(api().getSpecial(fields("page", page, "page_size", pageSize, "type", type)), specialLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.StatisticsBean>> getStatisticsLiveData() {
        return statisticsLiveData;
    }

    public void getStatistics() {
        request(api().getStatistics(fields()), statisticsLiveData);
    }

    public MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.HomeSubareaBean>>> getHomeSubareaLiveData() {
        return homeSubareaLiveData;
    }

    /** The followed categories: the account's when logged in, else the ids kept on the device. */
    public void getHomeSubarea(String userId, String ids) {
        // A null userId or null ids is left out, not sent empty.
        request(api().getHomeSubarea(fields("user_id", userId, "ids", ids)), homeSubareaLiveData);
    }

    public MutableLiveData<Resource<java.util.List<Integer>>> getCustomSubareaLiveData() {
        return customSubareaLiveData;
    }

    /** The ids of the followed categories: the account's, or without a login the device's own. */
    public void getCustomSubarea() {
        // Without a token, the followed categories live on the device and no request is made.
        if (TextUtils.isEmpty(SystemConst.getToken())) {
            java.util.List<Integer> ids = new java.util.ArrayList<>();
            // For example, "3, 5,x,,7" gives [3, 5, 7]. Blank, signed and non-digit entries are
            // skipped.
            for (String id : SystemConst.getLocalSubareaIdsStr().split(",")) {
                if (id.trim().matches("\\d+")) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
            // Set at once on the caller's thread, which must be the main thread. Observers get the
            // answer before this method returns.
            customSubareaLiveData.setValue(Resource.success(ids));
        } else {
            request(api().getCustomSubarea(fields()), customSubareaLiveData);
        }
    }

    public MutableLiveData<Resource<String>> getUpdateSubareaLiveData() {
        return updateSubareaLiveData;
    }

    /** Saves the followed categories: for the account, or without a login on the device. */
    public void upDateSubarea(java.util.List<Integer> ids) {
        // Without a token, the ids are kept on the device instead of sent.
        if (TextUtils.isEmpty(SystemConst.getToken())) {
            java.util.List<String> local = new java.util.ArrayList<>();
            for (Integer id : ids) {
                local.add(String.valueOf(id));
            }
            SystemConst.setLocalSubareaIds(local);
            // Answers success with "" at once, with no request made.
            updateSubareaLiveData.setValue(Resource.success(""));
        } else {
            // For example, [3, 5, 7] is sent as "3,5,7". An empty list sends "".
            request(api().upDateSubarea(fields("ids", TextUtils.join(",", ids))), updateSubareaLiveData);
        }
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ImmediateJobBean>> getImmediateJobLiveData() {
        return immediateJobLiveData;
    }

    /** A page of urgent jobs. */
    public void getImmediateJob(int page, int pageSize) {
        // site(null): the picked site, or no site field when none is picked.
        request(api().getImmediateJob(fields("page", page, "page_size", pageSize, "site_id", site(null))), immediateJobLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.JobBean>> getLatestJobLiveData() {
        return latestJobLiveData;
    }

    /** A page of the newest jobs. */
    public void getLatestJob(int page, int pageSize) {
        request(api().getLatestJob(fields("page", page, "page_size", pageSize, "site_id", site(null))), latestJobLiveData);
    }

    /** The job list's answers: the job search and the nearby jobs. */
    public MutableLiveData<Resource<com.zendetor.job.bean.JobBean>> getJobLiveData() {
        return jobLiveData;
    }

    /** A page of the jobs nearest to the position, each with its distance in metres. */
    public void getNearByJob(int page, int pageSize, String lat, String lng, String keyword) {
        // Answers into jobLiveData, the same LiveData as getJob.
        request(api().getNearByJob(fields("page", page, "page_size", pageSize, "site_id", site(null), "lat", lat, "lng", lng, "keyword", keyword)), jobLiveData);
    }

    /**
     * A page of the job search (job list, map): site, region ("99999" nearby) and trade area;
     * position with the radius in metres; category (subarea, categories); salary range (salary_face
     * 1: negotiable only); comma lists of welfare and company labels; work years, education,
     * keyword, work type, fresh graduates and the settlement mode. Empty or null values filter nothing.
     */
    public void getJob(int page, int pageSize, String siteId, String areaId, String tradeAreaId, String lat, String lng, int distance,
                       String subareaId, String categoryIds, String salaryLow, String salaryHigh, String salaryFace,
                       String welfare, String workExp, String edu, String companyLabel, String keyword, String workType,
                       int freshGraduate, String salaryModel) {
        // distance and freshGraduate are ints, so they are always sent, 0 included. Null string
        // filters are left out.
        request(api().getJob(fields("page", page, "page_size", pageSize, "site_id", site(siteId), "region", areaId,
                "trading_area_id", tradeAreaId, "lat", lat, "lng", lng, "distance", distance, "subarea_id", subareaId,
                "category_id", categoryIds, "salary_from", salaryLow, "salary_to", salaryHigh, "salary_face", salaryFace,
                "welfare", welfare, "work_years", workExp, "edu", edu, "company_label", companyLabel, "keyword", keyword,
                "work_type", workType, "fresh_graduate", freshGraduate, "salary_model", salaryModel)), jobLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.JobBean>> getInterestJobLiveData() {
        return interestJobLiveData;
    }

    /** A page of the jobs in the followed categories: the ids given, or the user's saved ones. */
    public void getInterestJob(int page, int pageSize, String ids, String userId) {
        request(api().getInterestJob(fields("page", page, "page_size", pageSize, "site_id", site(null), "ids", ids, "user_id", userId)), interestJobLiveData);
    }

    public MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.DictCateBean>>> getDictCateLiveData() {
        return dictCateLiveData;
    }

    /** The dictionary categories (category 2: the hot job searches). */
    public void getDictCate() {
        request(api().getDictCate(fields()), dictCateLiveData);
    }

    // ---- company positions: the position manager, releasing and editing, pins, addresses ----

    private final MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.JobReleaseBean.Items>>> jobReleaseLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> refreshJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.BaseMessageBean>> reRefreshJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> autoRefreshJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.BaseMessageBean>> topJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> topJobDeleteLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> stopJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> deleteJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Integer>> releaseJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Integer>> releasePositionEditLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ReleasePositionDetailBean>> releasePositionDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<String>>> preTitlesLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.TradeAreaBean>>> tradeAreaLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.TopPriceBean>> topCaculatePriceLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.TopPriceBean>> topPriceLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.AddressUsedBean>>> addressUsedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CreateAddressBean>> createAddressLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> deleteAddressLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.CompanyCategoryBean>>> companyCategoryLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.JobReleaseBean.Items>>> getJobReleaseLiveData() {
        return jobReleaseLiveData;
    }

    /** One page of the company's jobs in a state: 1 published, 2 stopped, 3 pinned. */
    public void getJobRelease(int status, String keyword, int page, int pageSize) {
        request(api().getJobRelease(fields("status", status, "keyword", keyword, "page", page, "page_size", pageSize)), jobReleaseLiveData);
    }

    public MutableLiveData<Resource<Object>> getRefreshJobLiveData() {
        return refreshJobLiveData;
    }

    /** Moves the job to the top of the lists now (code 533: refreshed too recently). */
    public void refreshJob(int id) {
        request(api().refreshJob(fields("id", id)), refreshJobLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.BaseMessageBean>> getReRefreshJobLiveData() {
        return reRefreshJobLiveData;
    }

    /** Publishes a stopped job again (its code 533: the job must be edited first). */
    public void reRefreshJob(int id) {
        request(api().reRefreshJob(fields("id", id)), reRefreshJobLiveData);
    }

    public MutableLiveData<Resource<Object>> getAutoRefreshJobLiveData() {
        return autoRefreshJobLiveData;
    }

    /** Refreshes the job every that many hours (0 stops it). */
    public void autoRefreshJob(int id, int hours) {
        // The hours go in the field refresh_cron.
        request(api().autoRefreshJob(fields("id", id, "refresh_cron", hours)), autoRefreshJobLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.BaseMessageBean>> getTopJobLiveData() {
        return topJobLiveData;
    }

    /** Pins the job (paid in e-coins: fails when the balance is short). */
    public void topJob(com.zendetor.job.bean.JobTopRequest request) {
        // is_vip goes as 1 or 0.
        request(api().topJob(fields("id", request.getId(), "title", request.getTitle(), "is_vip", request.isIs_vip() ? 1 : 0,
                "days", request.getOpenTopDays(), "type", request.getTopType())), topJobLiveData);
    }

    public MutableLiveData<Resource<Object>> getTopJobDeleteLiveData() {
        return topJobDeleteLiveData;
    }

    /** Removes the job's pin. */
    public void topJobDelete(String id) {
        request(api().topJobDelete(fields("id", id)), topJobDeleteLiveData);
    }

    public MutableLiveData<Resource<Object>> getStopJobLiveData() {
        return stopJobLiveData;
    }

    public void stopJob(int id) {
        request(api().stopJob(fields("id", id)), stopJobLiveData);
    }

    public MutableLiveData<Resource<Object>> getDeleteJobLiveData() {
        return deleteJobLiveData;
    }

    public void deleteJob(int id) {
        request(api().deleteJob(fields("id", id)), deleteJobLiveData);
    }

    /** A job's detail as its company sees it (type "2"), into getJobDetailLiveData. */
    public void getJobDetail(String type, int id) {
        // The person's form without a type and this one answer into the same LiveData.
        request(api().getJobDetail(fields("type", type, "id", id)), jobDetailLiveData);
    }

    /** The answer of publishing a job: its id. */
    public MutableLiveData<Resource<Integer>> releaseJobLiveData() {
        return releaseJobLiveData;
    }

    /** Publishes a job with the release form's fields (title, category_id, salary_*...). */
    public void releaseJob(Map<String, ?> values) {
        request(api().releaseJob(formFields(values)), releaseJobLiveData);
    }

    public MutableLiveData<Resource<Integer>> getReleasePositionEditLiveData() {
        return releasePositionEditLiveData;
    }

    /** Saves the release form's fields into the job. */
    public void editReleasePosition(String id, Map<String, ?> values) {
        Map<String, String> form = formFields(values);
        // id is put after the form fields, so it overrides any "id" that values holds.
        form.put("id", id);
        request(api().editReleasePosition(form), releasePositionEditLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ReleasePositionDetailBean>> getReleasePositionDetailLiveData() {
        return releasePositionDetailLiveData;
    }

    public void getReleasePositionDetail(String id) {
        request(api().getReleasePositionDetail(fields("id", id)), releasePositionDetailLiveData);
    }

    public MutableLiveData<Resource<java.util.List<String>>> getPreTitlesLiveData() {
        return preTitlesLiveData;
    }

    /** The company names a service company may publish for. */
    public void getPreTitles() {
        request(api().getPreTitles(fields()), preTitlesLiveData);
    }

    public MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.TradeAreaBean>>> getTradeAreaLiveData() {
        return tradeAreaLiveData;
    }

    /** The trade areas of a site ("" the current one). */
    public void getTradeArea(String siteId) {
        // "" is sent as is, not passed through site(), so the picked site is not put in its place.
        request(api().getTradeArea(fields("site_id", siteId)), tradeAreaLiveData);
    }

    /** Checks that the company may do this (codes 400 call service, 800302 notice, 800400 wait for review). */
    public void companyAuthenticationCenter(String type) {
        // The answer is tagged with type, so a screen running several checks can tell them apart
        // on the shared LiveData.
        request(api().companyAuthenticationCenter(fields("type", type)), companyAuthenticationCenterLiveData, type);
    }

    public void companyAuthenticationCenter() {
        // Sends type as an empty value, not left out, and tags the answer with "".
        companyAuthenticationCenter("");
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.TopPriceBean>> getTopCaculatePriceLiveData() {
        return topCaculatePriceLiveData;
    }

    /** The job's pin prices per day (normal, super). */
    public void getTopCaculatePrice(String jobId) {
        request(api().getTopCaculatePrice(fields("id", jobId)), topCaculatePriceLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.TopPriceBean>> getTopPriceLiveData() {
        return topPriceLiveData;
    }

    /** The sum of pinning the job for the days with the type, and the company's e-coins. */
    public void topPrice(String jobId, String days, String type) {
        request(api().topPrice(fields("id", jobId, "days", days, "type", type)), topPriceLiveData);
    }

    public MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.AddressUsedBean>>> getAddressUsedLiveData() {
        return addressUsedLiveData;
    }

    /** The company's saved map addresses. */
    public void getAddressUsed() {
        request(api().getAddressUsed(fields()), addressUsedLiveData);
    }

    /** The answer of saving a map address (created or edited): its id. */
    public MutableLiveData<Resource<com.zendetor.job.bean.CreateAddressBean>> getCreateAddressLiveData() {
        return createAddressLiveData;
    }

    public void createAddress(int cityId, String name, String address, String houseNumber, double lat, double lng) {
        // createAddress and editAddress both answer into createAddressLiveData.
        request(api().createAddress(fields("city_id", cityId, "name", name, "address", address, "house_number", houseNumber,
                "lat", lat, "lng", lng)), createAddressLiveData);
    }

    public void editAddress(int id, int cityId, String name, String address, String houseNumber, double lat, double lng) {
        request(api().editAddress(fields("id", id, "city_id", cityId, "name", name, "address", address, "house_number", houseNumber,
                "lat", lat, "lng", lng)), createAddressLiveData);
    }

    public MutableLiveData<Resource<Object>> getDeleteAddressLiveData() {
        return deleteAddressLiveData;
    }

    public void deleteAddress(int id) {
        request(api().deleteAddress(fields("id", id)), deleteAddressLiveData);
    }

    public MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.CompanyCategoryBean>>> getCompanyCategoryLiveData() {
        return companyCategoryLiveData;
    }

    /** The company categories in their groups. */
    public void getCompanyCategory() {
        request(api().getCompanyCategory(fields()), companyCategoryLiveData);
    }

    private final MutableLiveData<Resource<Object>> submitCompanyAuthLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<Object>> getSubmitCompanyAuthLiveData() {
        return submitCompanyAuthLiveData;
    }

    /** Sends the company's full name and unified social credit code for verification. */
    public void submitCompanyAuth(String name, String creditCode) {
        request(api().submitCompanyAuth(fields("name", name, "credit_code", creditCode)), submitCompanyAuthLiveData);
    }

    // ---- My tab (person): favourites, blocked companies; settings: WeChat, real name, greeting, log off ----
    private final MutableLiveData<Resource<com.zendetor.job.bean.ResumeDeliveryBean>> staringJobsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ShieldCompanyBean>> shieldCompanyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.SearchCompanyBean>> searchCompanyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> blockCompanyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ResumeDeliveryDeleteBean>> unblockCompanyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<UserInfoBean>> wechatUnBindLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> realNameAuthLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> saveGreetPhraseLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Void>> updateUserSettingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> logOffLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<com.zendetor.job.bean.ResumeDeliveryBean>> getStaringJobsLiveData() {
        return staringJobsLiveData;
    }

    /** One page of the person's favourite jobs, newest first. */
    public void getStaringJobs(int page, int pageSize) {
        request(api().getStaringJobs(fields("page", page, "page_size", pageSize)), staringJobsLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ShieldCompanyBean>> getShieldCompanyLiveData() {
        return shieldCompanyLiveData;
    }

    /** The companies the person blocks. */
    public void getShieldCompany() {
        request(api().getShieldCompany(fields()), shieldCompanyLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.SearchCompanyBean>> getSearchCompanyLiveData() {
        return searchCompanyLiveData;
    }

    /** Companies whose name holds the keyword (all of them for an empty one). */
    public void searchCompany(String keyword) {
        request(api().searchCompany(fields("keyword", keyword)), searchCompanyLiveData);
    }

    public MutableLiveData<Resource<Boolean>> getBlockCompanyLiveData() {
        return blockCompanyLiveData;
    }

    /** Blocks the company: it no longer sees the person's resume, nor the person its jobs. */
    public void blockCompany(int companyId) {
        request(api().blockCompany(fields("company_id", companyId)), blockCompanyLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ResumeDeliveryDeleteBean>> getUnblockCompanyLiveData() {
        return unblockCompanyLiveData;
    }

    public void unblockCompany(int companyId) {
        request(api().unblockCompany(fields("company_id", companyId)), unblockCompanyLiveData);
    }

    public MutableLiveData<Resource<UserInfoBean>> getWechatUnBindLiveData() {
        return wechatUnBindLiveData;
    }

    /** Unbinds the WeChat account from the signed-in account; answers the user info. */
    public void wechatUnBind() {
        request(api().wechatUnBind(fields()), wechatUnBindLiveData);
    }

    /** The captcha token for the SMS request, once the picture code (answer for verifyId) checks out. */
    public void getCaptcha(String picCode, String verifyId) {
        request(api().getCaptcha(fields("pic_code", picCode, "verify_id", verifyId)), captchaLiveData);
    }

    public MutableLiveData<Resource<Object>> getRealNameAuthLiveData() {
        return realNameAuthLiveData;
    }

    /** Verifies the account's real name with the ID card number and the SMS code sent to its phone. */
    public void realNameAuth(String name, String idCard, String code) {
        request(api().realNameAuth(fields("name", name, "id_card", idCard, "code", code)), realNameAuthLiveData);
    }

    public MutableLiveData<Resource<String>> getSaveGreetPhraseLiveData() {
        return saveGreetPhraseLiveData;
    }

    /** Saves the chosen greeting phrases (ids joined by commas; "" for none). */
    public void saveGreetPhrase(String ids) {
        request(api().saveGreetPhrase(fields("ids", ids)), saveGreetPhraseLiveData);
    }

    public MutableLiveData<Resource<Void>> getUpdateUserSettingLiveData() {
        return updateUserSettingLiveData;
    }

    /** Whether the greeting phrase is sent by itself when a chat starts. */
    public void updateSettingAutoSendPhrase(boolean autoSend) {
        // The answer carries no data; read as Object (Gson has no adapter for Void), handed on as Void.
        @SuppressWarnings("unchecked")
        Observable<ResponModel<Void>> call = api().updateSettingAutoSendPhrase(fields("auto_send_im_greet_switch", autoSend ? 1 : 0))
                .map(model -> (ResponModel<Void>) (ResponModel<?>) model);
        request(call, updateUserSettingLiveData);
    }

    public MutableLiveData<Resource<Object>> getLogOffLiveData() {
        return logOffLiveData;
    }

    /** Deletes the signed-in account for good, with the reason given. */
    public void logOff(String reason) {
        request(api().logOff(fields("reason", reason)), logOffLiveData);
    }

    // ---- Messages: interviews received, applications, video rooms, browsing records ----
    private final MutableLiveData<Resource<com.zendetor.job.bean.CompanyInterviewListBean>> companyInterviewListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> rejectInterviewLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> escalationReportLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.VideoCallRoomBean>> interviewVideoCallRoomIdLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.VideoInterviewRoomBean>> videoCallRoomInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.VideoCallRoomBean>> applyVideoCallRoomIdLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> noticeCompanyVideoInterviewLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ResumeDeliveryBean>> resumeDeliveryListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Void>> resumeDeliveryDeleteLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.base.BrowseListBean>> viewedMeListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.base.BrowseListBean>> myFollowingListLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<com.zendetor.job.bean.CompanyInterviewListBean>> getCompanyInterviewListLiveData() {
        return companyInterviewListLiveData;
    }

    /**
     * A page of interview invitations: those the job seeker received, or those the company sent.
     * status -1 all, 0 to confirm, 1 accepted, 2 refused, 3 expired.
     */
    public void getCompanyInterviewList(int page, int pageSize, int status) {
        // Passes no job, so the company's interviews for every job come back.
        getCompanyInterviewList(page, pageSize, status, null);
    }

    /** As above, the company's interviews for the job infoId only (null: every job). */
    public void getCompanyInterviewList(int page, int pageSize, int status, Integer infoId) {
        // A null infoId is left out, which asks for every job.
        request(api().getCompanyInterviewList(fields("page", page, "page_size", pageSize, "status", status, "info_id", infoId)), companyInterviewListLiveData);
    }

    public MutableLiveData<Resource<Object>> getRejectInterviewLiveData() {
        return rejectInterviewLiveData;
    }

    /** The job seeker refuses the interview invitation id. */
    public void rejectInterview(String id) {
        request(api().rejectInterview(fields("id", id)), rejectInterviewLiveData);
    }

    /** Reports the interview invitation id for the reason given. */
    public void escalationReport(String id, String reason) {
        request(api().escalationReport(fields("id", id, "reason", reason)), escalationReportLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.VideoCallRoomBean>> getInterviewVideoCallRoomIdLiveData() {
        return interviewVideoCallRoomIdLiveData;
    }

    /** Opens the video room of the interview room.getId() (job room.getJob_id()); answers the room. */
    public void publishInterviewVideoCallRoomId(com.zendetor.job.bean.VideoCallRoomBean room) {
        request(api().publishInterviewVideoCallRoomId(fields("id", room.getId(), "job_id", room.getJob_id())), interviewVideoCallRoomIdLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.VideoInterviewRoomBean>> getVideoCallRoomInfoLiveData() {
        return videoCallRoomInfoLiveData;
    }

    /** The video room of the interview id, with what a call needs to join it. */
    public void getInterviewVideoCallRoomInfo(int interviewId) {
        // Both room-info calls answer into videoCallRoomInfoLiveData. A screen using both can tell
        // the answers apart only by what it asked for.
        request(api().getInterviewVideoCallRoomInfo(fields("id", interviewId)), videoCallRoomInfoLiveData);
    }

    /** The video room of the application (apply log) id and its state. */
    public void getApplyVideoCallRoomInfo(int applyId) {
        request(api().getApplyVideoCallRoomInfo(fields("id", applyId)), videoCallRoomInfoLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.VideoCallRoomBean>> getApplyVideoCallRoomIdLiveData() {
        return applyVideoCallRoomIdLiveData;
    }

    /** Asks to enter the video room of the application id; code 5004 means wait (the room is not free). */
    public void getApplyVideoCallRoomId(String applyId) {
        request(api().getApplyVideoCallRoomId(fields("id", applyId)), applyVideoCallRoomIdLiveData);
    }

    public MutableLiveData<Resource<Object>> getNoticeCompanyVideoInterviewLiveData() {
        return noticeCompanyVideoInterviewLiveData;
    }

    /** Reminds the company that the job seeker is waiting in its video interview room. */
    public void noticeCompanyVideoInterview(int companyId) {
        request(api().noticeCompanyVideoInterview(fields("company_id", companyId)), noticeCompanyVideoInterviewLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ResumeDeliveryBean>> getResumeDeliveryListLiveData() {
        return resumeDeliveryListLiveData;
    }

    /** A page of the job seeker's applications; type 0 all, 1 not viewed, 2 viewed. */
    public void getResumeDeliveryList(int type, int page, int pageSize) {
        request(api().getResumeDeliveryList(fields("type", type, "page", page, "page_size", pageSize)), resumeDeliveryListLiveData);
    }

    public MutableLiveData<Resource<Void>> getResumeDeliveryDeleteLiveData() {
        return resumeDeliveryDeleteLiveData;
    }

    /** Withdraws the job seeker's application for the job infoId. */
    public void deleteResumeDelivery(int infoId) {
        request(api().deleteResumeDelivery(fields("info_id", infoId)), resumeDeliveryDeleteLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.base.BrowseListBean>> getViewedMeListLiveData() {
        return viewedMeListLiveData;
    }

    /** A page of the companies that viewed the job seeker's resume, latest first. */
    public void getViewedMeList(int page, int pageSize) {
        request(api().getViewedMeList(fields("page", page, "page_size", pageSize)), viewedMeListLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.base.BrowseListBean>> getMyFollowingListLiveData() {
        return myFollowingListLiveData;
    }

    /** A page of the jobs the job seeker follows, latest first. */
    public void getMyFollowingList(int page, int pageSize) {
        request(api().getMyFollowingList(fields("page", page, "page_size", pageSize)), myFollowingListLiveData);
    }

    // ---- My tab: switching between the person and the company account, the header's prompts ----
    private final MutableLiveData<Resource<Object>> switchUserTypeCheckLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<UserInfoBean>> switchUserTypeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.GuideBean>>> guideListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CheckShowBean>> checkPswShowLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CheckShowBean>> checkCompleteShowLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<Object>> getSwitchUserTypeCheckLiveData() {
        return switchUserTypeCheckLiveData;
    }

    /** Whether the phone has an account of the other type (1 person, 2 company) to switch to. */
    public void switchUserTypeCheck(int type) {
        request(api().switchUserTypeCheck(fields("type", type)), switchUserTypeCheckLiveData);
    }

    public MutableLiveData<Resource<UserInfoBean>> getSwitchUserTypeLiveData() {
        return switchUserTypeLiveData;
    }

    /** Logs in as the phone's account of the other type; answers its user info with the token. */
    public void switchUserType(int type) {
        request(api().switchUserType(fields("type", type)), switchUserTypeLiveData);
    }

    public MutableLiveData<Resource<java.util.List<com.zendetor.job.bean.GuideBean>>> getGuideListLiveData() {
        return guideListLiveData;
    }

    /** The prompts the My tab's header shows (e.g. real-name verification). */
    public void getGuideList() {
        request(api().getGuideList(fields()), guideListLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.CheckShowBean>> getCheckPswShowLiveData() {
        return checkPswShowLiveData;
    }

    /** Whether to ask the user to set a password. */
    public void checkPswShow() {
        request(api().checkPswShow(fields()), checkPswShowLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.CheckShowBean>> getCheckCompleteShowLiveData() {
        return checkCompleteShowLiveData;
    }

    /** Whether to ask the person to complete the resume. */
    public void checkCompleteShow() {
        request(api().checkCompleteShow(fields()), checkCompleteShowLiveData);
    }

    private final MutableLiveData<Resource<com.zendetor.job.bean.ReceiveResumeBean>> receiveResumeLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<com.zendetor.job.bean.ReceiveResumeBean>> getReceiveResumeLiveData() {
        return receiveResumeLiveData;
    }

    /**
     * The resumes sent to the company's jobs: status 0 all, 1 seen, 2 not seen; filtered by label
     * ids, job (positionId), remark and, with isFilter, to complete resumes only.
     */
    public void getReceiveResume(int status, String labelIds, String positionId, String remark, boolean isFilter, int page, int pageSize) {
        // isFilter goes as 1 or 0. positionId is sent as info_id.
        request(api().getReceiveResume(fields("status", status, "label_ids", labelIds, "info_id", positionId, "remark", remark,
                "is_filter", isFilter ? 1 : 0, "page", page, "page_size", pageSize)), receiveResumeLiveData);
    }

    /** The company cancels the interview it sent, with the reason's code; each call answers in a new LiveData. */
    public MutableLiveData<Resource<com.zendetor.job.bean.BaseBean>> rejectInterview(String resumeId, int reason, int interviewId) {
        MutableLiveData<Resource<com.zendetor.job.bean.BaseBean>> answer = new MutableLiveData<>();
        // Each call answers in its own LiveData, so several cancellations do not overwrite each
        // other. The request is still dropped by cancel().
        request(api().rejectCompanyInterview(fields("id", interviewId, "resume_id", resumeId, "reason", reason)), answer);
        return answer;
    }

    /** The company opens the video room of its interview, into getInterviewVideoCallRoomIdLiveData. */
    public void postInterviewVideoCallRoomId(String resumeId, String jobId, int interviewId) {
        // Answers into the same LiveData as publishInterviewVideoCallRoomId, adding resume_id.
        request(api().publishInterviewVideoCallRoomId(fields("id", interviewId, "job_id", jobId, "resume_id", resumeId)),
                getInterviewVideoCallRoomIdLiveData());
    }

    private final MutableLiveData<Resource<com.zendetor.job.bean.InterviewAddressBean>> interviewAddressLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<com.zendetor.job.bean.InterviewAddressBean>> getInterviewAddressLiveData() {
        return interviewAddressLiveData;
    }

    /** Where and when the interview (by its uid) takes place, and whom to ask for. */
    public void getInterviewAddress(String interviewUid) {
        request(api().getInterviewAddress(fields("interview_uid", interviewUid)), interviewAddressLiveData);
    }

    // ---- The company account's rights (the My tab's company header, membership, money) ----
    private final MutableLiveData<Resource<com.zendetor.job.bean.CompanyRightsBean>> companyRightsLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<com.zendetor.job.bean.CompanyRightsBean>> getCompanyRightsLiveData() {
        return companyRightsLiveData;
    }

    /** The company's plan, quotas and balances. */
    public void getCompanyRights() {
        request(api().getCompanyRights(fields()), companyRightsLiveData);
    }

    // ---- Company side: the resume search (talent pool), viewed and starred resumes ----
    private final MutableLiveData<Resource<com.zendetor.job.bean.ResumesBean>> resumesLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ViewStarResumeBean>> viewResumeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ViewStarResumeBean>> starResumeLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<com.zendetor.job.bean.ResumesBean>> getResumesLiveData() {
        return resumesLiveData;
    }

    /**
     * A page of the resume search. siteIds and areaIds come from the area filter (empty: the
     * current site, any district), subareaIds and categoryIds from the job intent filter, expIds
     * the work experience ("-1" any); age ("16-25", "46-0"), edu, photo (1 with, 2 without),
     * gender, instant (job state) and workType are codes, "0" or "" for any; keyword searches names
     * and wanted jobs.
     */
    public void getResumes(int page, int pageSize, String siteIds, String areaIds, String subareaIds, String categoryIds,
                           String expIds, String age, String edu, String photo, String gender, String instant,
                           String workType, String keyword) {
        // An empty siteIds becomes the picked site via site().
        request(api().getResumes(fields("page", page, "page_size", pageSize, "site_id", site(siteIds), "job_region", areaIds,
                "subarea_id", subareaIds, "category_id", categoryIds, "work_exp", expIds, "age", age, "edu", edu,
                "photo", photo, "gender", gender, "job_instant", instant, "work_type", workType, "keyword", keyword)),
                resumesLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ViewStarResumeBean>> getViewResumeLiveData() {
        return viewResumeLiveData;
    }

    /** A page of the resumes the company looked at, the latest first. */
    public void getViewResume(int page, int pageSize) {
        request(api().getViewResume(fields("page", page, "page_size", pageSize)), viewResumeLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ViewStarResumeBean>> getStarResumeLiveData() {
        return starResumeLiveData;
    }

    /** A page of the resumes the company starred, the latest first. */
    public void getStarResume(int page, int pageSize) {
        request(api().getStarResume(fields("page", page, "page_size", pageSize)), starResumeLiveData);
    }

    // ---- Company side: profile, licence, album, video, money logs ----
    private final MutableLiveData<Resource<Object>> changeCompanyInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> changeCompanyLicenceLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> changeCompanyAlbumLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.VideoSignatureBean>> videoSignatureLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.VideoInfoBean>> videoInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> deleteVideoLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> videoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CompanyMealOrderBean>> companyMealOrderLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CompanyMoneyLogBean>> companyMoneyRechargeLogLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CompanyMoneyLogBean>> companyMoneyPayLogLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CompanyResumeLogBean>> companyResumeLogLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.CompanyReleaseNumLogBean>> companyReleaseNumLogLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<com.zendetor.job.bean.ExchangeSmsBean>> companyExchangeSmsLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<Object>> getChangeCompanyInfoLiveData() {
        return changeCompanyInfoLiveData;
    }

    /** Saves the company profile fields the screen edited (name, categories, welfare, address, intro...). */
    public void changeCompanyInfo(Map<String, Object> info) {
        // As formFields: null values are left out, others go as String.valueOf.
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> e : info.entrySet()) {
            if (e.getValue() != null) {
                map.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        request(api().changeCompanyInfo(map), changeCompanyInfoLiveData);
    }

    public MutableLiveData<Resource<Object>> getChangeCompanyLicenceLiveData() {
        return changeCompanyLicenceLiveData;
    }

    /** Replaces the licence photos by these uploaded image ids (joined by commas). */
    public void changeCompanyLicence(String imageIds) {
        request(api().changeCompanyLicence(fields("licence", imageIds)), changeCompanyLicenceLiveData);
    }

    public MutableLiveData<Resource<Object>> getChangeCompanyAlbumLiveData() {
        return changeCompanyAlbumLiveData;
    }

    /** Replaces the album by these uploaded image ids (joined by commas; empty = no photos). */
    public void changeCompanyAlbum(String imageIds) {
        request(api().changeCompanyAlbum(fields("album", imageIds)), changeCompanyAlbumLiveData);
    }

    /** The picked video as a file path in the app's cache, once getVideo has read it. */
    public MutableLiveData<String> getVideoLiveData() {
        return videoLiveData;
    }

    /** Copies the video a picker returned (its address in data) into the cache and posts the path. */
    public void getVideo(android.content.Intent data, boolean toCache) {
        // Nothing happens without a result intent, or without an address in it.
        if (data == null || data.getData() == null) {
            return;
        }
        android.net.Uri uri = data.getData();
        requests.add(Observable.fromCallable(() -> {
                    android.content.Context app = com.blankj.utilcode.util.Utils.getApp();
                    // A new file per pick, named by the current time in the app's cache. The bytes
                    // are copied as they are, whatever the format, under an .mp4 name.
                    java.io.File file = new java.io.File(app.getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
                    try (java.io.InputStream in = app.getContentResolver().openInputStream(uri);
                         java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                        // openInputStream may answer null. That becomes an IOException, so the
                        // failure toast shows.
                        if (in == null) {
                            throw new java.io.IOException("Cannot open " + uri);
                        }
                        byte[] buffer = new byte[8192];
                        // read answers -1 at the end of the stream, which ends the loop.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // The absolute path is what reaches videoLiveData, on the main thread.
                    return file.getAbsolutePath();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoLiveData::setValue,
                        throwable -> com.blankj.utilcode.util.ToastUtils.showShort("视频读取失败")));
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.VideoSignatureBean>> getVideoSignatureLiveData() {
        return videoSignatureLiveData;
    }

    /** The signature a company video upload must carry. */
    public void getVideoSignature() {
        request(api().getVideoSignature(fields()), videoSignatureLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.VideoInfoBean>> getVideoInfoLiveData() {
        return videoInfoLiveData;
    }

    /** The company's uploaded video. */
    public void getVideoInfo() {
        request(api().getVideoInfo(fields()), videoInfoLiveData);
    }

    public MutableLiveData<Resource<Object>> getDeleteVideoLiveData() {
        return deleteVideoLiveData;
    }

    /** Deletes the company's video. */
    public void deleteVideo() {
        request(api().deleteVideo(fields()), deleteVideoLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.CompanyMealOrderBean>> getCompanyMealOrderLiveData() {
        return companyMealOrderLiveData;
    }

    /** A page of the company's membership orders, the latest first. */
    public void getCompanyMealOrderList(int page, int pageSize) {
        request(api().getCompanyMealOrderList(fields("page", page, "page_size", pageSize)), companyMealOrderLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.CompanyMoneyLogBean>> getCompanyMoneyRechargeLogLiveData() {
        return companyMoneyRechargeLogLiveData;
    }

    /** A page of the company's e-coin top-ups, the latest first. */
    public void getCompanyMoneyRechargeLogList(int page, int pageSize) {
        request(api().getCompanyMoneyRechargeLogList(fields("page", page, "page_size", pageSize)), companyMoneyRechargeLogLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.CompanyMoneyLogBean>> getCompanyMoneyPayLogLiveData() {
        return companyMoneyPayLogLiveData;
    }

    /** A page of the company's e-coin spendings, the latest first. */
    public void getCompanyMoneyPayLogList(int page, int pageSize) {
        request(api().getCompanyMoneyPayLogList(fields("page", page, "page_size", pageSize)), companyMoneyPayLogLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.CompanyResumeLogBean>> getCompanyResumeLogLiveData() {
        return companyResumeLogLiveData;
    }

    /** A page of the company's resume-folder top-ups, the latest first. */
    public void getCompanyResumeRechargeLogList(int page, int pageSize) {
        // Top-ups and uses both answer into companyResumeLogLiveData.
        request(api().getCompanyResumeRechargeLogList(fields("page", page, "page_size", pageSize)), companyResumeLogLiveData);
    }

    /** A page of the company's resume-folder uses, the latest first. */
    public void getCompanyResumePayLogList(int page, int pageSize) {
        request(api().getCompanyResumePayLogList(fields("page", page, "page_size", pageSize)), companyResumeLogLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.CompanyReleaseNumLogBean>> getCompanyReleaseNumLogLiveData() {
        return companyReleaseNumLogLiveData;
    }

    /** A page of the company's publish/refresh uses, the latest first. */
    public void getCompanyReleaseNumLogList(int page, int pageSize) {
        request(api().getCompanyReleaseNumLogList(fields("page", page, "page_size", pageSize)), companyReleaseNumLogLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.ExchangeSmsBean>> getCompanyExchangeSmsLiveData() {
        return companyExchangeSmsLiveData;
    }

    /** Spends this many e-coins on SMS. */
    public void companyExchangeSms(int ebNum) {
        // The count goes in the field e_money.
        request(api().companyExchangeSms(fields("e_money", ebNum)), companyExchangeSmsLiveData);
    }
}
