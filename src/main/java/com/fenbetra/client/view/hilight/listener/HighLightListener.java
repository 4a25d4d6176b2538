package com.fenbetra.client.view.hilight.listener;

import android.view.View;

/** Told when a guide's tip layout has been inflated, so that its buttons can be wired. */
public interface HighLightListener {
	void onLayoutInflated(int layoutId, View inflatedView);
}
