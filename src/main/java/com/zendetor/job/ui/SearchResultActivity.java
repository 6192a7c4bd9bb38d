/*
 * Opens a screen that holds a single JobFragment and passes it whatever search criteria the caller
 * put in the launch extras. Each of the four static entry points builds a Bundle with one kind of
 * criterion: a keyword, a lat/lng pair, a job type, or an int under "fresh_graduate". Each then
 * starts this activity through skipIntent. initData forwards the intent extras unchanged as the
 * fragment's arguments, and this activity loads nothing itself.
 */
package com.zendetor.job.ui;

import android.os.Bundle;

import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivitySearchResultBinding;

public class SearchResultActivity extends BaseActivity<MainViewModel, ActivitySearchResultBinding> {


    public static void skipTo(BaseActivity baseActivity, String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        baseActivity.skipIntent(SearchResultActivity.class, bundle);
    }

    /**
     * Both coordinates travel as strings under separate keys, so a caller must supply them
     * together as one pair.
     */
    public static void skipTo(BaseActivity baseActivity, String lat, String lng) {
        Bundle bundle = new Bundle();
        bundle.putString("lat", lat);
        bundle.putString("lng", lng);
        baseActivity.skipIntent(SearchResultActivity.class, bundle);
    }

    public static void skipToJobType(BaseActivity baseActivity, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("jobType", type);
        baseActivity.skipIntent(SearchResultActivity.class, bundle);

    }

    /**
     * Unlike the other entry points this stores an int with putInt, so whoever reads
     * "fresh_graduate" must use getInt rather than getString.
     */
    public static void skipToSchool(BaseActivity baseActivity, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("fresh_graduate", type);
        baseActivity.skipIntent(SearchResultActivity.class, bundle);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fragment is added only on first creation, when savedInstanceState is null.
        // After recreation the restored fragment stays in the container on its own.
        if (savedInstanceState != null) {
            return;
        }
        JobFragment jobFragment = new JobFragment();
        // Extras are null when the activity was started without a bundle, and then the fragment
        // simply gets no arguments.
        Bundle arguments = getIntent().getExtras();
        if (null != arguments) {
            jobFragment.setArguments(arguments);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainerView, jobFragment).commit();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected ActivitySearchResultBinding getViewBinding() {
        return ActivitySearchResultBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {

    }
}
