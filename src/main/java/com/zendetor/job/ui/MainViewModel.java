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

    private static ApiService api() {
        return ApiClient.get();
    }

    /** The form fields of a request, given as name, value pairs; null values are left out. */
    static Map<String, String> fields(Object... nameValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                map.put(String.valueOf(nameValues[i]), String.valueOf(nameValues[i + 1]));
            }
        }
        return map;
    }

    /** The requests on the way; cancel() and the end of the screen drop them. */
    private final io.reactivex.disposables.CompositeDisposable requests = new io.reactivex.disposables.CompositeDisposable();

    private <T> void request(Observable<ResponModel<T>> call, MutableLiveData<Resource<T>> liveData) {
        requests.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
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

    public MutableLiveData<Resource<Object>> getLoginLogLiveData() {
        return loginLogLiveData;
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
        request(api().getExistPhone(fields("phone", phone, "type", type)), existPhoneLiveData);
    }

    public MutableLiveData<Resource<CaptchaBean>> getCaptchaLiveData() {
        return captchaLiveData;
    }

    /** The captcha token for the SMS request, issued once the picture code checks out. */
    public void getCaptcha() {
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
        countDown(60);
    }

    public void countDown(int seconds) {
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
        SystemConst.setLocalSubareaIds(null);
        SystemConst.setToken(data.getToken());
        SystemConst.setUserId(String.valueOf(data.getId()));
        SystemConst.setIsCompany(data.getType());
        SystemConst.setPid(data.getPid());
        getUserInfo();
    }

    /** Keeps the signed-in user and tells the screens of the login. */
    public void setUserInfo(UserInfoBean data) {
        if (!TextUtils.isEmpty(data.getToken())) {
            SystemConst.setToken(data.getToken());
        }
        SystemConst.setUserId(String.valueOf(data.getId()));
        SystemConst.setIsCompany(data.getType());
        SystemConst.setPid(data.getPid());
        SystemConst.setUserInfoBean(data);
        SystemConst.setAgreePrivacyAgreement(true);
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

    /** Answers the account's user id. */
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
        request(api().subscribeCompany(fields("company_id", request.getCompany_id(), "subscribe", request.isSubscribe() ? 1 : 0)),
                subscribeCompanyResultLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.IMUserIdBean>> getIMUserIdLiveData() {
        return imUserIdLiveData;
    }

    /** The IM account to chat with: the user (or resume owner) targetId, about the job jobId if given. */
    public void getIMUserId(String targetId, String jobId) {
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
        request(api().getSubarea(fields()), subareaLiveData);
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
        request(api().subscribePosition(fields("category", TextUtils.join(",", subscribeRequest.getCategory()))),
                subscribePositionResultLiveData);
    }

    public MutableLiveData<Resource<com.zendetor.job.bean.UploadImageBean>> getUploadImageLiveData() {
        return uploadImageLiveData;
    }

    /** Uploads an image (or, with isVideo, a video) file. */
    public void uploadImage(boolean isVideo, java.io.File file) {
        okhttp3.MediaType type = okhttp3.MediaType.parse(isVideo ? "video/*" : "image/*");
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", file.getName(),
                okhttp3.RequestBody.create(type, file));
        Map<String, okhttp3.RequestBody> parts = new HashMap<>();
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
        if (data == null) {
            return;
        }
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
    private final MutableLiveData<Resource<Object>> companyAuthenticationCenterLiveData = new MutableLiveData<>();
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

    public MutableLiveData<Resource<Object>> getCompanyAuthenticationCenterLiveData() {
        return companyAuthenticationCenterLiveData;
    }

    /** Checks that the company may see the contact of this resume (codes 800100 notice, 800400 call service). */
    public void companyAuthenticationCenterResume(String id) {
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
}
