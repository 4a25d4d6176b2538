package com.fenbetra.client.frame.sf.base;

import com.fenbetra.client.base.list.TrackedSimpleActivity;

import java.util.HashMap;

import app.http.HttpResponse;

/**
 * Base of the minibus screens that load one thing: the title with a back button, a request, and
 * its outcome handed to onTagsLoaded or onRequestFailed with the request code.
 */
public class SFBaseActivity extends TrackedSimpleActivity {

    protected void setTitleText(String title) {
        setBackTitle(title);
    }

    protected <T> void sendRequest(int requestCode, String url, HashMap<String, Object> params, Class<T> resultType, boolean parseJson) {
        request(requestCode, url, params, resultType, parseJson);
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse response) {
        super.onSuccess(requestCode, response);
        onTagsLoaded(requestCode, response);
    }

    @Override
    public void onFailure(int requestCode, HttpResponse response) {
        super.onFailure(requestCode, response);
        onRequestFailed(requestCode, response);
    }

    public void onTagsLoaded(int requestCode, HttpResponse data) {
    }

    public void onRequestFailed(int requestCode, HttpResponse data) {
    }
}
