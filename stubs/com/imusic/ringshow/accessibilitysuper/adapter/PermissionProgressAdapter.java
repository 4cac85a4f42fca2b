// Stand-in for the maker's accessibility SDK (com.imusic, not served): the list of permissions under the repair's
// progress bar, one row each with its name, ticked when granted (status 1).
package com.imusic.ringshow.accessibilitysuper.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.test.rommatch.entity.AutoPermission;

import java.util.List;

public class PermissionProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<AutoPermission> permissions;

    public PermissionProgressAdapter(List<AutoPermission> permissions) {
        this.permissions = permissions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AutoPermission permission = permissions.get(position);
        ((TextView) holder.itemView).setText((permission.getStatus() == 1 ? "\u2713 " : "\u25CB ") + permission.getName());
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }
}
