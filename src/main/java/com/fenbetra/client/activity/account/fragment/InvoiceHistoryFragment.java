package com.fenbetra.client.activity.account.fragment;

import android.support.v4.app.Fragment;

/**
 * The page of the older invoice screen (NewInvoiceActivity) for its first tab, the trips that can still be invoiced ("可开发票").
 */
public class InvoiceHistoryFragment extends Fragment {
}
