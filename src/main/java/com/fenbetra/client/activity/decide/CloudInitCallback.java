package com.fenbetra.client.activity.decide;

import com.baidu.mapapi.cloud.CloudListener;

/** Listens to the nearby-driver cloud search of the waiting screen. */
class CloudInitCallback implements CloudListener {
	CloudInitCallback(NewDecideWaitActivity activity) {
	}
}
