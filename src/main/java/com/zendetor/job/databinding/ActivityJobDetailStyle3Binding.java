/*
 * Holds typed references to the views of the activity_job_detail_style_3 layout, so callers can
 * reach them without doing their own lookups. A caller either inflates the layout through one of
 * the inflate overloads, which hand the new root to bind, or calls bind directly on a view tree
 * that already exists. bind looks up each required view by id in a fixed order and wraps three
 * included sub-layouts in their own binding classes. Only when every lookup succeeds does it build
 * the instance through the private constructor. Every field is final and set once, so a binding
 * stays tied to the one view tree it was built from.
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

/**
 * Every field is filled by bind after a non-null check. A view added to this binding therefore
 * needs a field, a constructor parameter, a lookup block in bind and an argument in the final
 * constructor call, all in matching positions.
 */
public final class ActivityJobDetailStyle3Binding implements ViewBinding {
    /**
     * The top of the inflated tree, kept private and exposed only through getRoot. bind casts the
     * view it receives to ConstraintLayout, so the layout's root element must be of that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdView ad;

    /**
     * Not a raw view: bind finds the included view with id auth and wraps it with
     * ItemLabelAuthBinding.bind, so its children are reached through this nested binding.
     */
    @NonNull
    public final ItemLabelAuthBinding auth;

    @NonNull
    public final CardView cardView;

    /**
     * Nested binding built from the view with id company in the same way as auth; its bind runs
     * right after the lookup, before any later view is searched.
     */
    @NonNull
    public final ItemLabelCompanyBinding company;

    @NonNull
    public final ConstraintLayout cslJobAddress;

    @NonNull
    public final ConstraintLayout cslJobAlert;

    @NonNull
    public final ConstraintLayout cslJobCompany;

    @NonNull
    public final ConstraintLayout cslJobDesc;

    @NonNull
    public final ConstraintLayout cslJobTop;

    @NonNull
    public final ImageView ivJobAlert;

    @NonNull
    public final ImageView ivJobCompanyLmore;

    @NonNull
    public final ImageView ivJobCompanyLogo;

    @NonNull
    public final ImageView ivJobContentAll;

    @NonNull
    public final ImageView ivJobLoc;

    @NonNull
    public final ImageView jobLine7;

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

    /**
     * The binding only stores this map view and makes no calls on it, so any lifecycle handling it
     * needs is left to the code that holds this binding.
     */
    @NonNull
    public final TextureMapView mapView;

    /**
     * Third nested binding, built from the view with id service once every lookup before it has
     * passed.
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
     * Private so that only bind can create instances, which keeps the non-null promise of every
     * field, because bind passes each reference only after checking it. Parameters follow the
     * field declaration order, and the nested bindings arrive already built rather than as raw
     * views.
     */
    private ActivityJobDetailStyle3Binding(@NonNull ConstraintLayout rootView, @NonNull AdView ad,
            @NonNull ItemLabelAuthBinding auth, @NonNull CardView cardView,
            @NonNull ItemLabelCompanyBinding company,
            @NonNull ConstraintLayout cslJobAddress, @NonNull ConstraintLayout cslJobAlert,
            @NonNull ConstraintLayout cslJobCompany, @NonNull ConstraintLayout cslJobDesc,
            @NonNull ConstraintLayout cslJobTop, @NonNull ImageView ivJobAlert,
            @NonNull ImageView ivJobCompanyLmore, @NonNull ImageView ivJobCompanyLogo,
            @NonNull ImageView ivJobContentAll, @NonNull ImageView ivJobLoc,
            @NonNull ImageView jobLine7, @NonNull LinearLayout llJobEdu,
            @NonNull LinearLayout llJobInfo, @NonNull LinearLayout llJobRegion,
            @NonNull LinearLayout llJobWelfare, @NonNull LinearLayout llJobWork,
            @NonNull LabelsView lvWelfare, @NonNull TextureMapView mapView,
            @NonNull ItemLabelServiceBinding service, @NonNull TextView tvJobAddress,
            @NonNull TextView tvJobAddressTitle, @NonNull TextView tvJobAlert,
            @NonNull TextView tvJobAlertTitle, @NonNull TextView tvJobCompanyInfo,
            @NonNull TextView tvJobCompanyName, @NonNull TextView tvJobContent,
            @NonNull TextView tvJobContentAll, @NonNull TextView tvJobContentTitle,
            @NonNull TextView tvJobEdu, @NonNull TextView tvJobInterestTitle,
            @NonNull TextView tvJobName, @NonNull TextView tvJobRegion,
            @NonNull TextView tvJobSalary, @NonNull TextView tvJobWork) {
        this.rootView = rootView;
        this.ad = ad;
        this.auth = auth;
        this.cardView = cardView;
        this.company = company;
        this.cslJobAddress = cslJobAddress;
        this.cslJobAlert = cslJobAlert;
        this.cslJobCompany = cslJobCompany;
        this.cslJobDesc = cslJobDesc;
        this.cslJobTop = cslJobTop;
        this.ivJobAlert = ivJobAlert;
        this.ivJobCompanyLmore = ivJobCompanyLmore;
        this.ivJobCompanyLogo = ivJobCompanyLogo;
        this.ivJobContentAll = ivJobContentAll;
        this.ivJobLoc = ivJobLoc;
        this.jobLine7 = jobLine7;
        this.llJobEdu = llJobEdu;
        this.llJobInfo = llJobInfo;
        this.llJobRegion = llJobRegion;
        this.llJobWelfare = llJobWelfare;
        this.llJobWork = llJobWork;
        this.lvWelfare = lvWelfare;
        this.mapView = mapView;
        this.service = service;
        this.tvJobAddress = tvJobAddress;
        this.tvJobAddressTitle = tvJobAddressTitle;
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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object bind received, typed as ConstraintLayout. It is the view to
        // place on screen, since every other field was found by searching inside it.
        return rootView;
    }

    @NonNull
    public static ActivityJobDetailStyle3Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and attachToParent false, so the new tree is added nowhere and its
        // root gets no layout params from a parent. The caller decides where to put getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJobDetailStyle3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. The parent is still passed so that the root's
        // layout attributes can become layout params for that parent's type, and attaching, if
        // wanted, happens in the next step.
        View root = inflater.inflate(R.layout.activity_job_detail_style_3, parent, false);
        // With attachToParent true, the parent must be non-null because addView is called on it.
        // With false, a null parent is allowed and the tree stays detached.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any addView, so the returned object refers to views already in the
        // parent's hierarchy. A required id missing from the inflated layout surfaces here as the
        // exception thrown by bind.
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a ConstraintLayout and that contains every required id.
     * findViewById searches the root and all its descendants, so nesting depth does not matter.
     */
    @NonNull
    public static ActivityJobDetailStyle3Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // The labeled block replaces a chain of nested ifs: each step sets id before the lookup,
        // so a break leaves id naming the view that failed. Lookups run in the listed order; if
        // both ad and tv_job_work were absent, id would be R.id.ad and only that name would be
        // reported.
        missingId: {
            id = R.id.ad;
            // The cast is checked only at runtime. A view with this id that is not an AdView
            // throws ClassCastException here, not the missing-view exception at the end.
            AdView ad = (AdView) rootView.findViewById(id);
            if (ad == null) {
                break missingId;
            }

            id = R.id.auth;
            // Included layouts are fetched as plain View because their own binding class supplies
            // the typed children.
            View auth = rootView.findViewById(id);
            if (auth == null) {
                break missingId;
            }
            // Any exception from the nested bind leaves this method at once, before the ids listed
            // after auth are tried.
            ItemLabelAuthBinding bindingAuth = ItemLabelAuthBinding.bind(auth);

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
            // Bound as soon as it is found, so a fault inside the company layout is reported
            // before any later id is checked.
            ItemLabelCompanyBinding bindingCompany = ItemLabelCompanyBinding.bind(company);

            id = R.id.csl_job_address;
            ConstraintLayout cslJobAddress = (ConstraintLayout) rootView.findViewById(id);
            if (cslJobAddress == null) {
                break missingId;
            }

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

            id = R.id.csl_job_desc;
            ConstraintLayout cslJobDesc = (ConstraintLayout) rootView.findViewById(id);
            if (cslJobDesc == null) {
                break missingId;
            }

            id = R.id.csl_job_top;
            ConstraintLayout cslJobTop = (ConstraintLayout) rootView.findViewById(id);
            if (cslJobTop == null) {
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

            id = R.id.iv_job_loc;
            ImageView ivJobLoc = (ImageView) rootView.findViewById(id);
            if (ivJobLoc == null) {
                break missingId;
            }

            id = R.id.job_line7;
            ImageView jobLine7 = (ImageView) rootView.findViewById(id);
            if (jobLine7 == null) {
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
            // Same pattern as auth and company: look up the included view, then wrap it
            // immediately.
            ItemLabelServiceBinding bindingService = ItemLabelServiceBinding.bind(service);

            id = R.id.tv_job_address;
            TextView tvJobAddress = (TextView) rootView.findViewById(id);
            if (tvJobAddress == null) {
                break missingId;
            }

            id = R.id.tv_job_address_title;
            TextView tvJobAddressTitle = (TextView) rootView.findViewById(id);
            if (tvJobAddressTitle == null) {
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

            // Reached only when no break fired, so every argument is non-null. The root cast comes
            // last: a tree whose root is not a ConstraintLayout passes all the lookups and then
            // fails here with ClassCastException.
            return new ActivityJobDetailStyle3Binding((ConstraintLayout) rootView, ad, bindingAuth,
                    cardView, bindingCompany, cslJobAddress, cslJobAlert, cslJobCompany,
                    cslJobDesc, cslJobTop, ivJobAlert, ivJobCompanyLmore, ivJobCompanyLogo,
                    ivJobContentAll, ivJobLoc, jobLine7, llJobEdu, llJobInfo, llJobRegion,
                    llJobWelfare, llJobWork, lvWelfare, mapView, bindingService, tvJobAddress,
                    tvJobAddressTitle, tvJobAlert, tvJobAlertTitle, tvJobCompanyInfo,
                    tvJobCompanyName, tvJobContent, tvJobContentAll, tvJobContentTitle, tvJobEdu,
                    tvJobInterestTitle, tvJobName, tvJobRegion, tvJobSalary, tvJobWork);
        }
        // Runs only after a break. getResourceName turns the int id into its full
        // package:type/entry name, for example one ending in id/tv_job_work when that view is
        // absent, which is easier to trace than the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // An absent view counts as a layout mismatch, so the method throws instead of returning
        // null or a partial binding. Callers never receive an instance with an unset field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
