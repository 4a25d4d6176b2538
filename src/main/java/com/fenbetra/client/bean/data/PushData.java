package com.fenbetra.client.bean.data;

/** The custom content of a tapped push notification, parsed by Gson; only its arrival is used. */
public class PushData {
}
