/*
 * Shows a list of phone accounts in a RecyclerView, one row per handle, and reports which row the
 * user tapped. Each row shows a number derived from the handle's id through SystemUtil and the
 * account label fetched from the TelecomManager. Callers register an OnItemClickListener through
 * setListener; a tap delivers the adapter position, so the caller maps it back into the same list
 * it passed in.
 */
package com.eltaria.callmodule.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltaria.callmodule.R;
import com.eltaria.callmodule.util.SystemUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.StringDecoder;

public class PhoneSelectAdapter extends RecyclerView.Adapter<PhoneSelectAdapter.PhoneViewHolder> {
    /**
     * Kept exactly as passed in; a null list gives zero rows in getItemCount rather than failing.
     */
    public final List<PhoneAccountHandle> handles;
    public final TelecomManager telecomManager;
    public final Context context;
    public OnItemClickListener listener;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PhoneSelectAdapter(List<PhoneAccountHandle> accounts, Context context) {
        this.handles = accounts;
        this.context = context;
        // The system service name comes from StringDecoder and the result is cast to
        // TelecomManager, which onBindViewHolder queries for each row's label.
        telecomManager = (TelecomManager) context.getSystemService(StringDecoder.decode(""));

    }

    @Override
    public int getItemCount() {
        return handles != null ? handles.size() : 0;
    }

    @NonNull
    @Override
    public PhoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_phone_select, parent, false);
        return new PhoneViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull PhoneViewHolder holder, int position) {
        PhoneAccountHandle phoneAccountHandle = handles.get(position);

        PhoneAccount phoneAccount = telecomManager.getPhoneAccount(phoneAccountHandle);
        String id = phoneAccountHandle.getId();

        // The handle id is passed to SystemUtil as an ICC id; the shown number is the returned
        // index plus one, so an index of 0 shows as "1" and 1 shows as "2".
        int simSlotIndexByIccId = SystemUtil.getSimSlotIndexByIccId(id, context);
        holder.idText.setText(String.valueOf(simSlotIndexByIccId + 1));

        holder.typeText.setText(phoneAccount.getLabel());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, a tap is only passed to the analytics click tracking.
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Caches both text views and the row root once, so binding does not look them up again.
     */
    public static class PhoneViewHolder extends RecyclerView.ViewHolder {
        public TextView idText;
        public TextView typeText;
        public View rootView;

        public PhoneViewHolder(@NonNull View itemView) {
            super(itemView);
            idText = itemView.findViewById(R.id.tv_phone_id);
            typeText = itemView.findViewById(R.id.tv_phone_type);
            rootView = itemView;

        }
    }

    /**
     * Receives the adapter position of the tapped row, not the handle itself.
     */
    public interface OnItemClickListener {
        void onItemSelected(int position);
    }
}
