package com.fenbetra.client.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.bean.systemdata.MainSystemData;

/**
 * Runs after product schemes were saved (execute(MainSystemData, Context)): hands the saved
 * schemes to the application, where the booking screens read them.
 */
public class ProductSchemeFollowUpTask extends AsyncTask<Object, Void, MainSystemData> {

    @Override
    protected MainSystemData doInBackground(Object... params) {
        return (MainSystemData) params[0];
    }

    @Override
    protected void onPostExecute(MainSystemData data) {
        if (data != null && data.getProductServerScheme() != null && !data.getProductServerScheme().isEmpty()) {
            FenbeTraApplication.getApplicationInstance().setProducts(data.getProductServerScheme());
        }
    }
}
