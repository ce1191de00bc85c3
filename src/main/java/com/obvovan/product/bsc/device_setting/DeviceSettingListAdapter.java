/*
 * Shows a list of Model entries as rows, each with a name and an optional picture.
 * onBindViewHolder normalises the model's image string, and getImageResource maps the result to a
 * drawable; an unknown or missing image hides the picture and pads the name instead. A row tap
 * reads the model at the holder's current position and passes it to onItemClick, which is empty
 * here, so a subclass overrides it to react. setData swaps in a new list and redraws every row.
 */
package com.obvovan.product.bsc.device_setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.Model;

import java.util.List;

public class DeviceSettingListAdapter extends RecyclerView.Adapter<DeviceSettingListAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * May be null; getItemCount then reports zero and onBindViewHolder binds nothing. The caller's
     * list reference is kept as is, not copied.
     */
    private List<Model> models;

    /**
     * Looks up the name and picture views once per inflated row, so binding a recycled row does no
     * view searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final View rowView;
        private final TextView deviceNameText;
        private final ImageView patternImage;

        public ViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            deviceNameText = (TextView) itemView.findViewById(R.id.lr_ds_device_name);
            patternImage = (ImageView) itemView.findViewById(R.id.lr_pattern_image);
            // The listener is attached once per holder, and the model is fetched at tap time, so a
            // recycled holder reports the row it currently shows.
            itemView.setOnClickListener(this::onRowClick);
        }

        private void onRowClick(View view) {
            onItemClick(models.get(getAdapterPosition()));
        }

    }

    protected void onItemClick(Model model) {
    }

    public DeviceSettingListAdapter(Context context, List<Model> models) {
        inflater = LayoutInflater.from(context);
        this.models = models;
    }

    /**
     * Returns 0 for any key not listed, which onBindViewHolder treats as no picture. Several keys
     * share one drawable, and the argument must not be null because a switch on a null String
     * throws.
     */
    private int getImageResource(String imageId) {
        int resourceId = 0;
        switch (imageId) {
            case "mfc_color_laser":
            case "mfc_mono_laser":
                resourceId = R.drawable.model_laser_mfc;
                break;
            case "printer_mono_laser":
            case "printer_color_laser":
                resourceId = R.drawable.model_laser_printer;
                break;
            case "document_scanner":
                resourceId = R.drawable.model_scanner;
                break;
            case "fax_ribbon":
            case "fax_thermal":
                resourceId = R.drawable.model_thermal_fax;
                break;
            case "mprint":
            case "mprint_jp":
                resourceId = R.drawable.model_mobile_printer;
                break;
            case "inkjet":
                resourceId = R.drawable.model_inkjet_mfc;
                break;
            case "hsprinter":
                // 高速インクジェットプリンタ
                resourceId = R.drawable.model_high_speed_inkjet_printer;
                break;
            case "epaper":
                resourceId = R.drawable.model_smart_note;
                break;
            case "labelprinter":
            case "ptouch":
            case "p_touch":
                resourceId = R.drawable.model_label_printer;
                break;
            case "scanncut":
                resourceId = R.drawable.model_cutting_machine;
                break;
            case "nwp":
                resourceId = R.drawable.model_allinone_router;
                break;
            case "homesewingmachine":
                resourceId = R.drawable.model_sewing_machine;
                break;
            case "web":
            case "webconferencing":
                resourceId = R.drawable.model_web_servise;
                break;
            case "head":
            case "headmountdisplay":
                resourceId = R.drawable.model_wearable_device;
                break;
            case "tape":
            case "tapecreator":
                resourceId = R.drawable.model_tape_creator;
                break;
            case "stamp":
            case "stampcreator":
                resourceId = R.drawable.model_stamp_creator;
                break;
            case "print_server":
                // [非製品]
                resourceId = R.drawable.model_non_product;
                break;
            default:
                break;
        }
        return resourceId;
    }

    @Override
    public int getItemCount() {
        return models != null ? models.size() : 0;
    }

    public void setData(List<Model> models) {
        this.models = models;
        // Rebinds all rows, since nothing tells which entries of the new list changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (models != null) {
            Model model = models.get(position);
            viewHolder.deviceNameText.setText(model.getName());
            int resourceId = 0;
            String image = model.getImage();
            if (image != null) {
                // For example "mfc-color-laser.gif" becomes "mfc_color_laser" and maps to
                // model_laser_mfc; a name with any other extension keeps it, reaches the default
                // case and yields 0.
                resourceId = getImageResource(image.replace(".gif", "").replace("-", "_"));
            }
            // Visibility is set in both branches because a holder may have shown a picture for an
            // earlier row.
            if (0 != resourceId) {
                viewHolder.patternImage.setVisibility(View.VISIBLE);
                viewHolder.patternImage.setImageResource(resourceId);
            } else {
                viewHolder.patternImage.setVisibility(View.GONE);
                // With the picture gone, the name gets a left padding read from
                // list_low_padding_lr in pixels.
                viewHolder.deviceNameText.setPadding(viewHolder.rowView.getResources().getDimensionPixelOffset(R.dimen.list_low_padding_lr), 0, 0, 0);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent with attach false: the row's layout params come from the parent, and
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_device_setting, parent, false);
        return new ViewHolder(view);
    }

}
