/*
 * Hosts a JobFragment that shows job search results. Each static entry point puts one kind of
 * filter into the extras: a keyword, a latitude and longitude pair, a job type or an int under
 * "fresh_graduate". initData hands the whole extras bundle to the fragment unchanged as its
 * arguments, so the fragment decides how the keys are read. Results from screens this activity
 * started are passed on to the fragment. getLocation asks for location permissions before starting
 * location.
 */
package com.zendetor.job.ui.home.search;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivitySearchResultBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.person.job.list.JobFragment;
import com.permissionx.guolindev.PermissionX;

public class SearchResultActivity extends BaseActivity<MainViewModel, ActivitySearchResultBinding> {
    /**
     * Each entry point sets only its own keys; their names must match those the fragment reads
     * from its arguments.
     */
    public static void skipTo(BaseActivity baseActivity, String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        baseActivity.skipIntent(SearchResultActivity.class, bundle);
    }

    /**
     * Both coordinates travel as strings, not numbers.
     */
    public static void skipTo(BaseActivity baseActivity, String lat, String lng) {
        Bundle bundle = new Bundle();
        bundle.putString("lat", lat);
        bundle.putString("lng", lng);
        baseActivity.skipIntent(SearchResultActivity.class, bundle);
    }

    public static void skipToJobType(BaseActivity baseActivity, String jobType) {
        Bundle bundle = new Bundle();
        bundle.putString("jobType", jobType);
        baseActivity.skipIntent(SearchResultActivity.class, bundle);
    }

    public static void skipToSchool(BaseActivity baseActivity, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("fresh_graduate", type);
        baseActivity.skipIntent(SearchResultActivity.class, bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        JobFragment jobFragment = new JobFragment();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras the fragment gets no arguments at all.
            jobFragment.setArguments(bundle);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added only when none is already present, so a recreated activity keeps
        // the restored one.
        if (fragmentManager.findFragmentById(R.id.fragmentContainerView) == null) {
            fragmentManager.beginTransaction().add(R.id.fragmentContainerView, jobFragment, null).commit();
        }
    }

    @Override
    protected void setListener() {
    }

    /** The filter screens JobFragment starts from this activity answer here; hands them on as MainActivity does. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
        // A fragment's own startActivityForResult puts its index in the upper 16 bits, and
        // super.onActivityResult already delivers those results. Only codes with those bits clear
        // are forwarded, so nothing reaches the fragment twice. For example, 5 is forwarded but
        // 0x00010005 is not.
        if ((requestCode & 0xffff0000) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected ActivitySearchResultBinding getViewBinding() {
        return ActivitySearchResultBinding.inflate(getLayoutInflater());
    }

    /**
     * 检测是否获取定位权限，没有则去申请
     */
    protected void getLocation() {
        // The reason dialog is shown before the system prompt, and the settings dialog is offered
        // for permissions that can no longer be asked for.
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList) -> {
                    scope.showRequestReasonDialog(deniedList, "地图职位需要位置信息，请允许获取位置信息", "确定", "取消");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "地图职位需要位置信息，请前往设置打开定位权限", "确定", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    // startLoc runs only when every requested permission is granted; a partial
                    // grant does nothing.
                    if (allGranted) {
                        //已开启定位权限，开启定位服务
                        startLoc(3);
                    }
                });
    }

}
