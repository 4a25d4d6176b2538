package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

/**
 * Reply to saving a home or company address (customAddressAddUrl); the search screen reads
 * nothing from it.
 */
public class AddAddressData implements Serializable {
}
