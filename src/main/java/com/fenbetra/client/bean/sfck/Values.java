package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

/**
 * The values part of InterestData. Nothing reads its fields.
 */
public class Values implements Serializable {
}
