/*
 * Opens AlbumEditActivity with four existing photos, which the adapter shows followed by an upload
 * tile. The test clicks the tile through the adapter's listener and answers the picker request
 * Robolectric recorded with an 8x8 bitmap. It then waits until the uploaded photo has replaced the
 * tile. The server's images table must hold exactly that one upload, and at five photos the tile
 * must not come back.
 */
package com.zendetor.job.companyinfo;

import static com.zendetor.job.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetor.job.AppDriver;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.bean.AlbumEditBean;
import com.zendetor.job.bean.CompanyInfoUploadBean;
import com.zendetor.job.server.State;
import com.zendetor.job.ui.company.album.AlbumEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The album editor: a photo is uploaded to the stand-in, and the album stops at five. */
@RunWith(RobolectricTestRunner.class)
public class AlbumEditActivityTest {

    @Test
    public void theFifthPhotoIsUploadedAndASixthCannotBeAdded() {
        State state = CompanyInfoSteps.startAsCompany();
        ArrayList<AlbumEditBean> photos = new ArrayList<>();
        // Photo ids run from 201 to 204, each with its own album image path.
        for (int i = 1; i <= 4; i++) {
            photos.add(new AlbumEditBean(String.valueOf(200 + i), "static/company_album_" + i + ".png"));
        }
        AlbumEditActivity screen = launch(AlbumEditActivity.class, new Intent().putParcelableArrayListExtra(AlbumEditActivity.ALBUMS, photos));
        RecyclerView list = screen.findViewById(R.id.rl);
        BinderAdapter adapter = (BinderAdapter) list.getAdapter();
        // Four photos plus the trailing upload tile make five items.
        assertEquals(5, adapter.getData().size());
        assertTrue(adapter.getData().get(4) instanceof CompanyInfoUploadBean);

        // The upload tile opens the picker; the picked photo goes up to the stand-in.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 4);
        ShadowActivity shadow = org.robolectric.Shadows.shadowOf(screen);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // The picked photo is returned as a bitmap under the "data" extra with RESULT_OK.
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, picked);
        // The item count stays at 5: the uploaded photo takes the tile's place instead of being
        // added after it.
        AppDriver.waitFor("the uploaded photo", () -> adapter.getData().size() == 5
                && adapter.getData().get(4) instanceof AlbumEditBean);

        AlbumEditBean uploaded = (AlbumEditBean) adapter.getData().get(4);
        assertTrue(uploaded.isSelect());
        assertEquals(1, state.table("images").size());
        // The new album item carries the id of the row that the server stored for the upload.
        assertEquals(uploaded.getId(), State.stringOf(state.table("images").get(0).getAsJsonObject(), "id"));
        // Five photos fill the album: the upload tile is gone, so no sixth can be picked.
        for (Object item : adapter.getData()) {
            assertFalse(item instanceof CompanyInfoUploadBean);
        }
    }
}
