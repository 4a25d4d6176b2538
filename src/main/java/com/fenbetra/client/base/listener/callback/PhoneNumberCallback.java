package com.fenbetra.client.base.listener.callback;

import app.http.HttpResponse;

/**
 * A one-method callback: the caller hands over its result, the screen's anonymous class takes
 * it. Callers and anonymous classes use several names for that one method; each name below hands
 * on to the next, so whichever one a class overrides receives every call.
 */
public abstract class PhoneNumberCallback {

    public void onSuccess(String value) {
        onResult(value);
    }

    public void onFailure(HttpResponse response) {
        onResult(response);
    }

    public void onSelected(Object item) {
        onResult(item);
    }

    public void onResult(Object... data) {
        onCallback(data);
    }

    public void onCallback(Object... data) {
        onUpdate(data);
    }

    public void onUpdate(Object... data) {
        onPhoneNumber(data);
    }

    public void onPhoneNumber(Object... data) {
    }
}
