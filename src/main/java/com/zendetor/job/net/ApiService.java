/*
 * Declares the backend's endpoints as Retrofit methods, which ApiClient.get() turns into one
 * service object using the custom Gson converter and the RxJava2 call adapter. Each method returns
 * an Observable that emits one ResponModel whose data is read as the declared type, and nothing is
 * sent until that Observable is subscribed. Every method except uploadImage takes its parameters
 * as a string field map sent as a URL-encoded form, so callers must turn numbers and lists into
 * strings first; uploadImage sends multipart parts instead. A few methods share a path or a reply
 * type, as noted at each.
 */
package com.zendetor.job.net;

import com.zendetor.job.base.ResponModel;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.CaptchaBean;
import com.zendetor.job.bean.ChangePswBean;
import com.zendetor.job.bean.ExistPhoneBean;
import com.zendetor.job.bean.PicVerifyBean;
import com.zendetor.job.bean.RegisterBean;
import com.zendetor.job.bean.UserInfoBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's endpoints. Every request is a form post to api/&lt;name&gt;; the login token
 * goes in the "token" header.
 */
public interface ApiService {
    /**
     * Reads the app configuration into a ConfigBean.
     */
    @FormUrlEncoded
    @POST("api/getConfig")
    Observable<ResponModel<ConfigBean>> getConfig(@FieldMap Map<String, String> fields);

    /**
     * data is declared as Object, so no bean is mapped; callers can act only on the ResponModel
     * itself.
     */
    @FormUrlEncoded
    @POST("api/loginLog")
    Observable<ResponModel<Object>> loginLog(@FieldMap Map<String, String> fields);

    // ---- Login, register and account changes ----
    @FormUrlEncoded
    @POST("api/getPicVerify")
    Observable<ResponModel<PicVerifyBean>> getPicVerify(@FieldMap Map<String, String> fields);

    /**
     * Reads into an ExistPhoneBean whether the phone number in the fields is already known.
     */
    @FormUrlEncoded
    @POST("api/getExistPhone")
    Observable<ResponModel<ExistPhoneBean>> getExistPhone(@FieldMap Map<String, String> fields);

    /**
     * Reads a CaptchaBean, while sendSmsCode below reads its data as a plain String.
     */
    @FormUrlEncoded
    @POST("api/getCaptcha")
    Observable<ResponModel<CaptchaBean>> getCaptcha(@FieldMap Map<String, String> fields);

    /**
     * The data is a String rather than a bean, so any detail comes back as text.
     */
    @FormUrlEncoded
    @POST("api/sendSmsCode")
    Observable<ResponModel<String>> sendSmsCode(@FieldMap Map<String, String> fields);

    /**
     * This login and the four below it all read the same UserInfoBean, so one handler can take the
     * result of any of them.
     */
    @FormUrlEncoded
    @POST("api/phoneLogin")
    Observable<ResponModel<UserInfoBean>> phoneLogin(@FieldMap Map<String, String> fields);

    /**
     * Password login; it reads the same UserInfoBean as phoneLogin.
     */
    @FormUrlEncoded
    @POST("api/pswLogin")
    Observable<ResponModel<UserInfoBean>> pswLogin(@FieldMap Map<String, String> fields);

    /**
     * Logs in by user id and reads the same UserInfoBean as the other logins.
     */
    @FormUrlEncoded
    @POST("api/loginByUserId")
    Observable<ResponModel<UserInfoBean>> loginByUserId(@FieldMap Map<String, String> fields);

    /**
     * WeChat login; the fields carry what the WeChat reply gave, and the reply is the shared
     * UserInfoBean.
     */
    @FormUrlEncoded
    @POST("api/loginByWechat")
    Observable<ResponModel<UserInfoBean>> loginByWechat(@FieldMap Map<String, String> fields);

    /**
     * One-key login, read into the shared UserInfoBean.
     */
    @FormUrlEncoded
    @POST("api/oneKeyLogin")
    Observable<ResponModel<UserInfoBean>> oneKeyLogin(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of CityBean with no wrapper object, so an empty list is a valid
     * answer.
     */
    @FormUrlEncoded
    @POST("api/getCity")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.CityBean>>> getCity(@FieldMap Map<String, String> fields);

    /**
     * The three WeChat binding calls differ only in how the account is proven (code, password or
     * token), and all three read a UserInfoBean like the logins do.
     */
    @FormUrlEncoded
    @POST("api/bindWechatByCode")
    Observable<ResponModel<UserInfoBean>> bindWechatByCode(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/bindWechatByPassword")
    Observable<ResponModel<UserInfoBean>> bindWechatByPassword(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/bindWechatByToken")
    Observable<ResponModel<UserInfoBean>> bindWechatByToken(@FieldMap Map<String, String> fields);

    /**
     * register and registerCompany below both read a RegisterBean.
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<ResponModel<RegisterBean>> register(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/registerCompany")
    Observable<ResponModel<RegisterBean>> registerCompany(@FieldMap Map<String, String> fields);

    /**
     * Only the ResponModel matters here; the data is Object.
     */
    @FormUrlEncoded
    @POST("api/completeInformation")
    Observable<ResponModel<Object>> completeInformation(@FieldMap Map<String, String> fields);

    /**
     * The answer is in the ResponModel alone, since the data is Object.
     */
    @FormUrlEncoded
    @POST("api/checkNameExist")
    Observable<ResponModel<Object>> checkNameExist(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/changeUserName")
    Observable<ResponModel<Object>> changeUserName(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/verifySmsCode")
    Observable<ResponModel<Object>> verifySmsCode(@FieldMap Map<String, String> fields);

    /**
     * Reads its data as a String, while changeResumePhone below reads Object.
     */
    @FormUrlEncoded
    @POST("api/changeUserPhone")
    Observable<ResponModel<String>> changeUserPhone(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/changeResumePhone")
    Observable<ResponModel<Object>> changeResumePhone(@FieldMap Map<String, String> fields);

    /**
     * changePsw and resetPsw below share the ChangePswBean reply.
     */
    @FormUrlEncoded
    @POST("api/changePsw")
    Observable<ResponModel<ChangePswBean>> changePsw(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/resetPsw")
    Observable<ResponModel<ChangePswBean>> resetPsw(@FieldMap Map<String, String> fields);

    /**
     * Reads the same UserInfoBean type that the logins return.
     */
    @FormUrlEncoded
    @POST("api/getUserInfo")
    Observable<ResponModel<UserInfoBean>> getUserInfo(@FieldMap Map<String, String> fields);

    // ---- Company detail ----
    @FormUrlEncoded
    @POST("api/getCompanyDetail")
    Observable<ResponModel<com.zendetor.job.bean.CompanyDetailBean>> getCompanyDetail(@FieldMap Map<String, String> fields);

    /**
     * Reads a JobBean, the same type as getLatestJob, getNearByJob, getJob and getInterestJob, so
     * all of these replies share one shape.
     */
    @FormUrlEncoded
    @POST("api/getCompanyJobList")
    Observable<ResponModel<com.zendetor.job.bean.JobBean>> getCompanyJobList(@FieldMap Map<String, String> fields);

    /**
     * Reads the banner list as a single BannerBean.
     */
    @FormUrlEncoded
    @POST("api/getBanner")
    Observable<ResponModel<com.zendetor.job.bean.BannerBean>> getBanner(@FieldMap Map<String, String> fields);

    /**
     * Reads a CheckSubscribeCompanyBean; subscribeCompany below changes the state and returns no
     * typed data.
     */
    @FormUrlEncoded
    @POST("api/checkSubscribeCompany")
    Observable<ResponModel<com.zendetor.job.bean.CheckSubscribeCompanyBean>> checkSubscribeCompany(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/subscribeCompany")
    Observable<ResponModel<Object>> subscribeCompany(@FieldMap Map<String, String> fields);

    /**
     * Reads an IMUserIdBean for the IM chat.
     */
    @FormUrlEncoded
    @POST("api/getIMUserId")
    Observable<ResponModel<com.zendetor.job.bean.IMUserIdBean>> getIMUserId(@FieldMap Map<String, String> fields);

    // ---- Job detail, map and report ----
    @FormUrlEncoded
    @POST("api/getJobDetailPageData")
    Observable<ResponModel<com.zendetor.job.bean.PageConfigData>> getJobDetailPageData(@FieldMap Map<String, String> fields);

    /**
     * Reads the job itself into a JobDetailBean; the page's layout data comes from
     * getJobDetailPageData.
     */
    @FormUrlEncoded
    @POST("api/getJobDetail")
    Observable<ResponModel<com.zendetor.job.bean.JobDetailBean>> getJobDetail(@FieldMap Map<String, String> fields);

    /**
     * Reads a JobDetailInterestBean.
     */
    @FormUrlEncoded
    @POST("api/getJobDetailInterest")
    Observable<ResponModel<com.zendetor.job.bean.JobDetailInterestBean>> getJobDetailInterest(@FieldMap Map<String, String> fields);

    /**
     * Reads a JobStatusBean.
     */
    @FormUrlEncoded
    @POST("api/getJobStatus")
    Observable<ResponModel<com.zendetor.job.bean.JobStatusBean>> getJobStatus(@FieldMap Map<String, String> fields);

    /**
     * starJob returns Object, but unStarJob below reads a ResumeDeliveryDeleteBean, the same type
     * unblockCompany reads.
     */
    @FormUrlEncoded
    @POST("api/starJob")
    Observable<ResponModel<Object>> starJob(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/unStarJob")
    Observable<ResponModel<com.zendetor.job.bean.ResumeDeliveryDeleteBean>> unStarJob(@FieldMap Map<String, String> fields);

    /**
     * The three applyJob paths each read a different type: Object here, a ResumeRemarkBean for
     * applyJobIsBan and an ApplyJobBean for applyJob.
     */
    @FormUrlEncoded
    @POST("api/applyJobRefreshResumeCheck")
    Observable<ResponModel<Object>> applyJobRefreshResumeCheck(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/applyJobIsBan")
    Observable<ResponModel<com.zendetor.job.bean.ResumeRemarkBean>> applyJobIsBan(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/applyJob")
    Observable<ResponModel<com.zendetor.job.bean.ApplyJobBean>> applyJob(@FieldMap Map<String, String> fields);

    /**
     * Reads an InfoContactBean.
     */
    @FormUrlEncoded
    @POST("api/getInfoContact")
    Observable<ResponModel<com.zendetor.job.bean.InfoContactBean>> getInfoContact(@FieldMap Map<String, String> fields);

    /**
     * Reads a ResumeBean, the same type that changeResume and getResumeDetail return.
     */
    @FormUrlEncoded
    @POST("api/getResume")
    Observable<ResponModel<com.zendetor.job.bean.ResumeBean>> getResume(@FieldMap Map<String, String> fields);

    /**
     * The data is a String rather than a bean.
     */
    @FormUrlEncoded
    @POST("api/refreshResume")
    Observable<ResponModel<String>> refreshResume(@FieldMap Map<String, String> fields);

    /**
     * Only the ResponModel carries an answer; the data is Object.
     */
    @FormUrlEncoded
    @POST("api/report")
    Observable<ResponModel<Object>> report(@FieldMap Map<String, String> fields);

    // ---- Own resume: basic info, experiences, custom fields, choosers ----

    @FormUrlEncoded
    @POST("api/getCustomerFieldList")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.CustomerFieldBean>>> getCustomerFieldList(@FieldMap Map<String, String> fields);

    /**
     * The data is Object, so no bean is mapped.
     */
    @FormUrlEncoded
    @POST("api/updateCustomField")
    Observable<ResponModel<Object>> updateCustomField(@FieldMap Map<String, String> fields);

    /**
     * Shares DownloadResumeBean with downloadResume, which the company side uses.
     */
    @FormUrlEncoded
    @POST("api/downloadSelfResume")
    Observable<ResponModel<com.zendetor.job.bean.DownloadResumeBean>> downloadSelfResume(@FieldMap Map<String, String> fields);

    /**
     * Returns the resume as a ResumeBean, the same type getResume reads.
     */
    @FormUrlEncoded
    @POST("api/changeResume")
    Observable<ResponModel<com.zendetor.job.bean.ResumeBean>> changeResume(@FieldMap Map<String, String> fields);

    /**
     * Each add call for works, education, projects and training reads its data as an Integer,
     * while the matching change and delete calls read Object.
     */
    @FormUrlEncoded
    @POST("api/addResumeWorks")
    Observable<ResponModel<Integer>> addResumeWorks(@FieldMap Map<String, String> fields);

    /**
     * Only the ResponModel matters here; the data is Object.
     */
    @FormUrlEncoded
    @POST("api/changeResumeWorks")
    Observable<ResponModel<Object>> changeResumeWorks(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/deleteResumeWorks")
    Observable<ResponModel<Object>> deleteResumeWorks(@FieldMap Map<String, String> fields);

    /**
     * Reads its data as an Integer, like addResumeWorks.
     */
    @FormUrlEncoded
    @POST("api/addResumeEdu")
    Observable<ResponModel<Integer>> addResumeEdu(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/changeResumeEdu")
    Observable<ResponModel<Object>> changeResumeEdu(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/deleteResumeEdu")
    Observable<ResponModel<Object>> deleteResumeEdu(@FieldMap Map<String, String> fields);

    /**
     * Reads its data as an Integer.
     */
    @FormUrlEncoded
    @POST("api/addResumeProject")
    Observable<ResponModel<Integer>> addResumeProject(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/changeResumeProject")
    Observable<ResponModel<Object>> changeResumeProject(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/deleteResumeProject")
    Observable<ResponModel<Object>> deleteResumeProject(@FieldMap Map<String, String> fields);

    /**
     * Reads its data as an Integer.
     */
    @FormUrlEncoded
    @POST("api/addResumeTrain")
    Observable<ResponModel<Integer>> addResumeTrain(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/changeResumeTrain")
    Observable<ResponModel<Object>> changeResumeTrain(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/deleteResumeTrain")
    Observable<ResponModel<Object>> deleteResumeTrain(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/saveResumeSkill")
    Observable<ResponModel<Object>> saveResumeSkill(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of strings.
     */
    @FormUrlEncoded
    @POST("api/getCategoryTemplate")
    Observable<ResponModel<java.util.List<String>>> getCategoryTemplate(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of SubareaBean.
     */
    @FormUrlEncoded
    @POST("api/getSubarea")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.SubareaBean>>> getSubarea(@FieldMap Map<String, String> fields);

    /**
     * Reads a CompanySubsiteBean.
     */
    @FormUrlEncoded
    @POST("api/getCompanySubsite")
    Observable<ResponModel<com.zendetor.job.bean.CompanySubsiteBean>> getCompanySubsite(@FieldMap Map<String, String> fields);

    /**
     * The reply is read as BaseBean; a list of category ids has to be turned into string fields
     * before it fits this map.
     */
    @FormUrlEncoded
    @POST("api/subscribePosition")
    Observable<ResponModel<com.zendetor.job.bean.BaseBean>> subscribePosition(@FieldMap Map<String, String> fields);

    /** An image or video file with its form fields, as a multipart form. */
    @retrofit2.http.Multipart
    @POST("api/uploadImage")
    Observable<ResponModel<com.zendetor.job.bean.UploadImageBean>> uploadImage(
            @retrofit2.http.PartMap Map<String, okhttp3.RequestBody> fields,
            @retrofit2.http.Part okhttp3.MultipartBody.Part file);

    /**
     * Reads a ResumeBean, the same type as getResume.
     */
    @FormUrlEncoded
    @POST("api/getResumeDetail")
    Observable<ResponModel<com.zendetor.job.bean.ResumeBean>> getResumeDetail(@FieldMap Map<String, String> fields);

    /**
     * Reads a ResumeApplyBean.
     */
    @FormUrlEncoded
    @POST("api/getResumeApply")
    Observable<ResponModel<com.zendetor.job.bean.ResumeApplyBean>> getResumeApply(@FieldMap Map<String, String> fields);

    /**
     * Reads a ResumeContactBean.
     */
    @FormUrlEncoded
    @POST("api/getResumeContact")
    Observable<ResponModel<com.zendetor.job.bean.ResumeContactBean>> getResumeContact(@FieldMap Map<String, String> fields);

    /**
     * collectResume and deleteCollectResume below both return no typed data.
     */
    @FormUrlEncoded
    @POST("api/collectResume")
    Observable<ResponModel<Object>> collectResume(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/deleteCollectResume")
    Observable<ResponModel<Object>> deleteCollectResume(@FieldMap Map<String, String> fields);

    /**
     * Reads a CheckShowBean, the same type that checkPswShow and checkCompleteShow read.
     */
    @FormUrlEncoded
    @POST("api/checkDownloadResumeNum")
    Observable<ResponModel<com.zendetor.job.bean.CheckShowBean>> checkDownloadResumeNum(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/buyRecordByUserId")
    Observable<ResponModel<Object>> buyRecordByUserId(@FieldMap Map<String, String> fields);

    /**
     * Reads an InterviewBean, while confirmInterview returns Object.
     */
    @FormUrlEncoded
    @POST("api/createInterview")
    Observable<ResponModel<com.zendetor.job.bean.InterviewBean>> createInterview(@FieldMap Map<String, String> fields);

    /**
     * Reads an IMChatConvBean.
     */
    @FormUrlEncoded
    @POST("api/getImConvInfo")
    Observable<ResponModel<com.zendetor.job.bean.IMChatConvBean>> getImConvInfo(@FieldMap Map<String, String> fields);

    /**
     * Reads a CompanyBean, while getCompanyInfo below reads a separate CompanyInfoBean.
     */
    @FormUrlEncoded
    @POST("api/getMyCompany")
    Observable<ResponModel<com.zendetor.job.bean.CompanyBean>> getMyCompany(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getCompanyInfo")
    Observable<ResponModel<com.zendetor.job.bean.CompanyInfoBean>> getCompanyInfo(@FieldMap Map<String, String> fields);

    /**
     * Reads the same CompanyPermission type as companyAuthenticationCenter, but from its own path.
     */
    @FormUrlEncoded
    @POST("api/companyAuthenticationCenterResume")
    Observable<ResponModel<com.zendetor.job.bean.CompanyPermission>> companyAuthenticationCenterResume(@FieldMap Map<String, String> fields);

    /**
     * Reads a ResumeLabelBean; the save, edit and delete calls below return no typed data.
     */
    @FormUrlEncoded
    @POST("api/getResumeLabel")
    Observable<ResponModel<com.zendetor.job.bean.ResumeLabelBean>> getResumeLabel(@FieldMap Map<String, String> fields);

    /**
     * saveResumeLabels (plural) and saveResumeLabel further down are separate paths.
     */
    @FormUrlEncoded
    @POST("api/saveResumeLabels")
    Observable<ResponModel<Object>> saveResumeLabels(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/saveResumeRemark")
    Observable<ResponModel<Object>> saveResumeRemark(@FieldMap Map<String, String> fields);

    /**
     * A separate path from saveResumeLabels above.
     */
    @FormUrlEncoded
    @POST("api/saveResumeLabel")
    Observable<ResponModel<Object>> saveResumeLabel(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/editResumeLabel")
    Observable<ResponModel<Object>> editResumeLabel(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/deleteResumeLabel")
    Observable<ResponModel<Object>> deleteResumeLabel(@FieldMap Map<String, String> fields);

    /**
     * The data is a Boolean.
     */
    @FormUrlEncoded
    @POST("api/inviteCompleteResume")
    Observable<ResponModel<Boolean>> inviteCompleteResume(@FieldMap Map<String, String> fields);

    /**
     * Shares DownloadResumeBean with downloadSelfResume.
     */
    @FormUrlEncoded
    @POST("api/downloadResume")
    Observable<ResponModel<com.zendetor.job.bean.DownloadResumeBean>> downloadResume(@FieldMap Map<String, String> fields);

    /**
     * Reads an IMChatPhraseBean.
     */
    @FormUrlEncoded
    @POST("api/getPhrase")
    Observable<ResponModel<com.zendetor.job.bean.IMChatPhraseBean>> getPhrase(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/confirmInterview")
    Observable<ResponModel<Object>> confirmInterview(@FieldMap Map<String, String> fields);

    // ---- Home: page config, sections, followed categories, job lists, search, site host ----

    @FormUrlEncoded
    @POST("api/getHomePageConfigData")
    Observable<ResponModel<String>> getHomePageConfigData(@FieldMap Map<String, String> fields);

    /**
     * Reads a DictBean.
     */
    @FormUrlEncoded
    @POST("api/getDict")
    Observable<ResponModel<com.zendetor.job.bean.DictBean>> getDict(@FieldMap Map<String, String> fields);

    /**
     * Reads a SwitchBean.
     */
    @FormUrlEncoded
    @POST("api/getSwitch")
    Observable<ResponModel<com.zendetor.job.bean.SwitchBean>> getSwitch(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of MenuBean.
     */
    @FormUrlEncoded
    @POST("api/getIcon")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.MenuBean>>> getIcon(@FieldMap Map<String, String> fields);

    /**
     * Reads an AnnouncementBean; getAnnouncementDetail below reads an AnnouncementDetailBean.
     */
    @FormUrlEncoded
    @POST("api/getAnnouncement")
    Observable<ResponModel<com.zendetor.job.bean.AnnouncementBean>> getAnnouncement(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getAnnouncementDetail")
    Observable<ResponModel<com.zendetor.job.bean.AnnouncementDetailBean>> getAnnouncementDetail(@FieldMap Map<String, String> fields);

    /**
     * Reads a SpecialBean.
     */
    @FormUrlEncoded
    @POST("api/getSpecial")
    Observable<ResponModel<com.zendetor.job.bean.SpecialBean>> getSpecial(@FieldMap Map<String, String> fields);

    /**
     * Reads a StatisticsBean.
     */
    @FormUrlEncoded
    @POST("api/getStatistics")
    Observable<ResponModel<com.zendetor.job.bean.StatisticsBean>> getStatistics(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of HomeSubareaBean.
     */
    @FormUrlEncoded
    @POST("api/getHomeSubarea")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.HomeSubareaBean>>> getHomeSubarea(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of Integer.
     */
    @FormUrlEncoded
    @POST("api/getCustomSubarea")
    Observable<ResponModel<java.util.List<Integer>>> getCustomSubarea(@FieldMap Map<String, String> fields);

    /**
     * The data is a String.
     */
    @FormUrlEncoded
    @POST("api/upDateSubarea")
    Observable<ResponModel<String>> upDateSubarea(@FieldMap Map<String, String> fields);

    /**
     * Reads an ImmediateJobBean, unlike the JobBean lists that follow.
     */
    @FormUrlEncoded
    @POST("api/getImmediateJob")
    Observable<ResponModel<com.zendetor.job.bean.ImmediateJobBean>> getImmediateJob(@FieldMap Map<String, String> fields);

    /**
     * The four job lists from here on all read a JobBean.
     */
    @FormUrlEncoded
    @POST("api/getLatestJob")
    Observable<ResponModel<com.zendetor.job.bean.JobBean>> getLatestJob(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getNearByJob")
    Observable<ResponModel<com.zendetor.job.bean.JobBean>> getNearByJob(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getJob")
    Observable<ResponModel<com.zendetor.job.bean.JobBean>> getJob(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getInterestJob")
    Observable<ResponModel<com.zendetor.job.bean.JobBean>> getInterestJob(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of DictCateBean.
     */
    @FormUrlEncoded
    @POST("api/getDictCate")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.DictCateBean>>> getDictCate(@FieldMap Map<String, String> fields);

    /**
     * The data is a map from string to string.
     */
    @FormUrlEncoded
    @POST("api/getSiteHost")
    Observable<ResponModel<Map<String, String>>> getSiteHost(@FieldMap Map<String, String> fields);

    // ---- Companies tab, company subscriptions and the single-choice lists ----
    @FormUrlEncoded
    @POST("api/getCompanyList")
    Observable<ResponModel<com.zendetor.job.bean.CompanyListBean>> getCompanyList(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of CompanySubareaBean.
     */
    @FormUrlEncoded
    @POST("api/getCompanySubareaList")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.CompanySubareaBean>>> getCompanySubareaList(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of SubscribePositionBean.
     */
    @FormUrlEncoded
    @POST("api/getSubscribePosition")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.SubscribePositionBean>>> getSubscribePosition(@FieldMap Map<String, String> fields);

    /**
     * Reads a SubscribeCompanyBean.
     */
    @FormUrlEncoded
    @POST("api/getSubscribeCompany")
    Observable<ResponModel<com.zendetor.job.bean.SubscribeCompanyBean>> getSubscribeCompany(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of strings.
     */
    @FormUrlEncoded
    @POST("api/getResumeRemarkList")
    Observable<ResponModel<java.util.List<String>>> getResumeRemarkList(@FieldMap Map<String, String> fields);

    // ---- company positions: the position manager, releasing and editing, pins, addresses ----

    @FormUrlEncoded
    @POST("api/getJobRelease")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.JobReleaseBean.Items>>> getJobRelease(@FieldMap Map<String, String> fields);

    /**
     * refreshJob returns Object, while reRefreshJob below reads a BaseMessageBean.
     */
    @FormUrlEncoded
    @POST("api/refreshJob")
    Observable<ResponModel<Object>> refreshJob(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/reRefreshJob")
    Observable<ResponModel<com.zendetor.job.bean.BaseMessageBean>> reRefreshJob(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/autoRefreshJob")
    Observable<ResponModel<Object>> autoRefreshJob(@FieldMap Map<String, String> fields);

    /**
     * Reads a BaseMessageBean, while topJobDelete returns Object.
     */
    @FormUrlEncoded
    @POST("api/topJob")
    Observable<ResponModel<com.zendetor.job.bean.BaseMessageBean>> topJob(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/topJobDelete")
    Observable<ResponModel<Object>> topJobDelete(@FieldMap Map<String, String> fields);

    /**
     * stopJob and deleteJob both return Object.
     */
    @FormUrlEncoded
    @POST("api/stopJob")
    Observable<ResponModel<Object>> stopJob(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/deleteJob")
    Observable<ResponModel<Object>> deleteJob(@FieldMap Map<String, String> fields);

    /**
     * Both releaseJob and editReleasePosition read their data as an Integer.
     */
    @FormUrlEncoded
    @POST("api/releaseJob")
    Observable<ResponModel<Integer>> releaseJob(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/editReleasePosition")
    Observable<ResponModel<Integer>> editReleasePosition(@FieldMap Map<String, String> fields);

    /**
     * Reads a ReleasePositionDetailBean.
     */
    @FormUrlEncoded
    @POST("api/getReleasePositionDetail")
    Observable<ResponModel<com.zendetor.job.bean.ReleasePositionDetailBean>> getReleasePositionDetail(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of strings.
     */
    @FormUrlEncoded
    @POST("api/getPreTitles")
    Observable<ResponModel<java.util.List<String>>> getPreTitles(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of TradeAreaBean.
     */
    @FormUrlEncoded
    @POST("api/getTradeArea")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.TradeAreaBean>>> getTradeArea(@FieldMap Map<String, String> fields);

    /**
     * Reads a CompanyPermission, the same type as companyAuthenticationCenterResume.
     */
    @FormUrlEncoded
    @POST("api/companyAuthenticationCenter")
    Observable<ResponModel<com.zendetor.job.bean.CompanyPermission>> companyAuthenticationCenter(@FieldMap Map<String, String> fields);

    /**
     * getTopCaculatePrice and topPrice both read a TopPriceBean.
     */
    @FormUrlEncoded
    @POST("api/getTopCaculatePrice")
    Observable<ResponModel<com.zendetor.job.bean.TopPriceBean>> getTopCaculatePrice(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/topPrice")
    Observable<ResponModel<com.zendetor.job.bean.TopPriceBean>> topPrice(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of AddressUsedBean.
     */
    @FormUrlEncoded
    @POST("api/getAddressUsed")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.AddressUsedBean>>> getAddressUsed(@FieldMap Map<String, String> fields);

    /**
     * createAddress and editAddress both read a CreateAddressBean.
     */
    @FormUrlEncoded
    @POST("api/createAddress")
    Observable<ResponModel<com.zendetor.job.bean.CreateAddressBean>> createAddress(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/editAddress")
    Observable<ResponModel<com.zendetor.job.bean.CreateAddressBean>> editAddress(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/deleteAddress")
    Observable<ResponModel<Object>> deleteAddress(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of CompanyCategoryBean.
     */
    @FormUrlEncoded
    @POST("api/getCompanyCategory")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.CompanyCategoryBean>>> getCompanyCategory(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/submitCompanyAuth")
    Observable<ResponModel<Object>> submitCompanyAuth(@FieldMap Map<String, String> fields);

    // ---- My tab (person) and account settings ----
    @FormUrlEncoded
    @POST("api/getStaringJobs")
    Observable<ResponModel<com.zendetor.job.bean.ResumeDeliveryBean>> getStaringJobs(@FieldMap Map<String, String> fields);

    /**
     * Reads a ShieldCompanyBean.
     */
    @FormUrlEncoded
    @POST("api/getShieldCompany")
    Observable<ResponModel<com.zendetor.job.bean.ShieldCompanyBean>> getShieldCompany(@FieldMap Map<String, String> fields);

    /**
     * Reads a SearchCompanyBean.
     */
    @FormUrlEncoded
    @POST("api/searchCompany")
    Observable<ResponModel<com.zendetor.job.bean.SearchCompanyBean>> searchCompany(@FieldMap Map<String, String> fields);

    /**
     * blockCompany reads a Boolean, while unblockCompany reads a ResumeDeliveryDeleteBean.
     */
    @FormUrlEncoded
    @POST("api/blockCompany")
    Observable<ResponModel<Boolean>> blockCompany(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/unblockCompany")
    Observable<ResponModel<com.zendetor.job.bean.ResumeDeliveryDeleteBean>> unblockCompany(@FieldMap Map<String, String> fields);

    /**
     * Reads the same UserInfoBean type as the logins.
     */
    @FormUrlEncoded
    @POST("api/wechatUnBind")
    Observable<ResponModel<com.zendetor.job.bean.UserInfoBean>> wechatUnBind(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/realNameAuth")
    Observable<ResponModel<Object>> realNameAuth(@FieldMap Map<String, String> fields);

    /**
     * The data is a String.
     */
    @FormUrlEncoded
    @POST("api/saveGreetPhrase")
    Observable<ResponModel<String>> saveGreetPhrase(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/updateSettingAutoSendPhrase")
    Observable<ResponModel<Object>> updateSettingAutoSendPhrase(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/logOff")
    Observable<ResponModel<Object>> logOff(@FieldMap Map<String, String> fields);

    // ---- Messages: interviews, applications, video rooms, browsing records ----

    @FormUrlEncoded
    @POST("api/getCompanyInterviewList")
    Observable<ResponModel<com.zendetor.job.bean.CompanyInterviewListBean>> getCompanyInterviewList(@FieldMap Map<String, String> fields);

    /**
     * The same api/rejectInterview path is also declared as rejectCompanyInterview, which reads a
     * BaseBean.
     */
    @FormUrlEncoded
    @POST("api/rejectInterview")
    Observable<ResponModel<Object>> rejectInterview(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/escalationReport")
    Observable<ResponModel<Object>> escalationReport(@FieldMap Map<String, String> fields);

    /**
     * The interview and apply room-id calls both read a VideoCallRoomBean, and the two room-info
     * calls read a VideoInterviewRoomBean.
     */
    @FormUrlEncoded
    @POST("api/publishInterviewVideoCallRoomId")
    Observable<ResponModel<com.zendetor.job.bean.VideoCallRoomBean>> publishInterviewVideoCallRoomId(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getInterviewVideoCallRoomInfo")
    Observable<ResponModel<com.zendetor.job.bean.VideoInterviewRoomBean>> getInterviewVideoCallRoomInfo(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getApplyVideoCallRoomId")
    Observable<ResponModel<com.zendetor.job.bean.VideoCallRoomBean>> getApplyVideoCallRoomId(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getApplyVideoCallRoomInfo")
    Observable<ResponModel<com.zendetor.job.bean.VideoInterviewRoomBean>> getApplyVideoCallRoomInfo(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/noticeCompanyVideoInterview")
    Observable<ResponModel<Object>> noticeCompanyVideoInterview(@FieldMap Map<String, String> fields);

    /**
     * Reads the same ResumeDeliveryBean type as getStaringJobs.
     */
    @FormUrlEncoded
    @POST("api/getResumeDeliveryList")
    Observable<ResponModel<com.zendetor.job.bean.ResumeDeliveryBean>> getResumeDeliveryList(@FieldMap Map<String, String> fields);

    /**
     * The data is declared as Void, so it can only ever be null; success shows in the ResponModel
     * alone.
     */
    @FormUrlEncoded
    @POST("api/deleteResumeDelivery")
    Observable<ResponModel<Void>> deleteResumeDelivery(@FieldMap Map<String, String> fields);

    /**
     * getViewedMeList and getMyFollowingList both read a BrowseListBean from the base package.
     */
    @FormUrlEncoded
    @POST("api/getViewedMeList")
    Observable<ResponModel<com.zendetor.job.base.BrowseListBean>> getViewedMeList(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getMyFollowingList")
    Observable<ResponModel<com.zendetor.job.base.BrowseListBean>> getMyFollowingList(@FieldMap Map<String, String> fields);

    // ---- My tab: switching sides, the header's prompts ----
    @FormUrlEncoded
    @POST("api/switchUserTypeCheck")
    Observable<ResponModel<Object>> switchUserTypeCheck(@FieldMap Map<String, String> fields);

    /**
     * Reads the same UserInfoBean type as the logins.
     */
    @FormUrlEncoded
    @POST("api/switchUserType")
    Observable<ResponModel<com.zendetor.job.bean.UserInfoBean>> switchUserType(@FieldMap Map<String, String> fields);

    /**
     * The data is a bare list of GuideBean.
     */
    @FormUrlEncoded
    @POST("api/getGuideList")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.GuideBean>>> getGuideList(@FieldMap Map<String, String> fields);

    /**
     * checkPswShow and checkCompleteShow both read a CheckShowBean.
     */
    @FormUrlEncoded
    @POST("api/checkPswShow")
    Observable<ResponModel<com.zendetor.job.bean.CheckShowBean>> checkPswShow(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/checkCompleteShow")
    Observable<ResponModel<com.zendetor.job.bean.CheckShowBean>> checkCompleteShow(@FieldMap Map<String, String> fields);

    /**
     * Reads a ReceiveResumeBean.
     */
    @FormUrlEncoded
    @POST("api/getReceiveResume")
    Observable<ResponModel<com.zendetor.job.bean.ReceiveResumeBean>> getReceiveResume(@FieldMap Map<String, String> fields);

    /**
     * Posts to the same api/rejectInterview path as rejectInterview above, but reads the data as a
     * BaseBean instead of Object.
     */
    @FormUrlEncoded
    @POST("api/rejectInterview")
    Observable<ResponModel<com.zendetor.job.bean.BaseBean>> rejectCompanyInterview(@FieldMap Map<String, String> fields);

    /**
     * Reads an InterviewAddressBean.
     */
    @FormUrlEncoded
    @POST("api/getInterviewAddress")
    Observable<ResponModel<com.zendetor.job.bean.InterviewAddressBean>> getInterviewAddress(@FieldMap Map<String, String> fields);

    /**
     * Reads a CompanyRightsBean.
     */
    @FormUrlEncoded
    @POST("api/getCompanyRights")
    Observable<ResponModel<com.zendetor.job.bean.CompanyRightsBean>> getCompanyRights(@FieldMap Map<String, String> fields);

    // ---- Company side: the resume search, viewed and starred resumes ----
    @FormUrlEncoded
    @POST("api/getResumes")
    Observable<ResponModel<com.zendetor.job.bean.ResumesBean>> getResumes(@FieldMap Map<String, String> fields);

    /**
     * getViewResume and getStarResume both read a ViewStarResumeBean.
     */
    @FormUrlEncoded
    @POST("api/getViewResume")
    Observable<ResponModel<com.zendetor.job.bean.ViewStarResumeBean>> getViewResume(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getStarResume")
    Observable<ResponModel<com.zendetor.job.bean.ViewStarResumeBean>> getStarResume(@FieldMap Map<String, String> fields);

    /**
     * The three company change calls all return Object.
     */
    @FormUrlEncoded
    @POST("api/changeCompanyInfo")
    Observable<ResponModel<Object>> changeCompanyInfo(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/changeCompanyLicence")
    Observable<ResponModel<Object>> changeCompanyLicence(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/changeCompanyAlbum")
    Observable<ResponModel<Object>> changeCompanyAlbum(@FieldMap Map<String, String> fields);

    /**
     * Reads a VideoSignatureBean.
     */
    @FormUrlEncoded
    @POST("api/getVideoSignature")
    Observable<ResponModel<com.zendetor.job.bean.VideoSignatureBean>> getVideoSignature(@FieldMap Map<String, String> fields);

    /**
     * Reads a VideoInfoBean.
     */
    @FormUrlEncoded
    @POST("api/getVideoInfo")
    Observable<ResponModel<com.zendetor.job.bean.VideoInfoBean>> getVideoInfo(@FieldMap Map<String, String> fields);

    /**
     * data is Object.
     */
    @FormUrlEncoded
    @POST("api/deleteVideo")
    Observable<ResponModel<Object>> deleteVideo(@FieldMap Map<String, String> fields);

    /**
     * Reads a CompanyMealOrderBean.
     */
    @FormUrlEncoded
    @POST("api/getCompanyMealOrderList")
    Observable<ResponModel<com.zendetor.job.bean.CompanyMealOrderBean>> getCompanyMealOrderList(@FieldMap Map<String, String> fields);

    /**
     * Both money logs, recharge and pay, read a CompanyMoneyLogBean.
     */
    @FormUrlEncoded
    @POST("api/getCompanyMoneyRechargeLogList")
    Observable<ResponModel<com.zendetor.job.bean.CompanyMoneyLogBean>> getCompanyMoneyRechargeLogList(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getCompanyMoneyPayLogList")
    Observable<ResponModel<com.zendetor.job.bean.CompanyMoneyLogBean>> getCompanyMoneyPayLogList(@FieldMap Map<String, String> fields);

    /**
     * Both resume logs, recharge and pay, read a CompanyResumeLogBean.
     */
    @FormUrlEncoded
    @POST("api/getCompanyResumeRechargeLogList")
    Observable<ResponModel<com.zendetor.job.bean.CompanyResumeLogBean>> getCompanyResumeRechargeLogList(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getCompanyResumePayLogList")
    Observable<ResponModel<com.zendetor.job.bean.CompanyResumeLogBean>> getCompanyResumePayLogList(@FieldMap Map<String, String> fields);

    /**
     * Reads a CompanyReleaseNumLogBean.
     */
    @FormUrlEncoded
    @POST("api/getCompanyReleaseNumLogList")
    Observable<ResponModel<com.zendetor.job.bean.CompanyReleaseNumLogBean>> getCompanyReleaseNumLogList(@FieldMap Map<String, String> fields);

    /**
     * Reads an ExchangeSmsBean.
     */
    @FormUrlEncoded
    @POST("api/companyExchangeSms")
    Observable<ResponModel<com.zendetor.job.bean.ExchangeSmsBean>> companyExchangeSms(@FieldMap Map<String, String> fields);
}
