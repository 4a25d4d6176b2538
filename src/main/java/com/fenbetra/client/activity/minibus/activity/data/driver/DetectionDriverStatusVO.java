package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

/**
 * The answer to cancelling a favourite passenger; the screen reads only the message around it.
 */
public class DetectionDriverStatusVO implements Serializable {
}
