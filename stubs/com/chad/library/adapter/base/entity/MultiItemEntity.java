/* Stand-in for BaseRecyclerViewAdapterHelper (not served): an item that tells a BaseMultiItemQuickAdapter its type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
