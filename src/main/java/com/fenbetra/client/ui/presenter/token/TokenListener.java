/*
 * Callback pair that a token fetch uses to report success or failure.
 */
package com.fenbetra.client.ui.presenter.token;

public interface TokenListener {

	void onTokenReady();

	void onTokenFailed();

}
