package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

/**
 * The answer to a message-login request, handed to LoginView.showMessageLogin. Nothing reads its
 * fields.
 */
public class MsgForLoginData implements Serializable {
}
