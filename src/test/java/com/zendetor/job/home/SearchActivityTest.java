/*
 * Exercises the search screen reached from the home tab's search bar. A keyword submitted through
 * the editor's search action opens SearchResultActivity with only the matching jobs, and each
 * search goes into SystemConst's job history. The history keeps one entry per word, newest first,
 * and can be cleared. Recreating the result screen must leave a single JobFragment.
 */
package com.zendetor.job.home;

import static com.zendetor.job.AppDriver.follow;
import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static com.zendetor.job.home.HomeSteps.home;
import static com.zendetor.job.home.HomeSteps.openHome;
import static com.zendetor.job.AppDriver.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.home.search.SearchActivity;
import com.zendetor.job.ui.home.search.SearchResultActivity;
import com.zendetor.job.ui.person.job.list.JobFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The search from the home tab: a keyword opens the matching jobs and is kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Before
    public void setUp() {
        // server() is called only for its effect and its value is dropped. This test class reads
        // no tables.
        AppDriver.server();
        HomeSteps.loadConfig();
    }

    @Test
    public void aKeywordOpensTheResultsWithOnlyMatchingJobs() {
        MainActivity main = openHome();
        home(main).getView().findViewById(R.id.search).performClick();
        SearchActivity search = (SearchActivity) follow(main);
        // The hot searches are awaited so the screen has finished loading before the keyword is
        // typed.
        waitFor("the hot searches", () -> shownTexts(search.findViewById(R.id.rl_recommend)).contains("快递员"));

        EditText box = search.findViewById(R.id.et_search);
        box.setText("开发");
        // Calling onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        SearchResultActivity result = (SearchResultActivity) follow(search);
        // layOutAll makes rows outside the window count. 开发 matches the two development jobs,
        // while the service and courier titles must be absent.
        waitFor("the results", () -> shownTexts(HomeSteps.layOutAll(result.findViewById(R.id.rl))).contains("Java开发工程师"));
        List<String> shown = shownTexts(result.findViewById(R.id.rl));
        assertTrue(shown.contains("Android开发工程师"));
        assertFalse(shown.contains("餐厅服务员"));
        assertFalse(shown.contains("快递员"));
        // The newest search is the first history entry.
        assertEquals("开发", SystemConst.getJobHistory().get(0).getValue());
    }

    @Test
    public void aRecreatedResultScreenKeepsOneJobList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyWord", "开发");
        // buildActivity gives the controller that recreate needs, and setup runs the screen
        // through create, start and resume.
        ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        waitFor("the results", () -> shownTexts(HomeSteps.layOutAll(screen.get().findViewById(R.id.rl))).contains("Java开发工程师"));

        screen.recreate();

        // Counted after recreate, when the fragment manager holds the restored fragments and any
        // the new activity adds. Exactly one JobFragment is expected.
        long lists = screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof JobFragment).count();
        // Torn down before the assert, so the activity is destroyed even when the count fails.
        screen.pause().stop().destroy();
        assertEquals(1, lists);
    }

    @Test
    public void aWordSearchedAgainMovesToTheFrontOfTheHistoryOnce() {
        SearchActivity search = launch(SearchActivity.class, null);
        EditText box = search.findViewById(R.id.et_search);
        // 销售 is searched twice. The history keeps one entry for it, moved to the front, so there
        // are two entries rather than three.
        for (String word : new String[] {"销售", "服务员", "销售"}) {
            box.setText(word);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals(List.of("销售", "服务员"), SystemConst.getJobHistory().stream().map(h -> h.getValue()).toList());

        // The delete icon empties the whole history.
        search.findViewById(R.id.iv_search_delete).performClick();
        assertTrue(SystemConst.getJobHistory().isEmpty());
    }
}
