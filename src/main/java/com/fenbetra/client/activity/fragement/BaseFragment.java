package com.fenbetra.client.activity.fragement;

import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;

/**
 * Base of the app's older fragments: the kit's BaseFragment with the application at hand and a
 * short toast.
 */
public class BaseFragment extends app.base.BaseFragment {
    protected FenbeTraApplication application = FenbeTraApplication.getInstance();

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
