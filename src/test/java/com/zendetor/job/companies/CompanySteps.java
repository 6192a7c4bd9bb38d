package com.zendetor.job.companies;

import static com.zendetor.job.AppDriver.launch;
import static com.zendetor.job.AppDriver.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetor.job.AppDriver;
import com.zendetor.job.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowActivity;

/** What the company tests do the same way: the start's config and dictionary, the tab, rows, pickers. */
final class CompanySteps {
    private CompanySteps() {
    }

    /** The config and the dictionary, loaded from the stand-in and kept as the start does. */
    static void loadStart() {
        AppDriver.loadConfig(true);
    }

    /** The person layout on the "/enterprise" tab, once its first page has come. */
    static MainActivity openCompanyTab() {
        Intent intent = new Intent().putExtra(MainActivity.ROUTE, "/enterprise").putExtra(MainActivity.TYPE, MainActivity.TYPE_PERSON);
        MainActivity main = launch(MainActivity.class, intent);
        // Any company name shown means the first page has come.
        waitFor("the first companies", () -> !texts(main.findViewById(com.zendetor.job.R.id.rl), com.zendetor.job.R.id.tv_company_name).isEmpty());
        return main;
    }

    /** The shown texts of the views with this id in the list's rows, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // A null list gives no texts, so a wait can start before the view exists. Only the rows
        // laid out are read.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // Hidden views are left out, so the texts match what the screen shows.
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** Waits until the list's rows show exactly these texts under the id, in this order. */
    static void waitForTexts(RecyclerView list, int id, String... expected) {
        List<String> want = List.of(expected);
        // The message carries the texts shown when the wait began, not when it failed.
        waitFor(want + " (shown: " + texts(list, id) + ")", () -> texts(list, id).equals(want));
    }

    /** Taps the row of the list whose view with this id shows the text. */
    static void tapRow(RecyclerView list, int id, String text) {
        row(list, id, text).performClick();
    }

    /** The row of the list whose view with this id shows the text. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // contentEquals compares with any CharSequence the view holds. The first matching row
            // wins.
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return list.getChildAt(i);
            }
        }
        // Only rows laid out are searched; a row scrolled off counts as absent.
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }

    /** The picker has closed with its answer; hands the answer to the screen that asked, as Android does. */
    static void answer(Activity asker, Intent request, Activity picker) {
        // The picker must have called finish; an answer from an open picker is refused.
        assertTrue(picker.getClass().getSimpleName() + " has not closed", picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        // The original request goes back with the answer, so the asker matches it to its request.
        shadowOf(asker).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The first image shown under the view, or null. */
    static android.widget.ImageView firstImage(View view) {
        // Depth-first, in child order. An image under a hidden parent is not shown, so it is
        // skipped too.
        if (view instanceof android.widget.ImageView && view.isShown()) {
            return (android.widget.ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
