package com.zendetor.job.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.LoginEvent;
import com.zendetor.job.bean.event.MainShowMessageEvent;
import com.zendetor.job.databinding.ActivityMainBinding;
import com.zendetor.job.ui.home.HomeFragment;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The tab host. The person layout (1001) and the company layout (1002) each have their tabs,
 * reached by route; a tab shows once its page is part of the program.
 */
public class MainActivity extends BaseActivity<MainViewModel, ActivityMainBinding> {
    public static final String ROUTE = "route";
    public static final String TYPE = "type";
    public static final String MY = "/mine";
    public static final String TYPE_LOGIN = "/login";
    public static final int TYPE_PERSON = 1001;
    public static final int TYPE_COMPANY = 1002;

    /** The layout shown last, kept for callers that pass 0 ("keep the current layout"). */
    private static int sLayoutType = TYPE_PERSON;

    private int mType;
    /**
     * Tabs keyed by route, in the order they were added. The first is the fallback for unknown
     * routes.
     */
    private final Map<String, Tab> mTabs = new LinkedHashMap<>();
    /**
     * The bar's views, in the same order as mTabs. Each carries its route as its tag.
     */
    private final List<TextView> mTabViews = new ArrayList<>();
    private String mCurrentRoute;

    public static void skipTo(BaseActivity<?, ?> activity, String route, int type) {
        activity.startActivity(intent(activity, route, type));
    }

    public static void skipTo(BaseFragment<?, ?> fragment, String route, int type) {
        fragment.startActivity(intent(fragment.requireContext(), route, type));
    }

    /** Opens the main page on the route in the layout in force. */
    public static void skipTo(Context context, String route, Bundle extras) {
        // Type 0 means "the layout in force": handleIntent replaces it with the layout shown last.
        Intent intent = intent(context, route, 0);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /** Opens the main page on the route in a new task, in the company or the person layout. */
    public static void skipTo(Context context, String route, boolean newTask, boolean company) {
        Intent intent = intent(context, route, company ? TYPE_COMPANY : TYPE_PERSON);
        if (newTask) {
            // With CLEAR_TASK the whole task is dropped. The new instance starts with no tabs and
            // builds them from the type given.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent intent(Context context, String route, int type) {
        Intent intent = new Intent(context, MainActivity.class);
        // An existing MainActivity is brought to the front with the activities above it finished.
        // It gets onNewIntent instead of a second instance being made.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(ROUTE, route);
        intent.putExtra(TYPE, type);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The positions tab's own routes (/companyJobRelease, /companyJobTop, /companyJobStop) pick
        // its page; CompanyPositionsFragment follows them, the tab stays.
        LiveEventBus.get(InnerJumpBean.class).observe(this, bean -> {
            if (bean.getRoute() == null || !bean.getRoute().startsWith("/companyJob")) {
                // A null route fails the test above and shows the first tab.
                switchTab(bean.getRoute());
            }
        });
        // A category picked on the home page (the resume's categories) filters the jobs tab, as the
        // tab's own category picker would. A tab opened for it first gets its own first page, so
        // that page can't come after the filtered one and be added to it.
        LiveEventBus.get(com.zendetor.job.bean.HomeSubareaBean.class).observe(this, subarea -> {
            Tab tab = mTabs.get("/job");
            if (tab == null) {
                return;
            }
            // Read before switchTab, because switchTab creates the page on first show. A page made
            // just now has not loaded its first page yet.
            boolean opened = tab.fragment == null;
            switchTab("/job");
            // Sends the same extras the category picker answers with: the subarea id as the left
            // pick, its category as the right pick.
            Runnable pick = () -> tab.fragment.onActivityResult(com.zendetor.job.ui.person.job.list.JobFragment.REQUEST_SUBAREA, RESULT_OK, new Intent()
                    .putExtra("selectLeftIds", String.valueOf(subarea.getId()))
                    .putExtra("selectRightIds", String.valueOf(subarea.getCatefory_id()))
                    .putExtra("selectRightNames", subarea.getName()));
            if (!opened) {
                pick.run();
                return;
            }
            // The cast holds because the /job tab is always built with JobFragment::new.
            MutableLiveData<?> firstPage = ((com.zendetor.job.ui.person.job.list.JobFragment) tab.fragment).mViewModel.getJobLiveData();
            firstPage.observe(this, new androidx.lifecycle.Observer<Object>() {
                @Override
                public void onChanged(Object page) {
                    // The observer removes itself on the first value. Later pages (scrolling,
                    // refresh) must not apply the pick again.
                    firstPage.removeObserver(this);
                    pick.run();
                }
            });
        });
        LiveEventBus.get(MainShowMessageEvent.class).observe(this,
                event -> switchTab(isCompanyMainLayout() ? "/companyMsg" : "/personMsg"));
        LiveEventBus.get(LoginEvent.class).observe(this, event -> {
            // Reloads the tab shown so it reflects the new account. With no tab shown yet, nothing
            // happens.
            showTab(mCurrentRoute, true);
            com.zendetor.job.utils.IMSession.sync();
        });
        // Sticky: the count that sync (below, in handleIntent) posts before this screen starts must
        // still reach it; a plain observer drops the first value it gets after registering.
        LiveEventBus.get(com.zendetor.job.bean.event.IMUnreadCountEvent.class).observeSticky(this, event -> setMsgUnReadCount(event.count));
        // Runs last, so the bus observers above are registered before the first tab shows.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent then returns the newest intent, not the one that first started the screen.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        int type = intent.getIntExtra(TYPE, 0);
        // Type 0 keeps the layout shown last. That value is static, so it outlives this instance.
        if (type == 0) {
            type = sLayoutType;
        }
        // Tabs are rebuilt only when the layout changes, or on first use when there are none yet.
        // Otherwise the pages already made are kept.
        if (type != mType || mTabs.isEmpty()) {
            mType = type;
            sLayoutType = type;
            buildTabs();
        }
        String route = intent.getStringExtra(ROUTE);
        // The login screen opens over this one. The route is cleared so the first tab shows behind
        // it.
        if (TYPE_LOGIN.equals(route)) {
            route = null;
            LoginActivity.skipTo(this);
        }
        // && binds tighter than ||. So this reads: empty route, or "/" in the company layout. Both
        // show the first tab.
        switchTab(TextUtils.isEmpty(route) || "/".equals(route) && isCompanyMainLayout() ? null : route);
        // The account may have changed (login, switching between person and company): chat follows it.
        com.zendetor.job.utils.IMSession.sync();
    }

    /** The tabs of the layout in force; a tab comes with its page. */
    private void buildTabs() {
        mTabs.clear();
        // Removes every page the manager holds, including ones it restored by itself. Otherwise an
        // old layout's page would stay under the new tabs.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        if (isCompanyMainLayout()) {
            addTab("/companyResume", "简历", com.zendetor.job.ui.company.resumes.CompanyResumesFragment::new);
            addTab("/companyPosition", "职位", com.zendetor.job.ui.company.position.CompanyPositionsFragment::new);
            addTab("/companyMsg", "消息", com.zendetor.job.ui.chat.MsgFragment::new);
            addTab("/companyMine", "我的", com.zendetor.job.ui.my.MyFragment::new);
        } else {
            addTab("/", "首页", HomeFragment::new);
            addTab("/job", "职位", com.zendetor.job.ui.person.job.list.JobFragment::new);
            addTab("/enterprise", "企业", com.zendetor.job.ui.person.company.list.CompanyFragment::new);
            addTab("/personMsg", "消息", com.zendetor.job.ui.chat.MsgFragment::new);
            addTab(MY, "我的", com.zendetor.job.ui.my.MyFragment::new);
        }
        binding.llTab.removeAllViews();
        mTabViews.clear();
        for (Tab tab : mTabs.values()) {
            TextView view = new TextView(this);
            view.setText(tab.title);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            view.setTextColor(MyThemeUtils.createColorStateSelectedList(0xFF666666, MyThemeUtils.mMainColorRes));
            view.setTag(tab.route);
            view.setOnClickListener(v -> switchTab((String) v.getTag()));
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            binding.llTab.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mTabViews.add(view);
        }
        // No tab is shown until the caller's switchTab runs. Until then, a LoginEvent's reload
        // finds no route and does nothing.
        mCurrentRoute = null;
    }

    private void addTab(String route, String title, Supplier<Fragment> page) {
        // A tab without a page supplier is left out. Its route then falls to the first tab.
        if (page != null) {
            mTabs.put(route, new Tab(route, title, page));
        }
    }

    /** Shows the tab of the route; a route that no tab has (or none) shows the first tab. */
    private void switchTab(String route) {
        // MY only exists in the person layout. Mapping it here lets callers use MY in either
        // layout.
        if ("/mine".equals(route) && isCompanyMainLayout()) {
            route = "/companyMine";
        }
        if (route == null || !mTabs.containsKey(route)) {
            // mTabs keeps insertion order, so this is the first tab added: "/" for a person,
            // /companyResume for a company.
            route = mTabs.isEmpty() ? null : mTabs.keySet().iterator().next();
        }
        showTab(route, false);
    }

    private void showTab(String route, boolean reload) {
        if (route == null) {
            return;
        }
        // The route must be a key of mTabs. switchTab and mCurrentRoute only ever hold such keys.
        Tab tab = mTabs.get(route);
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Tab other : mTabs.values()) {
            if (other.fragment != null && other != tab) {
                transaction.hide(other.fragment);
            }
        }
        if (tab.fragment == null) {
            // Pages are made lazily on first show, tagged with their route.
            tab.fragment = tab.page.get();
            transaction.add(binding.flContent.getId(), tab.fragment, route);
        } else {
            transaction.show(tab.fragment);
        }
        // Commits now, so tab.fragment is attached before reload and before the subarea pick uses
        // it. Allowing state loss lets bus events arriving after onSaveInstanceState switch tabs
        // without throwing.
        transaction.commitNowAllowingStateLoss();
        if (reload && tab.fragment instanceof BaseFragment) {
            ((BaseFragment<?, ?>) tab.fragment).reload();
        }
        mCurrentRoute = route;
        for (TextView view : mTabViews) {
            // setSelected drives the colour list set in buildTabs: grey when not selected, main
            // colour when selected.
            view.setSelected(route.equals(view.getTag()));
        }
    }

    /**
     * The pickers a tab opens with the activity (skipTo(getActivity(), ..., requestCode)) answer
     * here; the tab shown gets the answer. Requests a fragment started itself (request codes above
     * 0xffff) already went to that fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tab tab = mCurrentRoute == null ? null : mTabs.get(mCurrentRoute);
        // Requests that a fragment started carry its index in the upper 16 bits and were already
        // delivered to it. For example, 0x00010007 & 0xffff0000 = 0x00010000, so it is skipped
        // here, while 7 passes.
        if ((requestCode & 0xffff0000) == 0 && tab != null && tab.fragment != null) {
            tab.fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isCompanyMainLayout() {
        return mType == TYPE_COMPANY;
    }

    /** Shows the unread chat message count on the messages tab ("99+" above 99). */
    public void setMsgUnReadCount(long count) {
        for (TextView view : mTabViews) {
            if ("/personMsg".equals(view.getTag()) || "/companyMsg".equals(view.getTag())) {
                // For example, 5 gives "消息(5)", 150 gives "消息(99+)", and 0 or less shows the plain
                // title.
                view.setText(count > 0 ? "消息(" + (count > 99 ? "99+" : String.valueOf(count)) + ")" : "消息");
            }
        }
    }

    /** Shows the company's not-viewed resume count on the resume tab. */
    public void setMyUnReadCount(int count) {
        for (TextView view : mTabViews) {
            if ("/companyResume".equals(view.getTag())) {
                // Only the company layout has this tab. The count is not capped: 150 gives
                // "简历(150)".
                view.setText(count > 0 ? "简历(" + count + ")" : "简历");
            }
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected ActivityMainBinding getViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    /**
     * fragment stays null until the tab is first shown.
     */
    private static final class Tab {
        final String route;
        final String title;
        final Supplier<Fragment> page;
        Fragment fragment;

        Tab(String route, String title, Supplier<Fragment> page) {
            this.route = route;
            this.title = title;
            this.page = page;
        }
    }
}
