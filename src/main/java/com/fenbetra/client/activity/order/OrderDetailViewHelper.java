package com.fenbetra.client.activity.order;

/**
 * The helper of an order page's views that NoDriverData carries between the order screens. No
 * screen of the app sets one or calls it; NoDriverData only holds the reference.
 */
public class OrderDetailViewHelper {
}
