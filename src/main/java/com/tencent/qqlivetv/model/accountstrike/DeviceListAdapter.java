/*
 * Binds StrikeDevice entries to RecyclerView rows. Each row shows the device name, the login city
 * with the last login time, an icon for the device kind, and an online or offline label. The
 * layout, view ids and drawables are looked up by name through ResourceHelper, using the context
 * given at construction. setDevices only stores the list reference and does not notify the adapter
 * that the data changed.
 */
package com.tencent.qqlivetv.model.accountstrike;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    /**
     * Null until setDevices is called, and getItemCount treats null as empty. The caller's list is
     * stored, not copied.
     */
    private ArrayList<StrikeInfo.StrikeDevice> devices;
    private Context context;

    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    public void setDevices(ArrayList<StrikeInfo.StrikeDevice> devices) {
        this.devices = devices;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResourceHelper.getLayoutResId(context, "accountstrike_devinfos_item"), parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        // Out-of-range positions leave the holder's views unchanged, so they keep whatever an
        // earlier bind put there.
        if (position < 0 || position >= devices.size()) {
            return;
        }
        StrikeInfo.StrikeDevice device = devices.get(position);
        holder.nameView.setText(device.deviceType);
        // Example: loginCity "X" with lastLoginTime 86400 shows "X 1970/01/02 00:00:00" when the
        // default time zone is UTC.
        holder.cityTimeView.setText(device.loginCity + " " + formatTime(device.lastLoginTime));
        int imgId;
        // 3 and 4 share the PC icon. 0 and any unlisted number show the unknown icon.
        switch (device.deviceNumber) {
            case 1:
                imgId = ResourceHelper.getDrawableResId(context, "phone_icon");
                break;
            case 2:
                imgId = ResourceHelper.getDrawableResId(context, "tv_icon");
                break;
            case 3:
            case 4:
                imgId = ResourceHelper.getDrawableResId(context, "pc_icon");
                break;
            case 5:
                imgId = ResourceHelper.getDrawableResId(context, "ipad_icon");
                break;
            case 6:
                imgId = ResourceHelper.getDrawableResId(context, "web_icon");
                break;
            case 0:
                imgId = ResourceHelper.getDrawableResId(context, "unknown_icon");
                break;
            default:
                imgId = ResourceHelper.getDrawableResId(context, "unknown_icon");
                break;
        }
        holder.iconView.setImageResource(imgId);

        // Statuses other than 0 and 1 leave the text as it was, so a recycled row keeps the
        // previous device's label.
        if (device.status == 0) {
            holder.statView.setText("离线");
        } else if (device.status == 1) {
            holder.statView.setText("在线");
        }
    }

    private String formatTime(long timestamp) {
        // The timestamp is taken as seconds. Multiplying by 1000L keeps the arithmetic in long,
        // giving milliseconds without int overflow.
        Date date = new Date(timestamp * 1000L);
        // A new formatter is built on each call, using the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        return format.format(date.getTime());
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    /**
     * An inner, non-static class, so that it can use the adapter's context to look up view ids.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView cityTimeView;
        TextView statView;
        ImageView iconView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceHelper.getIdResId(context, "name"));
            cityTimeView = itemView.findViewById(ResourceHelper.getIdResId(context, "text_city_and_time"));
            statView = itemView.findViewById(ResourceHelper.getIdResId(context, "text_stat"));
            iconView = itemView.findViewById(ResourceHelper.getIdResId(context, "devtype_img"));
        }
    }
}
