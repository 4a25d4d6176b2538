package core.kit.app.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    @Test
    public void rowsAreBoundFromTheListAndAMoreRowFollowsWholePages() {
        List<String> data = new ArrayList<String>(Arrays.asList("A", "B"));
        final List<String> bound = new ArrayList<String>();
        RecyclerAdapter<String> adapter = new RecyclerAdapter<String>(RuntimeEnvironment.getApplication(), data,
                android.R.layout.simple_list_item_1, 2, new RecyclerAdapter.ItemBinder() {
            @Override
            public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
                ((TextView) holder.getView(android.R.id.text1)).setText(data.get(position));
                bound.add(((TextView) holder.getItemView().findViewById(android.R.id.text1)).getText().toString());
            }
        });
        adapter.setHasMore(true);
        RecyclerView list = new RecyclerView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(3, adapter.getItemCount());
        assertEquals(Arrays.asList("A", "B"), bound);
        data.add("C");
        assertEquals(3, adapter.getItemCount());
    }
}
