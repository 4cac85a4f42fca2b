/*
 * Binds each AutoPermission to an item_permission_list row, writing its name and, only when
 * showStatus is set, a status label.
 */
package com.test.rommatch.adapters;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;

import java.util.List;

/** Rows of the permission list: the name, and its state when showStatus. */
public class PermissionListAdapter extends BaseQuickAdapter<AutoPermission, BaseViewHolder> {
    private final boolean showStatus;

    public PermissionListAdapter(List<AutoPermission> data, boolean showStatus) {
        super(R.layout.item_permission_list, data);
        this.showStatus = showStatus;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AutoPermission item) {
        holder.setText(R.id.permission_name, item.getName());
        // The label is cleared when showStatus is off, so a recycled row keeps no old text. Only
        // status 1 gives the granted label; any other value, such as 0, 2 or 3, gives the open
        // label.
        holder.setText(R.id.permission_status, !showStatus ? "" : holder.itemView.getContext().getString(
                item.getStatus() == 1 ? R.string.permission_status_granted : R.string.permission_status_open));
    }
}
