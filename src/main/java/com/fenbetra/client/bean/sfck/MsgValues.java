package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

/**
 * The values part of MsgUpdateData. Nothing reads its fields.
 */
public class MsgValues implements Serializable {
}
