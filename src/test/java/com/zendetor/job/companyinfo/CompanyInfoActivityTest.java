/*
 * Robolectric tests that drive CompanyInfoActivity against the in-process backend prepared by
 * CompanyInfoSteps.startAsCompany, then check both what the screen shows and the company JSON kept
 * in State. Each test launches the screen and waits for seeded text. Robolectric starts no real
 * editor, chooser or picker, so the test answers each activity the screen started for a result
 * through its ShadowActivity. A save is triggered with bt_confirm and counts as done once the
 * activity is finishing; after that, State is read directly. picks backs a picker answer with a
 * real file in the app cache.
 */
package com.zendetor.job.companyinfo;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.bean.AlbumEditBean;
import com.zendetor.job.bean.CompanyInfoPhotoBean;
import com.zendetor.job.bean.CompanyInfoUploadBean;
import com.zendetor.job.bean.MultiChooseRightBean;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.company.album.AlbumEditActivity;
import com.zendetor.job.ui.my.EditContentActivity;
import com.zendetor.job.ui.my.company.info.CompanyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** The company profile: loaded from the stand-in, edited, saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoActivityTest {

    /** Gives the company a stored licence, which the save asks for. */
    private static void addALicence(State state) {
        JsonObject licence = new JsonObject();
        licence.addProperty("id", 301);
        licence.addProperty("url", "static/company_licence_1.png");
        JsonArray licences = new JsonArray();
        licences.add(licence);
        // Writes the licence array straight into the company record held by State. Callers run it
        // before launch so that the screen's first load already includes the licence.
        CompanyInfoSteps.company(state).add("licences", licences);
    }

    @Test
    public void aChangedShortNameAndCategoryAreSavedAndShownOnTheNextVisit() {
        State state = CompanyInfoSteps.startAsCompany();
        addALicence(state);

        // A bare Intent is enough; the screen fetches the profile itself once it starts.
        CompanyInfoActivity screen = launch(CompanyInfoActivity.class, new Intent());
        waitForText(screen, "示例科技");
        waitForText(screen, "100-499人");
        assertTrue("the welfare labels show", AppDriver.shownTexts(screen).contains("五险一金"));
        screen.findViewById(R.id.company_short_name).performClick();
        ShadowActivity shadow = org.robolectric.Shadows.shadowOf(screen);
        // getNextStartedActivityForResult takes the intent the row click started, so the assertion
        // proves the short-name row opens EditContentActivity.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(EditContentActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Delivers what the editor would return: RESULT_OK with the new text under the "content"
        // extra.
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("content", "示例新简称"));
        waitForText(screen, "示例新简称");
        // The category chooser answers a category of the 零售 group (getCompanyCategory).
        screen.findViewById(R.id.company_type).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", new MultiChooseRightBean(3, 3, "零售", "零售", true)));

        screen.findViewById(R.id.bt_confirm).performClick();
        // Both conditions are needed: the screen reports RESULT_OK to its caller and closes only
        // after the save request succeeds.
        AppDriver.waitFor("the save (last toast: " + AppDriver.lastToast() + ")", () -> shadow.getResultCode() == Activity.RESULT_OK && screen.isFinishing());
        // Reading short_name from State proves the edit reached the backend, not only the view.
        assertEquals("示例新简称", State.stringOf(CompanyInfoSteps.company(state), "short_name"));

        // A second, fresh launch reloads everything from the backend, so the checks below show
        // what was stored, not what the first instance kept in memory.
        CompanyInfoActivity again = launch(CompanyInfoActivity.class, new Intent());
        waitForText(again, "示例新简称");
        waitForText(again, "零售-零售");
        // The full company name was not edited and must survive the save unchanged.
        assertTrue(AppDriver.shownTexts(again).contains("杭州示例科技有限公司"));
    }

    /**
     * The tall screen qualifier lets each RecyclerView lay out all its tiles, because
     * getChildCount counts only laid-out children.
     */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void theVideoIsDeletedAndANewOneUploadedWithTheStandInsSignature() throws IOException {
        State state = CompanyInfoSteps.startAsCompany();
        CompanyInfoActivity screen = launch(CompanyInfoActivity.class, new Intent());
        waitForText(screen, "示例科技");
        // The video list is the rl_item RecyclerView inside the included company_video block.
        RecyclerView videos = screen.findViewById(R.id.company_video).findViewById(R.id.rl_item);
        BinderAdapter adapter = (BinderAdapter) videos.getAdapter();
        // The seed's video, then the upload tile.
        AppDriver.waitFor("the video and the upload tile", () -> videos.getChildCount() == 2);
        // The video URL is the stored relative path with a server prefix in front, so only its end
        // is compared.
        assertTrue(((CompanyInfoPhotoBean) adapter.getData().get(0)).getVideo().endsWith("/static/company_video_1.mp4"));
        // A visible play icon marks the tile as a video rather than the upload tile.
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.iv_photo_play).getVisibility());

        // Deleting asks first; then the stand-in drops the video and only the upload tile is left.
        videos.getChildAt(0).findViewById(R.id.iv_photo_delete).performClick();
        AppDriver.waitFor("the question", () -> AppDriver.find(screen, ConfirmPopupView.class) != null);
        assertEquals("是否删除此视频", AppDriver.find(screen, ConfirmPopupView.class).getContentTextView().getText().toString());
        AppDriver.find(screen, ConfirmPopupView.class).getConfirmTextView().performClick();
        // Both counts are awaited because the adapter data changes before the RecyclerView lays
        // out again.
        AppDriver.waitFor("the upload tile alone", () -> adapter.getData().size() == 1 && videos.getChildCount() == 1);
        assertTrue(adapter.getData().get(0) instanceof CompanyInfoUploadBean);
        // The key must still be present and hold JSON null; had it been removed, get would return
        // null and this call would throw.
        assertTrue(CompanyInfoSteps.company(state).get("default_video").isJsonNull());

        // The upload tile opens the video picker; the picked video goes up with a fresh signature.
        videos.getChildAt(0).performClick();
        // The click above opened the video picker, and picks answers it with a 2048-byte file.
        picks(screen, "picked.mp4", 2048);
        AppDriver.waitFor("the uploaded video (last toast: " + AppDriver.lastToast() + ")", () -> videos.getChildCount() == 2
                && adapter.getData().get(0) instanceof CompanyInfoPhotoBean);

        // After the upload, default_video is an object again, with the id and url of the new
        // upload.
        com.google.gson.JsonObject stored = CompanyInfoSteps.company(state).getAsJsonObject("default_video");
        // The id points into the images table, where the upload is recorded with type "video".
        assertEquals("video", State.stringOf(state.find("images", State.intOf(stored, "id")), "type"));
        // The upload leaves no video_signature key on the company record.
        assertFalse(CompanyInfoSteps.company(state).has("video_signature"));
        // The tile now shows the newly stored url, which also proves the adapter refreshed from
        // the answer.
        assertTrue(((CompanyInfoPhotoBean) adapter.getData().get(0)).getVideo().endsWith("/" + State.stringOf(stored, "url")));
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.iv_photo_play).getVisibility());
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void theContactRowsShowAndALicenceIsUploadedThroughItsTile() throws IOException {
        State state = CompanyInfoSteps.startAsCompany();
        // The category is set before launch because the save refuses a profile without one; no
        // licence is added, so the licence list starts empty.
        CompanyInfoSteps.company(state).addProperty("category", "软件开发");
        CompanyInfoActivity screen = launch(CompanyInfoActivity.class, new Intent());
        waitForText(screen, "李四");
        // The contact rows appear: the contact name awaited above, and the email checked here.
        assertTrue(AppDriver.shownTexts(screen).contains("hr1@example.com"));

        RecyclerView licences = screen.findViewById(R.id.company_license).findViewById(R.id.rl_item);
        // With no seeded licence, the only child is the upload tile.
        AppDriver.waitFor("the upload tile", () -> licences.getChildCount() == 1);
        licences.getChildAt(0).performClick();
        picks(screen, "licence.jpg", 512);
        // The uploaded licence is inserted before the upload tile, making two children.
        AppDriver.waitFor("the licence before the tile", () -> licences.getChildCount() == 2);

        screen.findViewById(R.id.bt_confirm).performClick();
        AppDriver.waitFor("the save (last toast: " + AppDriver.lastToast() + ")", screen::isFinishing);
        // Exactly one licence is stored: the one uploaded through the tile.
        assertEquals(1, CompanyInfoSteps.company(state).getAsJsonArray("licences").size());
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void removingEveryAlbumPhotoEmptiesTheStoredAlbum() {
        State state = CompanyInfoSteps.startAsCompany();
        // The save asks for a category and a licence.
        CompanyInfoSteps.company(state).addProperty("category", "软件开发");
        addALicence(state);
        CompanyInfoActivity screen = launch(CompanyInfoActivity.class, new Intent());
        waitForText(screen, "示例科技");
        // The seed's two album photos, then the upload tile.
        RecyclerView album = screen.findViewById(R.id.company_album).findViewById(R.id.rl_item);
        // Three children: the two seeded album photos plus the upload tile.
        AppDriver.waitFor("the album", () -> album.getChildCount() == 3);

        // The album editor answers with no photos left.
        screen.findViewById(R.id.company_album).findViewById(R.id.tv_item_edit).performClick();
        ShadowActivity shadow = org.robolectric.Shadows.shadowOf(screen);
        // The edit link must open AlbumEditActivity for a result.
        ShadowActivity.IntentForResult editor = shadow.getNextStartedActivityForResult();
        assertEquals(AlbumEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        shadow.receiveResult(editor.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(AlbumEditActivity.ALBUMS, new ArrayList<AlbumEditBean>()));
        // An empty ALBUMS list leaves only the upload tile in the album.
        AppDriver.waitFor("the upload tile alone", () -> album.getChildCount() == 1);

        // The info request closes the screen, so the test polls State for the album rather than
        // waiting for the screen to finish.
        screen.findViewById(R.id.bt_confirm).performClick();
        // The album request runs beside the info request, whose answer closes the screen.
        AppDriver.waitFor("the emptied album", () -> CompanyInfoSteps.company(state).getAsJsonArray("elegantDemeanour").size() == 0);
    }

    /** The picker the screen opened answers with a new file of this name and size, as a gallery does. */
    private static void picks(Activity screen, String name, int size) throws IOException {
        // Takes the picker intent the preceding click started; it must be called right after that
        // click.
        ShadowActivity shadow = org.robolectric.Shadows.shadowOf(screen);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // The file goes in the app cache under the given name, so a later call with the same name
        // overwrites it.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The content is size zero bytes; only the length matters for the upload.
            out.write(new byte[size]);
        }
        // The result carries the file Uri in its data, as a gallery answer does;
        // try-with-resources has already closed the file at this point.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }
}
