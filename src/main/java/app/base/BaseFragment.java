/*
 * Fragment base that resolves color resources through the host activity and gives subclasses an
 * empty click handler to override.
 */
package app.base;

import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnClickListener {

    protected int getResourceColor(int color) {
        return getActivity().getResources().getColor(color);
    }

    @Override
    public void onClick(View v) {

    }
}
