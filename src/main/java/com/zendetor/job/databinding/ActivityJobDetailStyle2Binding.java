/*
 * Gives typed, final references to every view in the activity_job_detail_style_2 layout, so
 * callers don't have to repeat findViewById. Either inflate builds the view tree from that layout
 * and passes its root to bind, or a caller passes an existing root to bind directly. bind looks up
 * each required id in a fixed order and wraps the included sub-layouts in their own binding
 * objects. It then hands everything to the private constructor, which stores it. If any id is
 * absent, bind stops at the first missing one and throws, naming that id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.TextureMapView;
import com.donkingliang.labels.LabelsView;
import com.zendetor.job.R;
import com.zendetor.job.widget.ad.AdView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every field is final and set once, so a binding always matches the one view tree it was built
 * from.
 */
public final class ActivityJobDetailStyle2Binding implements ViewBinding {
  /**
   * This is the same view passed to bind, cast to ConstraintLayout. A root of any other class
   * makes bind fail with a ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView ad;

  /**
   * This holds a nested binding for an included layout, not a raw view. It gives access to that
   * layout's own children through its fields.
   */
  @NonNull
  public final ItemLabelAuthBinding auth;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ItemLabelCompanyBinding company;

  @NonNull
  public final ConstraintLayout cslJobAlert;

  @NonNull
  public final ConstraintLayout cslJobCompany;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivJobAlert;

  @NonNull
  public final ImageView ivJobCompanyLmore;

  @NonNull
  public final ImageView ivJobCompanyLogo;

  @NonNull
  public final ImageView ivJobContentAll;

  /**
   * The job_line1, job_line2, job_line3 and job_line7 ids are each wrapped in a LineBinding.
   */
  @NonNull
  public final LineBinding jobLine1;

  @NonNull
  public final LineBinding jobLine2;

  @NonNull
  public final LineBinding jobLine3;

  /**
   * Unlike the other job_line fields, this one is a plain View with no LineBinding around it, so
   * it exposes no child references.
   */
  @NonNull
  public final View jobLine6;

  @NonNull
  public final LineBinding jobLine7;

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

  @NonNull
  public final LabelsView lvWelfare;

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
  public final TextView tvJobRegion;

  @NonNull
  public final TextView tvJobSalary;

  @NonNull
  public final TextView tvJobWork;

  /**
   * The constructor checks nothing itself and relies on bind having already rejected every null.
   * Arguments are stored in the order given, so a caller passing views positionally must keep this
   * exact parameter order.
   */
  private ActivityJobDetailStyle2Binding(@NonNull ConstraintLayout rootView, @NonNull AdView ad,
      @NonNull ItemLabelAuthBinding auth, @NonNull CardView cardView,
      @NonNull ItemLabelCompanyBinding company, @NonNull ConstraintLayout cslJobAlert,
      @NonNull ConstraintLayout cslJobCompany, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull ImageView ivJobAlert,
      @NonNull ImageView ivJobCompanyLmore, @NonNull ImageView ivJobCompanyLogo,
      @NonNull ImageView ivJobContentAll, @NonNull LineBinding jobLine1,
      @NonNull LineBinding jobLine2, @NonNull LineBinding jobLine3, @NonNull View jobLine6,
      @NonNull LineBinding jobLine7, @NonNull LinearLayout llAddress,
      @NonNull LinearLayout llJobEdu, @NonNull LinearLayout llJobInfo,
      @NonNull LinearLayout llJobRegion, @NonNull LinearLayout llJobWelfare,
      @NonNull LinearLayout llJobWork, @NonNull LabelsView lvWelfare,
      @NonNull TextureMapView mapView, @NonNull ItemLabelServiceBinding service,
      @NonNull TextView tvJobAddress, @NonNull TextView tvJobAlert,
      @NonNull TextView tvJobAlertTitle, @NonNull TextView tvJobCompanyInfo,
      @NonNull TextView tvJobCompanyName, @NonNull TextView tvJobContent,
      @NonNull TextView tvJobContentAll, @NonNull TextView tvJobContentTitle,
      @NonNull TextView tvJobEdu, @NonNull TextView tvJobInterestTitle,
      @NonNull TextView tvJobName, @NonNull TextView tvJobRegion, @NonNull TextView tvJobSalary,
      @NonNull TextView tvJobWork) {
    this.rootView = rootView;
    this.ad = ad;
    this.auth = auth;
    this.cardView = cardView;
    this.company = company;
    this.cslJobAlert = cslJobAlert;
    this.cslJobCompany = cslJobCompany;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.ivJobAlert = ivJobAlert;
    this.ivJobCompanyLmore = ivJobCompanyLmore;
    this.ivJobCompanyLogo = ivJobCompanyLogo;
    this.ivJobContentAll = ivJobContentAll;
    this.jobLine1 = jobLine1;
    this.jobLine2 = jobLine2;
    this.jobLine3 = jobLine3;
    this.jobLine6 = jobLine6;
    this.jobLine7 = jobLine7;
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
    this.tvJobRegion = tvJobRegion;
    this.tvJobSalary = tvJobSalary;
    this.tvJobWork = tvJobWork;
  }

  /**
   * This returns the root passed to bind. For a binding made by inflate, that is the top view of
   * the inflated layout: pass it to setContentView, or, if it was not attached, add it to a
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This delegates with a null parent and attachToParent false. The inflated tree is therefore
   * detached, and root layout attributes that need a parent are not resolved.
   */
  @NonNull
  public static ActivityJobDetailStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used to build the root's layout params even if attachToParent is
   * false.
   */
  @NonNull
  public static ActivityJobDetailStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. That way it returns the layout root itself rather
    // than the parent, which bind needs in order to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_job_detail_style_2, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required id, bind throws here even after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Every lookup runs against rootView and its descendants. For example, if tv_job_salary were
   * missing, every earlier lookup would succeed, the break at that check would fire, and the
   * exception would name tv_job_salary.
   */
  @NonNull
  public static ActivityJobDetailStyle2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    // This labelled block is the only success path. The single return sits at its end, so reaching
    // the code after the block always means some required view was not found.
    missingId: {
      id = R.id.ad;
      // Each cast assumes the class declared in the layout. A view that exists under this id but
      // has a different class causes a ClassCastException, not the missing-view error.
      AdView ad = (AdView) rootView.findViewById(id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.auth;
      View auth = rootView.findViewById(id);
      if (auth == null) {
        break missingId;
      }
      // For an included layout, the lookup finds the include's root view, and the nested bind then
      // does its own lookups. A child missing inside the included layout makes that nested bind
      // throw, with a message naming the inner id rather than auth.
      ItemLabelAuthBinding binding_auth = ItemLabelAuthBinding.bind(auth);

      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.company;
      View company = rootView.findViewById(id);
      if (company == null) {
        break missingId;
      }
      ItemLabelCompanyBinding binding_company = ItemLabelCompanyBinding.bind(company);

      id = R.id.csl_job_alert;
      ConstraintLayout cslJobAlert = (ConstraintLayout) rootView.findViewById(id);
      if (cslJobAlert == null) {
        break missingId;
      }

      id = R.id.csl_job_company;
      ConstraintLayout cslJobCompany = (ConstraintLayout) rootView.findViewById(id);
      if (cslJobCompany == null) {
        break missingId;
      }

      // The guidelines are required just like visible views. Removing either one from the layout
      // makes bind throw, even though no field of this class is needed to draw it.
      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_job_alert;
      ImageView ivJobAlert = (ImageView) rootView.findViewById(id);
      if (ivJobAlert == null) {
        break missingId;
      }

      id = R.id.iv_job_company_lmore;
      ImageView ivJobCompanyLmore = (ImageView) rootView.findViewById(id);
      if (ivJobCompanyLmore == null) {
        break missingId;
      }

      id = R.id.iv_job_company_logo;
      ImageView ivJobCompanyLogo = (ImageView) rootView.findViewById(id);
      if (ivJobCompanyLogo == null) {
        break missingId;
      }

      id = R.id.iv_job_content_all;
      ImageView ivJobContentAll = (ImageView) rootView.findViewById(id);
      if (ivJobContentAll == null) {
        break missingId;
      }

      id = R.id.job_line1;
      View jobLine1 = rootView.findViewById(id);
      if (jobLine1 == null) {
        break missingId;
      }
      LineBinding binding_jobLine1 = LineBinding.bind(jobLine1);

      id = R.id.job_line2;
      View jobLine2 = rootView.findViewById(id);
      if (jobLine2 == null) {
        break missingId;
      }
      LineBinding binding_jobLine2 = LineBinding.bind(jobLine2);

      id = R.id.job_line3;
      View jobLine3 = rootView.findViewById(id);
      if (jobLine3 == null) {
        break missingId;
      }
      LineBinding binding_jobLine3 = LineBinding.bind(jobLine3);

      id = R.id.job_line6;
      // This one is only null-checked and kept as a View. No nested bind is called on it, unlike
      // job_line7 below.
      View jobLine6 = rootView.findViewById(id);
      if (jobLine6 == null) {
        break missingId;
      }

      id = R.id.job_line7;
      View jobLine7 = rootView.findViewById(id);
      if (jobLine7 == null) {
        break missingId;
      }
      LineBinding binding_jobLine7 = LineBinding.bind(jobLine7);

      id = R.id.ll_address;
      LinearLayout llAddress = (LinearLayout) rootView.findViewById(id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_job_edu;
      LinearLayout llJobEdu = (LinearLayout) rootView.findViewById(id);
      if (llJobEdu == null) {
        break missingId;
      }

      id = R.id.ll_job_info;
      LinearLayout llJobInfo = (LinearLayout) rootView.findViewById(id);
      if (llJobInfo == null) {
        break missingId;
      }

      id = R.id.ll_job_region;
      LinearLayout llJobRegion = (LinearLayout) rootView.findViewById(id);
      if (llJobRegion == null) {
        break missingId;
      }

      id = R.id.ll_job_welfare;
      LinearLayout llJobWelfare = (LinearLayout) rootView.findViewById(id);
      if (llJobWelfare == null) {
        break missingId;
      }

      id = R.id.ll_job_work;
      LinearLayout llJobWork = (LinearLayout) rootView.findViewById(id);
      if (llJobWork == null) {
        break missingId;
      }

      id = R.id.lv_welfare;
      LabelsView lvWelfare = (LabelsView) rootView.findViewById(id);
      if (lvWelfare == null) {
        break missingId;
      }

      // The map view is looked up and stored here like any other view.
      id = R.id.mapView;
      TextureMapView mapView = (TextureMapView) rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.service;
      View service = rootView.findViewById(id);
      if (service == null) {
        break missingId;
      }
      // This check follows the same pattern as auth and company: the included layout's own
      // required children are checked by ItemLabelServiceBinding.bind.
      ItemLabelServiceBinding binding_service = ItemLabelServiceBinding.bind(service);

      id = R.id.tv_job_address;
      TextView tvJobAddress = (TextView) rootView.findViewById(id);
      if (tvJobAddress == null) {
        break missingId;
      }

      id = R.id.tv_job_alert;
      TextView tvJobAlert = (TextView) rootView.findViewById(id);
      if (tvJobAlert == null) {
        break missingId;
      }

      id = R.id.tv_job_alert_title;
      TextView tvJobAlertTitle = (TextView) rootView.findViewById(id);
      if (tvJobAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_job_company_info;
      TextView tvJobCompanyInfo = (TextView) rootView.findViewById(id);
      if (tvJobCompanyInfo == null) {
        break missingId;
      }

      id = R.id.tv_job_company_name;
      TextView tvJobCompanyName = (TextView) rootView.findViewById(id);
      if (tvJobCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_job_content;
      TextView tvJobContent = (TextView) rootView.findViewById(id);
      if (tvJobContent == null) {
        break missingId;
      }

      id = R.id.tv_job_content_all;
      TextView tvJobContentAll = (TextView) rootView.findViewById(id);
      if (tvJobContentAll == null) {
        break missingId;
      }

      id = R.id.tv_job_content_title;
      TextView tvJobContentTitle = (TextView) rootView.findViewById(id);
      if (tvJobContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_job_edu;
      TextView tvJobEdu = (TextView) rootView.findViewById(id);
      if (tvJobEdu == null) {
        break missingId;
      }

      id = R.id.tv_job_interest_title;
      TextView tvJobInterestTitle = (TextView) rootView.findViewById(id);
      if (tvJobInterestTitle == null) {
        break missingId;
      }

      id = R.id.tv_job_name;
      TextView tvJobName = (TextView) rootView.findViewById(id);
      if (tvJobName == null) {
        break missingId;
      }

      id = R.id.tv_job_region;
      TextView tvJobRegion = (TextView) rootView.findViewById(id);
      if (tvJobRegion == null) {
        break missingId;
      }

      id = R.id.tv_job_salary;
      TextView tvJobSalary = (TextView) rootView.findViewById(id);
      if (tvJobSalary == null) {
        break missingId;
      }

      id = R.id.tv_job_work;
      TextView tvJobWork = (TextView) rootView.findViewById(id);
      if (tvJobWork == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups have passed. A
      // non-ConstraintLayout root with every id present still fails at this point.
      return new ActivityJobDetailStyle2Binding((ConstraintLayout) rootView, ad, binding_auth,
          cardView, binding_company, cslJobAlert, cslJobCompany, guideline, guideline2, ivJobAlert,
          ivJobCompanyLmore, ivJobCompanyLogo, ivJobContentAll, binding_jobLine1, binding_jobLine2,
          binding_jobLine3, jobLine6, binding_jobLine7, llAddress, llJobEdu, llJobInfo, llJobRegion,
          llJobWelfare, llJobWork, lvWelfare, mapView, binding_service, tvJobAddress, tvJobAlert,
          tvJobAlertTitle, tvJobCompanyInfo, tvJobCompanyName, tvJobContent, tvJobContentAll,
          tvJobContentTitle, tvJobEdu, tvJobInterestTitle, tvJobName, tvJobRegion, tvJobSalary,
          tvJobWork);
    }
    // id still holds the last value assigned before the break, which is the id that was not found.
    // getResourceName turns it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
