package com.zendetor.job.utils.http;

import com.zendetor.job.base.SystemConst;
import com.zendetor.job.net.ApiClient;
import com.zendetor.job.net.NetConst;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Requests made outside a page's view model. */
public final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * Asks the backend for the web address of the picked sub-site (the default site while none is
     * picked) and hands the answer to the listener on the main thread.
     */
    public static void getSiteHost(OnGetSiteHostListener listener) {
        Map<String, String> fields = new HashMap<>();
        // site_id is sent as its decimal string.
        fields.put("site_id", String.valueOf(SystemConst.getSiteId()));
        // The subscription is not kept, so the listener may run after its page has closed.
        ApiClient.get().getSiteHost(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    Map<String, String> data = model.getData();
                    // A non-success code, missing data, or any network or parse error all reach
                    // the listener as ("", ""). The listener is called whatever the outcome.
                    if (NetConst.SUCCESS_CODE.equals(model.getCode()) && data != null) {
                        listener.onSiteHost(valueOf(data.get("name")), valueOf(data.get("host")));
                    } else {
                        listener.onSiteHost("", "");
                    }
                }, throwable -> listener.onSiteHost("", ""));
    }

    /**
     * Keeps null fields from reaching the listener, which expects "" instead.
     */
    private static String valueOf(String text) {
        return text == null ? "" : text;
    }
}
