/*
 * Click listener for notification rows. It keeps the holder it was made for, and its onClick only
 * plays the shake effect on the clicked view.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

class MessageItemClickListener implements View.OnClickListener{
    final MessageNotificationHolder holder;

    MessageItemClickListener(MessageNotificationHolder _holder) {
        holder =_holder;
    }

    @Override
    public void onClick(View view) {
        MessageViewHolder.shake(view);
    }

}
