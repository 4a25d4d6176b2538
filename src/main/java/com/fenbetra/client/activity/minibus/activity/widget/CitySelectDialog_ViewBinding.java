/*
 * Assigns the dialog's two bound fields by looking up their required views in the given source
 * view, and clears them again on unbind. Since unbind nulls target, a second unbind throws
 * IllegalStateException.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class CitySelectDialog_ViewBinding<T extends CitySelectDialog> implements Unbinder {
	protected T target;

	@UiThread
	public CitySelectDialog_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing from source or the view is not of the
		// requested class.
		target.lvItems = Utils.findRequiredViewAsType(source, R.id.lv_items, "field 'lvItems'", LinearLayout.class);
		target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null)	{
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.lvItems = null;
		target.btnConfirm = null;

		this.target = null;
	}
}
