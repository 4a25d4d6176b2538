package core.kit.app.adapter;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A RecyclerView adapter over a list: each row is inflated from one item layout and handed to the
 * ItemBinder. While more pages may come (setHasMore) and the list holds whole pages, a last row
 * says that more is loading.
 */
public class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MORE = 1;

    private final Context context;
    private final List<T> data;
    private final int itemLayoutId;
    private final int pageSize;
    private final ItemBinder binder;
    private boolean hasMore = false;
    private boolean dividerEnabled = false;
    private boolean selectable = true;

    public RecyclerAdapter(Context context, List<T> data, int itemLayoutId, int pageSize, ItemBinder binder) {
        this.context = context;
        this.data = data;
        this.itemLayoutId = itemLayoutId;
        this.pageSize = pageSize;
        this.binder = binder;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** With the divider on, the list the adapter is set on draws a line between rows. */
    public void setDividerEnabled(boolean dividerEnabled) {
        this.dividerEnabled = dividerEnabled;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (dividerEnabled) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
    }

    /** A row that is not selectable shows no pressed state. */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    private boolean showsMore() {
        return hasMore && pageSize > 0 && !data.isEmpty() && data.size() % pageSize == 0;
    }

    @Override
    public int getItemCount() {
        return data.size() + (showsMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_ITEM : TYPE_MORE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            TextView more = new TextView(context);
            more.setText("正在加载...");
            more.setGravity(android.view.Gravity.CENTER);
            more.setPadding(0, 24, 0, 24);
            return new ViewHolder(more);
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position >= data.size()) {
            return;
        }
        if (!selectable) {
            holder.itemView.setBackground(null);
        }
        binder.bindItem(position, holder);
    }

    public interface ItemBinder {
        void bindItem(int position, ViewHolder holder);
    }

    /** Looks each child view up once and keeps it. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public View findView(int id) {
            return getView(id);
        }

        public View getItemView() {
            return itemView;
        }

        public View getRootView() {
            return itemView;
        }

        public View getConvertView() {
            return itemView;
        }
    }
}
