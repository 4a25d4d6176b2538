package com.fenbetra.client.activity.fragement;

import android.support.v4.app.Fragment;

/**
 * The page of the older order list screen (OrderMainFragment) for the orders in progress (its first page).
 */
public class InProgressOrderFragment extends Fragment {
}
