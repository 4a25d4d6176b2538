package com.fenbetra.client.activity.decide;

import com.baidu.mapapi.cloud.CloudListener;

/** Listens to the older waiting screen's nearby-driver cloud search. */
class CloudSearchListener implements CloudListener {
	CloudSearchListener(DecideWaitActivity activity) {
	}
}
