package com.fenbetra.client.activity.fragement;

import android.support.v4.app.Fragment;

/**
 * The page of the older order list screen (OrderMainFragment) for the finished orders (its second page).
 */
public class HistoryOrderFragment extends Fragment {
}
