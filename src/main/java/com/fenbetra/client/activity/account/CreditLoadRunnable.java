package com.fenbetra.client.activity.account;

/** The card reload of NewCreditActivity, run on its main thread. */
class CreditLoadRunnable implements Runnable {
	private final NewCreditActivity activity;

	CreditLoadRunnable(NewCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.loadCredits();
			}
		});
	}
}
