/*
 * Finds the title and value TextViews of one status row once, when the holder is built, so a later
 * bind can set them without searching the row again; it also keeps the foreground drawable the row
 * view had at that moment.
 */
package holders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.device_status_info.DeviceStatusListAdapter;

import listbase.BaseRowHolder;

/**
 * One row of the device status list: a title and its value.
 */
public class StatusRowHolder extends BaseRowHolder {
    public final TextView titleText;
    public final TextView valueText;
    public final Drawable foreground;

    public StatusRowHolder(DeviceStatusListAdapter adapter, View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.lr_dsi_title);
        valueText = itemView.findViewById(R.id.lr_dsi_value);
        foreground = itemView.getForeground();
    }
}
