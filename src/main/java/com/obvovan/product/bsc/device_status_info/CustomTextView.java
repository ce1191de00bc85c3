/*
 * Text view styled by an integer status. The constructor reads the background color, text, round
 * flag and status from CustomTextView attributes. setStatus maps the status to a resolved
 * background color, a leading status icon and one fixed text color. A true round flag adds a
 * RoundOutlineProvider with clipping.
 */
package com.obvovan.product.bsc.device_status_info;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.ui.RoundOutlineProvider;
import com.obvovan.product.bsc.utils.Utils;

public class CustomTextView extends AppCompatTextView {

    public int status = 0;
    /**
     * Read only in the constructor; calling setRound later changes the field but not the outline.
     */
    public boolean round = false;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        this.setBackgroundColor(ta.getColor(R.styleable.CustomTextView_ctv_backgroundColor, 0));

        this.setText(ta.getText(R.styleable.CustomTextView_ctv_text));
        this.setRound(ta.getBoolean(R.styleable.CustomTextView_ctv_round, false));
        // setStatus runs after the background is set and always sets its own, so the
        // ctv_backgroundColor value is replaced by the status color.
        this.setStatus(ta.getInteger(R.styleable.CustomTextView_ctv_status, 0));
        // The TypedArray is recycled once all four attributes are read, so no attribute reads may
        // follow this line.
        ta.recycle();

        if(round){
            this.setOutlineProvider(new RoundOutlineProvider());
            this.setClipToOutline(true);
        }
    }

    public int getStatus() {
        return this.status;
    }

    public void setRound(boolean bRound) {
        this.round = bRound;
    }

    /**
     * Statuses 1 to 4 each pick their own color and ic_status icon; any other value, including the
     * default 0, takes the fallback color and leaves the current compound drawable in place.
     * Example: setStatus(2) puts ic_status_2 on the left and sets the color resolved from
     * 2130968920.
     */
    public void setStatus(int status) {
        this.status = status;

        int background;
        int txtcolor = Utils.resolveColor(
                this.getContext(), 2130969160);

        switch (status) {
            case 1:
                background = Utils.resolveColor(
                        this.getContext(), 2130968859);

                this.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_status_1, 0, 0, 0);
                break;
            case 2:
                background = Utils.resolveColor(
                        this.getContext(), 2130968920);

                this.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_status_2, 0, 0, 0);
                break;
            case 3:
                background = Utils.resolveColor(
                        this.getContext(), 2130968856);

                this.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_status_3, 0, 0, 0);
                break;
            case 4:
                background = Utils.resolveColor(this.getContext(), 2130968865);

                this.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_status_4, 0, 0, 0);
                break;
            default:
                background = Utils.resolveColor(
                        this.getContext(), 2130968848);
                break;
        }
        this.setBackgroundColor(background);
        this.setTextColor(txtcolor);
    }
}
