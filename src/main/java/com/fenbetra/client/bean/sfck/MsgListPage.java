package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

/**
 * The page of MsgListValues. Nothing reads its fields.
 */
public class MsgListPage implements Serializable {
}
