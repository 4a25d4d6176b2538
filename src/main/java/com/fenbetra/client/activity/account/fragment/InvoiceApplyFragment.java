package com.fenbetra.client.activity.account.fragment;

import android.support.v4.app.Fragment;

/**
 * The page of the older invoice screen (NewInvoiceActivity) for its second tab, the invoices issued ("已开发票").
 */
public class InvoiceApplyFragment extends Fragment {
}
