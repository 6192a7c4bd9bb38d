/*
 * Wraps the view tree inflated from the header_job_detail layout and holds a typed reference to
 * each named view in it, so callers reach views through fields instead of repeated id lookups.
 * Control runs from either inflate overload into bind, which looks up every view by id, wraps the
 * four included sub-layouts in their own binding classes, and only then calls the private
 * constructor. If any lookup returns null, bind stops and throws a NullPointerException naming
 * that id, so no instance ever exists with a missing view. Once built, instances hold only final
 * references and keep no other state.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.donkingliang.labels.LabelsView;
import com.zendetor.job.R;
import com.zendetor.job.widget.ad.AdView;

public final class HeaderJobDetailBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot. It is the same object that was passed to bind, cast
   * to ConstraintLayout, so the layout's top-level element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own AdView widget. bind's generic findViewById call casts to this type, so
   * the view with id ad must be an AdView or a subclass of it.
   */
  @NonNull
  public final AdView ad;

  /**
   * Holds a nested binding rather than a View. Its root is the view with id auth, and the views
   * inside it are reached through that binding's own fields.
   */
  @NonNull
  public final ItemLabelAuthBinding auth;

  @NonNull
  public final CardView cardView;

  /**
   * Another nested binding, built from the view with id company in the same way as auth.
   */
  @NonNull
  public final ItemLabelCompanyBinding company;

  @NonNull
  public final ConstraintLayout cslCompanyContact;

  @NonNull
  public final ConstraintLayout cslJobAlert;

  @NonNull
  public final ConstraintLayout cslJobCompany;

  /**
   * Guideline and guideline2 are ConstraintLayout helpers that position other views and draw
   * nothing. They are exposed so their positions can be changed from code.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivJobAlert;

  @NonNull
  public final ImageView ivJobAlertMore;

  @NonNull
  public final ImageView ivJobCompanyLmore;

  @NonNull
  public final ImageView ivJobCompanyLogo;

  @NonNull
  public final ImageView ivJobContentAll;

  @NonNull
  public final ImageView ivJobLoc;

  @NonNull
  public final ImageView ivJobRecruiterAvatar;

  @NonNull
  public final ImageView ivJobRecruiterCall;

  @NonNull
  public final ImageView ivJobRecruiterChat;

  /**
   * jobEdu, jobRegion and jobWork share the type ItemJobDetailRegionBinding. The same included
   * layout appears three times, told apart only by its include id, so each field wraps a separate
   * copy.
   */
  @NonNull
  public final ItemJobDetailRegionBinding jobEdu;

  @NonNull
  public final ImageView jobLine1;

  @NonNull
  public final ImageView jobLine2;

  @NonNull
  public final ImageView jobLine3;

  @NonNull
  public final ImageView jobLine4;

  @NonNull
  public final ImageView jobLine5;

  @NonNull
  public final ImageView jobLine6;

  @NonNull
  public final ItemJobDetailRegionBinding jobRegion;

  @NonNull
  public final ItemJobDetailRegionBinding jobWork;

  /**
   * A LabelsView from the third-party labels library, looked up and cast like any other view.
   */
  @NonNull
  public final LabelsView lvWelfare;

  /**
   * The binding only stores this MapView reference. None of the code here calls any of its
   * lifecycle methods.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Nested binding for the view with id service, built the same way as auth and company.
   */
  @NonNull
  public final ItemLabelServiceBinding service;

  @NonNull
  public final TextView tvJobAddress;

  @NonNull
  public final TextView tvJobAddressTitle;

  @NonNull
  public final TextView tvJobAlert;

  @NonNull
  public final TextView tvJobAlert2;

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
  public final TextView tvJobInterestTitle;

  @NonNull
  public final TextView tvJobName;

  @NonNull
  public final TextView tvJobRecruiterCompany;

  @NonNull
  public final TextView tvJobRecruiterName;

  @NonNull
  public final TextView tvJobReport;

  @NonNull
  public final TextView tvJobSalary;

  @NonNull
  public final TextView tvJobTime;

  @NonNull
  public final TextView tvJobViews;

  @NonNull
  public final TextView tvJobWelfareTitle;

  /**
   * Private, so bind is the only way to create an instance. That guarantees every argument has
   * already passed a null check.
   */
  private HeaderJobDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AdView ad,
      @NonNull ItemLabelAuthBinding auth, @NonNull CardView cardView,
      @NonNull ItemLabelCompanyBinding company, @NonNull ConstraintLayout cslCompanyContact,
      @NonNull ConstraintLayout cslJobAlert, @NonNull ConstraintLayout cslJobCompany,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull ImageView ivJobAlert,
      @NonNull ImageView ivJobAlertMore, @NonNull ImageView ivJobCompanyLmore,
      @NonNull ImageView ivJobCompanyLogo, @NonNull ImageView ivJobContentAll,
      @NonNull ImageView ivJobLoc, @NonNull ImageView ivJobRecruiterAvatar,
      @NonNull ImageView ivJobRecruiterCall, @NonNull ImageView ivJobRecruiterChat,
      @NonNull ItemJobDetailRegionBinding jobEdu, @NonNull ImageView jobLine1,
      @NonNull ImageView jobLine2, @NonNull ImageView jobLine3, @NonNull ImageView jobLine4,
      @NonNull ImageView jobLine5, @NonNull ImageView jobLine6,
      @NonNull ItemJobDetailRegionBinding jobRegion, @NonNull ItemJobDetailRegionBinding jobWork,
      @NonNull LabelsView lvWelfare, @NonNull MapView mapView, @NonNull ItemLabelServiceBinding service,
      @NonNull TextView tvJobAddress, @NonNull TextView tvJobAddressTitle,
      @NonNull TextView tvJobAlert, @NonNull TextView tvJobAlert2,
      @NonNull TextView tvJobCompanyInfo, @NonNull TextView tvJobCompanyName,
      @NonNull TextView tvJobContent, @NonNull TextView tvJobContentAll,
      @NonNull TextView tvJobContentTitle, @NonNull TextView tvJobInterestTitle,
      @NonNull TextView tvJobName, @NonNull TextView tvJobRecruiterCompany,
      @NonNull TextView tvJobRecruiterName, @NonNull TextView tvJobReport,
      @NonNull TextView tvJobSalary, @NonNull TextView tvJobTime, @NonNull TextView tvJobViews,
      @NonNull TextView tvJobWelfareTitle) {
    // Plain field assignments with no validation. The checks all happen earlier in bind, and the
    // parameter order must match the call at the end of bind exactly.
    this.rootView = rootView;
    this.ad = ad;
    this.auth = auth;
    this.cardView = cardView;
    this.company = company;
    this.cslCompanyContact = cslCompanyContact;
    this.cslJobAlert = cslJobAlert;
    this.cslJobCompany = cslJobCompany;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.ivJobAlert = ivJobAlert;
    this.ivJobAlertMore = ivJobAlertMore;
    this.ivJobCompanyLmore = ivJobCompanyLmore;
    this.ivJobCompanyLogo = ivJobCompanyLogo;
    this.ivJobContentAll = ivJobContentAll;
    this.ivJobLoc = ivJobLoc;
    this.ivJobRecruiterAvatar = ivJobRecruiterAvatar;
    this.ivJobRecruiterCall = ivJobRecruiterCall;
    this.ivJobRecruiterChat = ivJobRecruiterChat;
    this.jobEdu = jobEdu;
    this.jobLine1 = jobLine1;
    this.jobLine2 = jobLine2;
    this.jobLine3 = jobLine3;
    this.jobLine4 = jobLine4;
    this.jobLine5 = jobLine5;
    this.jobLine6 = jobLine6;
    this.jobRegion = jobRegion;
    this.jobWork = jobWork;
    this.lvWelfare = lvWelfare;
    this.mapView = mapView;
    this.service = service;
    this.tvJobAddress = tvJobAddress;
    this.tvJobAddressTitle = tvJobAddressTitle;
    this.tvJobAlert = tvJobAlert;
    this.tvJobAlert2 = tvJobAlert2;
    this.tvJobCompanyInfo = tvJobCompanyInfo;
    this.tvJobCompanyName = tvJobCompanyName;
    this.tvJobContent = tvJobContent;
    this.tvJobContentAll = tvJobContentAll;
    this.tvJobContentTitle = tvJobContentTitle;
    this.tvJobInterestTitle = tvJobInterestTitle;
    this.tvJobName = tvJobName;
    this.tvJobRecruiterCompany = tvJobRecruiterCompany;
    this.tvJobRecruiterName = tvJobRecruiterName;
    this.tvJobReport = tvJobReport;
    this.tvJobSalary = tvJobSalary;
    this.tvJobTime = tvJobTime;
    this.tvJobViews = tvJobViews;
    this.tvJobWelfareTitle = tvJobWelfareTitle;
  }

  /**
   * Satisfies ViewBinding. It returns the typed ConstraintLayout root rather than a plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no parent to build
   * LayoutParams from. The caller must add the returned root to a container.
   */
  @NonNull
  public static HeaderJobDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderJobDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach. With true, LayoutInflater would return the parent instead of
    // the inflated layout, and bind needs the layout's own root. When parent is non-null it is
    // still used to generate LayoutParams for the root.
    View root = inflater.inflate(R.layout.header_job_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. With false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as any externally supplied view, so
    // a layout missing a view fails here.
    return bind(root);
  }

  /**
   * Expects a root inflated from header_job_detail, or an equivalent tree. findViewById searches
   * the root and its descendants, and if two views share an id, whichever the search finds first
   * is used.
   */
  @NonNull
  public static HeaderJobDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first; the first missing view breaks out and is reported.
    int id;
    // Labeled block. Every break jumps straight past the return to the throw below, and the throw
    // can only be reached that way. When it is, id still holds the id whose lookup just failed.
    missingId: {
      // Lookups run in the alphabetical order of the field names. If both ad and tv_job_name were
      // absent, the break at ad would fire first, and the message would name ad.
      id = R.id.ad;
      AdView ad = rootView.findViewById(id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.auth;
      View auth = rootView.findViewById(id);
      if (auth == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the later lookups run. If
      // a later view is missing, this object is simply dropped along with the others.
      ItemLabelAuthBinding binding_auth = ItemLabelAuthBinding.bind(auth);

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.company;
      View company = rootView.findViewById(id);
      if (company == null) {
        break missingId;
      }
      // The same pattern as auth: check the sub-root for null first, then hand it to that layout's
      // own bind.
      ItemLabelCompanyBinding binding_company = ItemLabelCompanyBinding.bind(company);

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

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_job_alert;
      ImageView ivJobAlert = rootView.findViewById(id);
      if (ivJobAlert == null) {
        break missingId;
      }

      id = R.id.iv_job_alert_more;
      ImageView ivJobAlertMore = rootView.findViewById(id);
      if (ivJobAlertMore == null) {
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

      id = R.id.iv_job_loc;
      ImageView ivJobLoc = rootView.findViewById(id);
      if (ivJobLoc == null) {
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

      id = R.id.job_edu;
      View jobEdu = rootView.findViewById(id);
      if (jobEdu == null) {
        break missingId;
      }
      // The first of the three wraps of the shared region layout. The others follow at job_region
      // and job_work.
      ItemJobDetailRegionBinding binding_jobEdu = ItemJobDetailRegionBinding.bind(jobEdu);

      id = R.id.job_line1;
      ImageView jobLine1 = rootView.findViewById(id);
      if (jobLine1 == null) {
        break missingId;
      }

      id = R.id.job_line2;
      ImageView jobLine2 = rootView.findViewById(id);
      if (jobLine2 == null) {
        break missingId;
      }

      id = R.id.job_line3;
      ImageView jobLine3 = rootView.findViewById(id);
      if (jobLine3 == null) {
        break missingId;
      }

      id = R.id.job_line4;
      ImageView jobLine4 = rootView.findViewById(id);
      if (jobLine4 == null) {
        break missingId;
      }

      id = R.id.job_line5;
      ImageView jobLine5 = rootView.findViewById(id);
      if (jobLine5 == null) {
        break missingId;
      }

      id = R.id.job_line6;
      ImageView jobLine6 = rootView.findViewById(id);
      if (jobLine6 == null) {
        break missingId;
      }

      id = R.id.job_region;
      View jobRegion = rootView.findViewById(id);
      if (jobRegion == null) {
        break missingId;
      }
      // Wraps the view with id job_region with the same binding class as job_edu.
      ItemJobDetailRegionBinding binding_jobRegion = ItemJobDetailRegionBinding.bind(jobRegion);

      id = R.id.job_work;
      View jobWork = rootView.findViewById(id);
      if (jobWork == null) {
        break missingId;
      }
      // The last of the three region wraps, for the view with id job_work.
      ItemJobDetailRegionBinding binding_jobWork = ItemJobDetailRegionBinding.bind(jobWork);

      id = R.id.lv_welfare;
      LabelsView lvWelfare = rootView.findViewById(id);
      if (lvWelfare == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.service;
      View service = rootView.findViewById(id);
      if (service == null) {
        break missingId;
      }
      // The last nested binding. Each view found after this point is a plain TextView.
      ItemLabelServiceBinding binding_service = ItemLabelServiceBinding.bind(service);

      id = R.id.tv_job_address;
      TextView tvJobAddress = rootView.findViewById(id);
      if (tvJobAddress == null) {
        break missingId;
      }

      id = R.id.tv_job_address_title;
      TextView tvJobAddressTitle = rootView.findViewById(id);
      if (tvJobAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_job_alert;
      TextView tvJobAlert = rootView.findViewById(id);
      if (tvJobAlert == null) {
        break missingId;
      }

      id = R.id.tv_job_alert2;
      TextView tvJobAlert2 = rootView.findViewById(id);
      if (tvJobAlert2 == null) {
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

      id = R.id.tv_job_report;
      TextView tvJobReport = rootView.findViewById(id);
      if (tvJobReport == null) {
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

      // Reached only after every lookup succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout, and that check happens only here, after all the finds.
      return new HeaderJobDetailBinding((ConstraintLayout) rootView, ad, binding_auth, cardView,
          binding_company, cslCompanyContact, cslJobAlert, cslJobCompany, guideline, guideline2,
          ivJobAlert, ivJobAlertMore, ivJobCompanyLmore, ivJobCompanyLogo, ivJobContentAll, ivJobLoc,
          ivJobRecruiterAvatar, ivJobRecruiterCall, ivJobRecruiterChat, binding_jobEdu, jobLine1,
          jobLine2, jobLine3, jobLine4, jobLine5, jobLine6, binding_jobRegion, binding_jobWork,
          lvWelfare, mapView, binding_service, tvJobAddress, tvJobAddressTitle, tvJobAlert,
          tvJobAlert2, tvJobCompanyInfo, tvJobCompanyName, tvJobContent, tvJobContentAll,
          tvJobContentTitle, tvJobInterestTitle, tvJobName, tvJobRecruiterCompany, tvJobRecruiterName,
          tvJobReport, tvJobSalary, tvJobTime, tvJobViews, tvJobWelfareTitle);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // message names the view rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without tv_job_views ends in a message whose name ends with
    // id/tv_job_views, provided every view earlier in the sequence was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
