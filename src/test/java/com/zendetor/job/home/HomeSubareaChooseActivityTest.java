/*
 * Covers the followed-category chooser opened from the home tab's 自定义 entry: picking labels in a
 * LabelsView, the limit of eight picks, and saving the picks. A logged-in person's picks go to the
 * server's followed_subareas table; without a login they go to SystemConst's local ids. After the
 * chooser finishes, the tests hand MainActivity an OK result by hand and wait for the home to
 * reload, then check the followed section's labels and jobs.
 */
package com.zendetor.job.home;

import static com.zendetor.job.AppDriver.find;
import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.home.HomeSteps.home;
import static com.zendetor.job.home.HomeSteps.openHome;
import static com.zendetor.job.home.HomeSteps.rows;
import static com.zendetor.job.home.HomeSteps.text;
import static com.zendetor.job.AppDriver.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.server.BackendServer;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.home.subareachoose.HomeSubareaChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The followed categories: chosen on their screen (at most 8), saved, and followed by the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeSubareaChooseActivityTest {
    /**
     * Server state, read to check where the picks were saved.
     */
    private State state;

    @Before
    public void setUp() {
        BackendServer server = AppDriver.server();
        state = server.state();
        HomeSteps.loadConfig();
    }

    @Test
    public void chosenCategoriesAreSavedAndTheHomeFollowsThem() {
        // The login makes the confirm save to the server instead of the device.
        AppDriver.loginAs("13800000001");
        MainActivity main = openHome();
        ((android.view.View) text(home(main).getView(), "自定义").getParent()).performClick();

        HomeSubareaChooseActivity choose = (HomeSubareaChooseActivity) follow(main);
        LabelsView labels = choose.findViewById(R.id.lv);
        waitFor("the categories", () -> labels.getChildCount() > 0);
        text(labels, "餐饮/服务").performClick();
        text(labels, "物流/运输").performClick();
        TextView confirm = choose.findViewById(R.id.bt_confirm);
        // The confirm text counts picks against the limit, so two tapped labels give 2/8.
        assertEquals("确定(2/8)", confirm.getText().toString());
        confirm.performClick();
        // Finishing is waited for here, while the offline test asserts it at once after the tap.
        waitFor("the save", choose::isFinishing);
        assertEquals(2, state.where("followed_subareas", row -> State.intOf(row, "user_id") == 1).size());

        // Robolectric does not deliver activity results by itself. The intent main started is
        // peeked, and an OK result is fed back to main before waiting for the home to load again.
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        HomeSteps.waitForHome(main);
        List<String> shown = shownTexts(home(main).getView());
        assertTrue(shown.containsAll(List.of("餐饮/服务", "物流/运输")));
        List<String> followedJobs = new ArrayList<>();
        for (Object row : rows(main)) {
            if (row instanceof JobBean.Items && "interested".equals(((JobBean.Items) row).getItemType())) {
                followedJobs.add(((JobBean.Items) row).getTitle());
            }
        }
        // The followed section lists the jobs of both chosen categories in the order the server
        // returns them.
        assertEquals(List.of("餐厅服务员", "快递员", "中餐厨师", "超市收银员", "仓库管理员"), followedJobs);

        // The saved picks come back selected when the chooser opens again.
        HomeSubareaChooseActivity again = launch(HomeSubareaChooseActivity.class, null);
        waitFor("the saved picks", () -> ((LabelsView) again.findViewById(R.id.lv)).getSelectLabels().size() == 2);
        assertEquals("已选（2)", ((TextView) again.findViewById(R.id.tv_selete_num)).getText().toString());
    }

    @Test
    public void withoutALoginTheChosenCategoriesAreKeptOnTheDevice() {
        MainActivity main = openHome();
        ((android.view.View) text(home(main).getView(), "自定义").getParent()).performClick();
        // Without a login a ConfirmPopupView asks first. Its cancel button is the offline choice,
        // and it still opens the chooser.
        ConfirmPopupView ask = find(main, ConfirmPopupView.class);
        assertEquals("离线编辑", ask.getCancelTextView().getText().toString());
        ask.getCancelTextView().performClick();

        HomeSubareaChooseActivity choose = (HomeSubareaChooseActivity) follow(main);
        LabelsView labels = choose.findViewById(R.id.lv);
        waitFor("the categories", () -> labels.getChildCount() > 0);
        text(labels, "行政/人事").performClick();
        choose.findViewById(R.id.bt_confirm).performClick();
        assertTrue(choose.isFinishing());
        // The single pick is kept on the device as the id string "4", and nothing reaches the
        // server table.
        assertEquals("4", SystemConst.getLocalSubareaIdsStr());
        assertTrue(state.table("followed_subareas").isEmpty());

        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        HomeSteps.waitForHome(main);
        // After the reload the home shows the local category together with its jobs.
        assertTrue(shownTexts(home(main).getView()).containsAll(List.of("行政/人事", "前台接待", "人事专员")));
    }

    @Test
    public void aNinthCategoryIsRefusedWithTheLimitShown() {
        // Launched directly, with no login and no home. It waits for exactly nine labels, the
        // seeded category count, and taps all nine: the ninth tap is refused, which leaves eight
        // selected, a toast and 8/8 on the confirm.
        HomeSubareaChooseActivity choose = launch(HomeSubareaChooseActivity.class, null);
        LabelsView labels = choose.findViewById(R.id.lv);
        waitFor("the categories", () -> labels.getChildCount() == 9);
        for (int i = 0; i < 9; i++) {
            labels.getChildAt(i).performClick();
        }
        assertEquals(8, labels.getSelectLabels().size());
        // latestToast also reads toasts whose text sits only in their own view.
        assertEquals("您最多可选择8个分类", HomeSteps.latestToast());
        assertEquals("确定(8/8)", ((TextView) choose.findViewById(R.id.bt_confirm)).getText().toString());
    }
}
