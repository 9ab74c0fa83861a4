/*
 * Handles the "ignore" choice on a big ad's popup. It closes the popup and shows a toast, then
 * updates the holder's message through MessageManagerWrapper. Last, it records the current time as
 * the last ignore time in LockerSettings2.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.cmcm.resources.StringResIds;
import com.pelvinex.core.cover.data.manager.MessageManagerWrapper;
import com.pelvinex.core.util.LockerSettings2;

class IgnoreToastClickListener implements View.OnClickListener {
    final BigAdViewHolder bigAdHolder;
    final Context context;

    IgnoreToastClickListener(BigAdViewHolder bigAdHolder, Context context) {
        this.bigAdHolder = bigAdHolder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The popup may be null, for example when it was never shown, so the dismiss is guarded.
        if (bigAdHolder.popup != null) {
            bigAdHolder.popup.dismiss();
        }

        String ignoreTips = context.getResources().getString(StringResIds.lk_ad_ignore_toast);
        // Each "$" placeholder in the string resource is replaced with "1". A template reading
        // "hidden for $ day" becomes "hidden for 1 day".
        String freeday = ignoreTips.replace("$",
                                            String.valueOf(1));
        Toast.makeText(context, freeday, Toast.LENGTH_SHORT).show();

        MessageManagerWrapper.getInstance().updateMessage(bigAdHolder.getMessage());
        // The timestamp is saved in epoch milliseconds from System.currentTimeMillis.
        LockerSettings2.getInstance().setLastIgnoreTime((System.currentTimeMillis()));
    }
}
