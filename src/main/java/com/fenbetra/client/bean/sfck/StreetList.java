package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

/**
 * An entry of StreetListValues. Nothing reads its fields.
 */
public class StreetList implements Serializable {
}
