package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

/**
 * The values part of DistrictListData. Nothing reads its fields.
 */
public class DistrictListValues implements Serializable {
}
