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
    @FormUrlEncoded
    @POST("api/getConfig")
    Observable<ResponModel<ConfigBean>> getConfig(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/loginLog")
    Observable<ResponModel<Object>> loginLog(@FieldMap Map<String, String> fields);

    // ---- Login, register and account changes ----
    @FormUrlEncoded
    @POST("api/getPicVerify")
    Observable<ResponModel<PicVerifyBean>> getPicVerify(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getExistPhone")
    Observable<ResponModel<ExistPhoneBean>> getExistPhone(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getCaptcha")
    Observable<ResponModel<CaptchaBean>> getCaptcha(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/sendSmsCode")
    Observable<ResponModel<String>> sendSmsCode(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/phoneLogin")
    Observable<ResponModel<UserInfoBean>> phoneLogin(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/pswLogin")
    Observable<ResponModel<UserInfoBean>> pswLogin(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/loginByUserId")
    Observable<ResponModel<UserInfoBean>> loginByUserId(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/loginByWechat")
    Observable<ResponModel<UserInfoBean>> loginByWechat(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/bindWechatByCode")
    Observable<ResponModel<UserInfoBean>> bindWechatByCode(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/bindWechatByPassword")
    Observable<ResponModel<UserInfoBean>> bindWechatByPassword(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/bindWechatByToken")
    Observable<ResponModel<UserInfoBean>> bindWechatByToken(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/register")
    Observable<ResponModel<RegisterBean>> register(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/registerCompany")
    Observable<ResponModel<RegisterBean>> registerCompany(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/completeInformation")
    Observable<ResponModel<Object>> completeInformation(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/checkNameExist")
    Observable<ResponModel<Object>> checkNameExist(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/changeUserName")
    Observable<ResponModel<Object>> changeUserName(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/verifySmsCode")
    Observable<ResponModel<Object>> verifySmsCode(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/changeUserPhone")
    Observable<ResponModel<String>> changeUserPhone(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/changeResumePhone")
    Observable<ResponModel<Object>> changeResumePhone(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/changePsw")
    Observable<ResponModel<ChangePswBean>> changePsw(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/resetPsw")
    Observable<ResponModel<ChangePswBean>> resetPsw(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getUserInfo")
    Observable<ResponModel<UserInfoBean>> getUserInfo(@FieldMap Map<String, String> fields);

    // ---- Company detail ----
    @FormUrlEncoded
    @POST("api/getCompanyDetail")
    Observable<ResponModel<com.zendetor.job.bean.CompanyDetailBean>> getCompanyDetail(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getCompanyJobList")
    Observable<ResponModel<com.zendetor.job.bean.JobBean>> getCompanyJobList(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getBanner")
    Observable<ResponModel<com.zendetor.job.bean.BannerBean>> getBanner(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/checkSubscribeCompany")
    Observable<ResponModel<com.zendetor.job.bean.CheckSubscribeCompanyBean>> checkSubscribeCompany(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/subscribeCompany")
    Observable<ResponModel<Object>> subscribeCompany(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getIMUserId")
    Observable<ResponModel<com.zendetor.job.bean.IMUserIdBean>> getIMUserId(@FieldMap Map<String, String> fields);

    // ---- Job detail, map and report ----
    @FormUrlEncoded
    @POST("api/getJobDetailPageData")
    Observable<ResponModel<com.zendetor.job.bean.PageConfigData>> getJobDetailPageData(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getJobDetail")
    Observable<ResponModel<com.zendetor.job.bean.JobDetailBean>> getJobDetail(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getJobDetailInterest")
    Observable<ResponModel<com.zendetor.job.bean.JobDetailInterestBean>> getJobDetailInterest(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getJobStatus")
    Observable<ResponModel<com.zendetor.job.bean.JobStatusBean>> getJobStatus(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/starJob")
    Observable<ResponModel<Object>> starJob(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/unStarJob")
    Observable<ResponModel<com.zendetor.job.bean.ResumeDeliveryDeleteBean>> unStarJob(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/applyJobRefreshResumeCheck")
    Observable<ResponModel<Object>> applyJobRefreshResumeCheck(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/applyJobIsBan")
    Observable<ResponModel<com.zendetor.job.bean.ResumeRemarkBean>> applyJobIsBan(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/applyJob")
    Observable<ResponModel<com.zendetor.job.bean.ApplyJobBean>> applyJob(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getInfoContact")
    Observable<ResponModel<com.zendetor.job.bean.InfoContactBean>> getInfoContact(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getResume")
    Observable<ResponModel<com.zendetor.job.bean.ResumeBean>> getResume(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/refreshResume")
    Observable<ResponModel<String>> refreshResume(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/report")
    Observable<ResponModel<Object>> report(@FieldMap Map<String, String> fields);

    // ---- Own resume: basic info, experiences, custom fields, choosers ----

    @FormUrlEncoded
    @POST("api/getCustomerFieldList")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.CustomerFieldBean>>> getCustomerFieldList(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/updateCustomField")
    Observable<ResponModel<Object>> updateCustomField(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/downloadSelfResume")
    Observable<ResponModel<com.zendetor.job.bean.DownloadResumeBean>> downloadSelfResume(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/changeResume")
    Observable<ResponModel<com.zendetor.job.bean.ResumeBean>> changeResume(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/addResumeWorks")
    Observable<ResponModel<Integer>> addResumeWorks(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/changeResumeWorks")
    Observable<ResponModel<Object>> changeResumeWorks(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/deleteResumeWorks")
    Observable<ResponModel<Object>> deleteResumeWorks(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/addResumeEdu")
    Observable<ResponModel<Integer>> addResumeEdu(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/changeResumeEdu")
    Observable<ResponModel<Object>> changeResumeEdu(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/deleteResumeEdu")
    Observable<ResponModel<Object>> deleteResumeEdu(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/addResumeProject")
    Observable<ResponModel<Integer>> addResumeProject(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/changeResumeProject")
    Observable<ResponModel<Object>> changeResumeProject(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/deleteResumeProject")
    Observable<ResponModel<Object>> deleteResumeProject(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/addResumeTrain")
    Observable<ResponModel<Integer>> addResumeTrain(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/changeResumeTrain")
    Observable<ResponModel<Object>> changeResumeTrain(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/deleteResumeTrain")
    Observable<ResponModel<Object>> deleteResumeTrain(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/saveResumeSkill")
    Observable<ResponModel<Object>> saveResumeSkill(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getCategoryTemplate")
    Observable<ResponModel<java.util.List<String>>> getCategoryTemplate(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getSubarea")
    Observable<ResponModel<java.util.List<com.zendetor.job.bean.SubareaBean>>> getSubarea(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getCompanySubsite")
    Observable<ResponModel<com.zendetor.job.bean.CompanySubsiteBean>> getCompanySubsite(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/subscribePosition")
    Observable<ResponModel<com.zendetor.job.bean.BaseBean>> subscribePosition(@FieldMap Map<String, String> fields);

    /** An image or video file with its form fields, as a multipart form. */
    @retrofit2.http.Multipart
    @POST("api/uploadImage")
    Observable<ResponModel<com.zendetor.job.bean.UploadImageBean>> uploadImage(
            @retrofit2.http.PartMap Map<String, okhttp3.RequestBody> fields,
            @retrofit2.http.Part okhttp3.MultipartBody.Part file);

    @FormUrlEncoded
    @POST("api/getResumeDetail")
    Observable<ResponModel<com.zendetor.job.bean.ResumeBean>> getResumeDetail(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getResumeApply")
    Observable<ResponModel<com.zendetor.job.bean.ResumeApplyBean>> getResumeApply(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getResumeContact")
    Observable<ResponModel<com.zendetor.job.bean.ResumeContactBean>> getResumeContact(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/collectResume")
    Observable<ResponModel<Object>> collectResume(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/deleteCollectResume")
    Observable<ResponModel<Object>> deleteCollectResume(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/checkDownloadResumeNum")
    Observable<ResponModel<com.zendetor.job.bean.CheckShowBean>> checkDownloadResumeNum(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/buyRecordByUserId")
    Observable<ResponModel<Object>> buyRecordByUserId(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/createInterview")
    Observable<ResponModel<com.zendetor.job.bean.InterviewBean>> createInterview(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getImConvInfo")
    Observable<ResponModel<com.zendetor.job.bean.IMChatConvBean>> getImConvInfo(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getMyCompany")
    Observable<ResponModel<com.zendetor.job.bean.CompanyBean>> getMyCompany(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getCompanyInfo")
    Observable<ResponModel<com.zendetor.job.bean.CompanyInfoBean>> getCompanyInfo(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/companyAuthenticationCenterResume")
    Observable<ResponModel<Object>> companyAuthenticationCenterResume(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getResumeLabel")
    Observable<ResponModel<com.zendetor.job.bean.ResumeLabelBean>> getResumeLabel(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/saveResumeLabels")
    Observable<ResponModel<Object>> saveResumeLabels(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/saveResumeRemark")
    Observable<ResponModel<Object>> saveResumeRemark(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/saveResumeLabel")
    Observable<ResponModel<Object>> saveResumeLabel(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/editResumeLabel")
    Observable<ResponModel<Object>> editResumeLabel(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/deleteResumeLabel")
    Observable<ResponModel<Object>> deleteResumeLabel(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/inviteCompleteResume")
    Observable<ResponModel<Boolean>> inviteCompleteResume(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/downloadResume")
    Observable<ResponModel<com.zendetor.job.bean.DownloadResumeBean>> downloadResume(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/getPhrase")
    Observable<ResponModel<com.zendetor.job.bean.IMChatPhraseBean>> getPhrase(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/confirmInterview")
    Observable<ResponModel<Object>> confirmInterview(@FieldMap Map<String, String> fields);
}
