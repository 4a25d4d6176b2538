package com.fenbetra.client.bean.data;

import java.io.Serializable;

/** The form of a consumption payment result (XiaoFeiPayResult.form). */
public class XiaoFeiPayForm implements Serializable {
}
