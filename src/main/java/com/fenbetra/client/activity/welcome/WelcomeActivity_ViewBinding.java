/*
 * ButterKnife binding that assigns WelcomeActivity's faceImage from the inflated view in the
 * constructor and clears it in unbind. unbind works only once, because it nulls target and throws
 * IllegalStateException on a second call.
 */
package com.fenbetra.client.activity.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WelcomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with an error naming "field 'faceImage'" if R.id.face_image is missing or is not
        // an ImageView.
        target.faceImage = Utils.findRequiredViewAsType(source, R.id.face_image, "field 'faceImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.faceImage = null;

        this.target = null;
    }
}
