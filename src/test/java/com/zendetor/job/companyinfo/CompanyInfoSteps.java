package com.zendetor.job.companyinfo;


import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zendetor.job.AppDriver;
import com.zendetor.job.server.State;


/** What the company profile and money tests do the same way. */
final class CompanyInfoSteps {
    /** The seed's company account (company 1, short name "示例科技"). */
    static final String COMPANY_PHONE = "13800000002";

    private CompanyInfoSteps() {
    }

    /** A fresh stand-in, the config loaded and the company logged in. */
    static State startAsCompany() {
        // Taken before the login so callers can change the server data before any screen loads it.
        State state = AppDriver.server().state();
        loginAndLoadConfig();
        return state;
    }

    /** The company logged in and the config loaded, on the stand-in as it is now. */
    static void loginAndLoadConfig() {
        AppDriver.loginAs(COMPANY_PHONE);
        AppDriver.loadConfig(false);
    }

    static JsonObject company(State state) {
        // The company row that belongs to the account with this phone.
        return state.companyOf(state.accountByPhone(COMPANY_PHONE));
    }

    /** Adds an entry to one of the company's logs (kind as the stand-in names them). */
    static void addLog(State state, String kind, String createdAt, JsonObject fields) {
        // The given fields object is changed in place and then inserted; the company id, kind and
        // time set here replace any already in it.
        fields.addProperty("company_id", State.intOf(company(state), "id"));
        fields.addProperty("kind", kind);
        fields.addProperty("created_at", createdAt);
        state.insert("company_logs", fields);
    }

    /** The shown TextView under view with exactly this text, or null. */
    static TextView textView(View view, String text) {
        // Hidden or gone views and their whole subtrees are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the text as characters, so a styled text still matches a plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first in child order: the first match wins when the same text shows more than
        // once.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
