/*
 * Holds typed references to the views a job detail screen needs from the
 * activity_job_detail_style_1 layout: an ad slot, a map, a welfare label list, recruiter and
 * company rows, and many text and image views. inflate builds the tree and passes its root to
 * bind. bind looks up each required child by id in a fixed order, wraps included layouts (auth,
 * company, service and two dividers) in nested bindings, and only then calls the private
 * constructor. The first gap stops the lookups and throws a NullPointerException carrying that
 * id's resource name, so a returned binding has every looked-up view non-null.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.TextureMapView;
import com.donkingliang.labels.LabelsView;
import com.zendetor.job.R;
import com.zendetor.job.widget.ad.AdView;

public final class ActivityJobDetailStyle1Binding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's own AdView class, so the layout must declare that class at this id.
   */
  @NonNull
  public final AdView ad;

  /**
   * A nested binding for an included layout; its children are reached through it, not through
   * fields of this class.
   */
  @NonNull
  public final ItemLabelAuthBinding auth;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ItemLabelCompanyBinding company;

  @NonNull
  public final ConstraintLayout cslCompanyContact;

  @NonNull
  public final ConstraintLayout cslJobAlert;

  @NonNull
  public final ConstraintLayout cslJobCompany;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivJobAlert;

  @NonNull
  public final ImageView ivJobCompanyLmore;

  @NonNull
  public final ImageView ivJobCompanyLogo;

  @NonNull
  public final ImageView ivJobContentAll;

  @NonNull
  public final ImageView ivJobRecruiterAvatar;

  @NonNull
  public final ImageView ivJobRecruiterCall;

  @NonNull
  public final ImageView ivJobRecruiterChat;

  /**
   * jobLine4 and jobLine5 each get their own LineBinding instance, even though both wrap the same
   * kind of included layout.
   */
  @NonNull
  public final LineBinding jobLine4;

  @NonNull
  public final LineBinding jobLine5;

  /**
   * Unlike jobLine4 and jobLine5, this divider is kept as a plain View, so bind does not look
   * inside it.
   */
  @NonNull
  public final View jobLine6;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llJobEdu;

  @NonNull
  public final LinearLayout llJobInfo;

  @NonNull
  public final LinearLayout llJobRegion;

  @NonNull
  public final LinearLayout llJobWelfare;

  @NonNull
  public final LinearLayout llJobWork;

  /**
   * A LabelsView from the labels library; the binding only holds the reference and fills in no
   * labels.
   */
  @NonNull
  public final LabelsView lvWelfare;

  /**
   * The binding only stores this map view; any lifecycle calls the map needs are left to the code
   * that uses the binding.
   */
  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final ItemLabelServiceBinding service;

  @NonNull
  public final TextView tvJobAddress;

  @NonNull
  public final TextView tvJobAlert;

  @NonNull
  public final TextView tvJobAlertTitle;

  @NonNull
  public final TextView tvJobCompanyInfo;

  @NonNull
  public final TextView tvJobCompanyName;

  @NonNull
  public final TextView tvJobContent;

  @NonNull
  public final TextView tvJobContentAll;

  @NonNull
  public final TextView tvJobContentTitle;

  @NonNull
  public final TextView tvJobEdu;

  @NonNull
  public final TextView tvJobInterestTitle;

  @NonNull
  public final TextView tvJobName;

  @NonNull
  public final TextView tvJobRecruiterCompany;

  @NonNull
  public final TextView tvJobRecruiterName;

  @NonNull
  public final TextView tvJobRegion;

  @NonNull
  public final TextView tvJobSalary;

  @NonNull
  public final TextView tvJobTime;

  @NonNull
  public final TextView tvJobViews;

  @NonNull
  public final TextView tvJobWelfareTitle;

  @NonNull
  public final TextView tvJobWork;

  /**
   * Private, so instances come only from bind after all lookups succeed. There are nineteen
   * TextView parameters and eight ImageView ones, so a swapped pair would still compile but wire
   * the wrong view. The argument order must match the call in bind exactly.
   */
  private ActivityJobDetailStyle1Binding(@NonNull LinearLayout rootView, @NonNull AdView ad,
      @NonNull ItemLabelAuthBinding auth, @NonNull CardView cardView,
      @NonNull ItemLabelCompanyBinding company, @NonNull ConstraintLayout cslCompanyContact,
      @NonNull ConstraintLayout cslJobAlert, @NonNull ConstraintLayout cslJobCompany,
      @NonNull ImageView ivClose, @NonNull ImageView ivJobAlert,
      @NonNull ImageView ivJobCompanyLmore, @NonNull ImageView ivJobCompanyLogo,
      @NonNull ImageView ivJobContentAll, @NonNull ImageView ivJobRecruiterAvatar,
      @NonNull ImageView ivJobRecruiterCall, @NonNull ImageView ivJobRecruiterChat,
      @NonNull LineBinding jobLine4, @NonNull LineBinding jobLine5, @NonNull View jobLine6,
      @NonNull LinearLayout llAddress, @NonNull LinearLayout llJobEdu,
      @NonNull LinearLayout llJobInfo, @NonNull LinearLayout llJobRegion,
      @NonNull LinearLayout llJobWelfare, @NonNull LinearLayout llJobWork,
      @NonNull LabelsView lvWelfare, @NonNull TextureMapView mapView,
      @NonNull ItemLabelServiceBinding service, @NonNull TextView tvJobAddress,
      @NonNull TextView tvJobAlert, @NonNull TextView tvJobAlertTitle,
      @NonNull TextView tvJobCompanyInfo, @NonNull TextView tvJobCompanyName,
      @NonNull TextView tvJobContent, @NonNull TextView tvJobContentAll,
      @NonNull TextView tvJobContentTitle, @NonNull TextView tvJobEdu,
      @NonNull TextView tvJobInterestTitle, @NonNull TextView tvJobName,
      @NonNull TextView tvJobRecruiterCompany, @NonNull TextView tvJobRecruiterName,
      @NonNull TextView tvJobRegion, @NonNull TextView tvJobSalary, @NonNull TextView tvJobTime,
      @NonNull TextView tvJobViews, @NonNull TextView tvJobWelfareTitle,
      @NonNull TextView tvJobWork) {
    // Plain field assignments that touch no view, so construction itself cannot fail.
    this.rootView = rootView;
    this.ad = ad;
    this.auth = auth;
    this.cardView = cardView;
    this.company = company;
    this.cslCompanyContact = cslCompanyContact;
    this.cslJobAlert = cslJobAlert;
    this.cslJobCompany = cslJobCompany;
    this.ivClose = ivClose;
    this.ivJobAlert = ivJobAlert;
    this.ivJobCompanyLmore = ivJobCompanyLmore;
    this.ivJobCompanyLogo = ivJobCompanyLogo;
    this.ivJobContentAll = ivJobContentAll;
    this.ivJobRecruiterAvatar = ivJobRecruiterAvatar;
    this.ivJobRecruiterCall = ivJobRecruiterCall;
    this.ivJobRecruiterChat = ivJobRecruiterChat;
    this.jobLine4 = jobLine4;
    this.jobLine5 = jobLine5;
    this.jobLine6 = jobLine6;
    this.llAddress = llAddress;
    this.llJobEdu = llJobEdu;
    this.llJobInfo = llJobInfo;
    this.llJobRegion = llJobRegion;
    this.llJobWelfare = llJobWelfare;
    this.llJobWork = llJobWork;
    this.lvWelfare = lvWelfare;
    this.mapView = mapView;
    this.service = service;
    this.tvJobAddress = tvJobAddress;
    this.tvJobAlert = tvJobAlert;
    this.tvJobAlertTitle = tvJobAlertTitle;
    this.tvJobCompanyInfo = tvJobCompanyInfo;
    this.tvJobCompanyName = tvJobCompanyName;
    this.tvJobContent = tvJobContent;
    this.tvJobContentAll = tvJobContentAll;
    this.tvJobContentTitle = tvJobContentTitle;
    this.tvJobEdu = tvJobEdu;
    this.tvJobInterestTitle = tvJobInterestTitle;
    this.tvJobName = tvJobName;
    this.tvJobRecruiterCompany = tvJobRecruiterCompany;
    this.tvJobRecruiterName = tvJobRecruiterName;
    this.tvJobRegion = tvJobRegion;
    this.tvJobSalary = tvJobSalary;
    this.tvJobTime = tvJobTime;
    this.tvJobViews = tvJobViews;
    this.tvJobWelfareTitle = tvJobWelfareTitle;
    this.tvJobWork = tvJobWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from its argument; this is the view a caller
    // displays or attaches.
    return rootView;
  }

  @NonNull
  public static ActivityJobDetailStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobDetailStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false and added by hand afterward. This keeps the
    // root as the returned view, which bind needs. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_job_detail_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw the NullPointerException from bind if the inflated layout lacks a required id.
    return bind(root);
  }

  @NonNull
  public static ActivityJobDetailStyle1Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view leaves the block with that id.
    int id;
    missingId: {
      // findViewById searches rootView and everything below it. The lookup order decides which id
      // is reported when several are missing: if both ad and tv_job_work are absent, only ad is
      // named.
      id = R.id.ad;
      // findViewById is generic, so a view of another class at this id fails with
      // ClassCastException at this assignment, not through the missing-id path.
      AdView ad = rootView.findViewById(id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.auth;
      // Fetched as a plain View first and then wrapped. If ItemLabelAuthBinding.bind throws, that
      // exception passes straight out of this method and never reaches the message built below.
      View auth = rootView.findViewById(id);
      if (auth == null) {
        break missingId;
      }
      ItemLabelAuthBinding binding_auth = ItemLabelAuthBinding.bind(auth);

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.company;
      // Same two-step pattern as auth: a null check on the raw view, then a nested bind over the
      // included layout.
      View company = rootView.findViewById(id);
      if (company == null) {
        break missingId;
      }
      ItemLabelCompanyBinding binding_company = ItemLabelCompanyBinding.bind(company);

      // The three ConstraintLayout lookups that follow are separate containers, each required on
      // its own.
      id = R.id.csl_company_contact;
      ConstraintLayout cslCompanyContact = rootView.findViewById(id);
      if (cslCompanyContact == null) {
        break missingId;
      }

      id = R.id.csl_job_alert;
      ConstraintLayout cslJobAlert = rootView.findViewById(id);
      if (cslJobAlert == null) {
        break missingId;
      }

      id = R.id.csl_job_company;
      ConstraintLayout cslJobCompany = rootView.findViewById(id);
      if (cslJobCompany == null) {
        break missingId;
      }

      // The eight ImageView lookups start here; all of them are required, and none is optional
      // even if the screen hides it.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_job_alert;
      ImageView ivJobAlert = rootView.findViewById(id);
      if (ivJobAlert == null) {
        break missingId;
      }

      id = R.id.iv_job_company_lmore;
      ImageView ivJobCompanyLmore = rootView.findViewById(id);
      if (ivJobCompanyLmore == null) {
        break missingId;
      }

      id = R.id.iv_job_company_logo;
      ImageView ivJobCompanyLogo = rootView.findViewById(id);
      if (ivJobCompanyLogo == null) {
        break missingId;
      }

      id = R.id.iv_job_content_all;
      ImageView ivJobContentAll = rootView.findViewById(id);
      if (ivJobContentAll == null) {
        break missingId;
      }

      id = R.id.iv_job_recruiter_avatar;
      ImageView ivJobRecruiterAvatar = rootView.findViewById(id);
      if (ivJobRecruiterAvatar == null) {
        break missingId;
      }

      id = R.id.iv_job_recruiter_call;
      ImageView ivJobRecruiterCall = rootView.findViewById(id);
      if (ivJobRecruiterCall == null) {
        break missingId;
      }

      id = R.id.iv_job_recruiter_chat;
      ImageView ivJobRecruiterChat = rootView.findViewById(id);
      if (ivJobRecruiterChat == null) {
        break missingId;
      }

      // Both dividers go through LineBinding.bind separately. A missing job_line5 is reported even
      // when job_line4 was found and bound.
      id = R.id.job_line4;
      View jobLine4 = rootView.findViewById(id);
      if (jobLine4 == null) {
        break missingId;
      }
      LineBinding binding_jobLine4 = LineBinding.bind(jobLine4);

      id = R.id.job_line5;
      View jobLine5 = rootView.findViewById(id);
      if (jobLine5 == null) {
        break missingId;
      }
      LineBinding binding_jobLine5 = LineBinding.bind(jobLine5);

      // Only a null check is made here, with no nested bind, matching the plain View field.
      id = R.id.job_line6;
      View jobLine6 = rootView.findViewById(id);
      if (jobLine6 == null) {
        break missingId;
      }

      // The six LinearLayout rows are looked up next, in the same order as their constructor
      // parameters.
      id = R.id.ll_address;
      LinearLayout llAddress = rootView.findViewById(id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_job_edu;
      LinearLayout llJobEdu = rootView.findViewById(id);
      if (llJobEdu == null) {
        break missingId;
      }

      id = R.id.ll_job_info;
      LinearLayout llJobInfo = rootView.findViewById(id);
      if (llJobInfo == null) {
        break missingId;
      }

      id = R.id.ll_job_region;
      LinearLayout llJobRegion = rootView.findViewById(id);
      if (llJobRegion == null) {
        break missingId;
      }

      id = R.id.ll_job_welfare;
      LinearLayout llJobWelfare = rootView.findViewById(id);
      if (llJobWelfare == null) {
        break missingId;
      }

      id = R.id.ll_job_work;
      LinearLayout llJobWork = rootView.findViewById(id);
      if (llJobWork == null) {
        break missingId;
      }

      // Typed as LabelsView, so the layout must declare that class at lv_welfare or the assignment
      // throws ClassCastException.
      id = R.id.lv_welfare;
      LabelsView lvWelfare = rootView.findViewById(id);
      if (lvWelfare == null) {
        break missingId;
      }

      // Found like any other view. Nothing here starts, sizes or configures the map.
      id = R.id.mapView;
      TextureMapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // The third and last included layout is wrapped here. This is the final nested bind before
      // the plain TextView lookups.
      id = R.id.service;
      View service = rootView.findViewById(id);
      if (service == null) {
        break missingId;
      }
      ItemLabelServiceBinding binding_service = ItemLabelServiceBinding.bind(service);

      // The nineteen TextView lookups run from here to tv_job_work, each ending the block on null.
      id = R.id.tv_job_address;
      TextView tvJobAddress = rootView.findViewById(id);
      if (tvJobAddress == null) {
        break missingId;
      }

      id = R.id.tv_job_alert;
      TextView tvJobAlert = rootView.findViewById(id);
      if (tvJobAlert == null) {
        break missingId;
      }

      id = R.id.tv_job_alert_title;
      TextView tvJobAlertTitle = rootView.findViewById(id);
      if (tvJobAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_job_company_info;
      TextView tvJobCompanyInfo = rootView.findViewById(id);
      if (tvJobCompanyInfo == null) {
        break missingId;
      }

      id = R.id.tv_job_company_name;
      TextView tvJobCompanyName = rootView.findViewById(id);
      if (tvJobCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_job_content;
      TextView tvJobContent = rootView.findViewById(id);
      if (tvJobContent == null) {
        break missingId;
      }

      id = R.id.tv_job_content_all;
      TextView tvJobContentAll = rootView.findViewById(id);
      if (tvJobContentAll == null) {
        break missingId;
      }

      id = R.id.tv_job_content_title;
      TextView tvJobContentTitle = rootView.findViewById(id);
      if (tvJobContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_job_edu;
      TextView tvJobEdu = rootView.findViewById(id);
      if (tvJobEdu == null) {
        break missingId;
      }

      id = R.id.tv_job_interest_title;
      TextView tvJobInterestTitle = rootView.findViewById(id);
      if (tvJobInterestTitle == null) {
        break missingId;
      }

      id = R.id.tv_job_name;
      TextView tvJobName = rootView.findViewById(id);
      if (tvJobName == null) {
        break missingId;
      }

      id = R.id.tv_job_recruiter_company;
      TextView tvJobRecruiterCompany = rootView.findViewById(id);
      if (tvJobRecruiterCompany == null) {
        break missingId;
      }

      id = R.id.tv_job_recruiter_name;
      TextView tvJobRecruiterName = rootView.findViewById(id);
      if (tvJobRecruiterName == null) {
        break missingId;
      }

      id = R.id.tv_job_region;
      TextView tvJobRegion = rootView.findViewById(id);
      if (tvJobRegion == null) {
        break missingId;
      }

      id = R.id.tv_job_salary;
      TextView tvJobSalary = rootView.findViewById(id);
      if (tvJobSalary == null) {
        break missingId;
      }

      id = R.id.tv_job_time;
      TextView tvJobTime = rootView.findViewById(id);
      if (tvJobTime == null) {
        break missingId;
      }

      id = R.id.tv_job_views;
      TextView tvJobViews = rootView.findViewById(id);
      if (tvJobViews == null) {
        break missingId;
      }

      id = R.id.tv_job_welfare_title;
      TextView tvJobWelfareTitle = rootView.findViewById(id);
      if (tvJobWelfareTitle == null) {
        break missingId;
      }

      // This is the last check, so reaching the constructor below means all forty-seven looked-up
      // views were found.
      id = R.id.tv_job_work;
      TextView tvJobWork = rootView.findViewById(id);
      if (tvJobWork == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Arguments follow the constructor's
      // parameter order, with the nested bindings passed in place of their raw views.
      return new ActivityJobDetailStyle1Binding((LinearLayout) rootView, ad, binding_auth, cardView,
          binding_company, cslCompanyContact, cslJobAlert, cslJobCompany, ivClose, ivJobAlert,
          ivJobCompanyLmore, ivJobCompanyLogo, ivJobContentAll, ivJobRecruiterAvatar,
          ivJobRecruiterCall, ivJobRecruiterChat, binding_jobLine4, binding_jobLine5, jobLine6,
          llAddress, llJobEdu, llJobInfo, llJobRegion, llJobWelfare, llJobWork, lvWelfare, mapView,
          binding_service, tvJobAddress, tvJobAlert, tvJobAlertTitle, tvJobCompanyInfo,
          tvJobCompanyName, tvJobContent, tvJobContentAll, tvJobContentTitle, tvJobEdu,
          tvJobInterestTitle, tvJobName, tvJobRecruiterCompany, tvJobRecruiterName, tvJobRegion,
          tvJobSalary, tvJobTime, tvJobViews, tvJobWelfareTitle, tvJobWork);
    }
    // Reached only by a break, with id still holding the failed lookup. For example, a missing
    // tv_job_salary yields a name ending in id/tv_job_salary.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this class. Passing bind an unrelated view tree also
    // lands here, at its first absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
