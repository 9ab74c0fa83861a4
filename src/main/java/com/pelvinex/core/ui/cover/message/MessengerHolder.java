/*
 * Shows a messenger-style card. It has a square app icon from the package, the title as author,
 * the text as body, and an arrow label set once in the constructor. A gesture hint is started on
 * each bind. hideGestureLayout stops that hint and hides the layout. MessengerClickListener
 * receives both this holder and the bound info.
 */
package com.pelvinex.core.ui.cover.message;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import com.cmcm.R;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.func.cache.CacheType;
import com.pelvinex.core.func.cache.ImageCacheManager;
import com.pelvinex.core.ui.cover.CoverTextView;
import com.pelvinex.core.ui.cover.RoundedImageView;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeItemLayout;
import com.pelvinex.core.ui.cover.icon.IconFont;
import com.nineoldandroids.view.ViewHelper;

public class MessengerHolder extends BaseMessageHolder {
    private RoundedImageView avatarView;
    private TextView         authorView;
    private TextView         sub0View;
    private GestureLayout    gestureLayout;


    public MessengerHolder(View view) {
        super(view);
        avatarView = (RoundedImageView) itemView.findViewById(R.id.messenger_avatar);
        authorView = (TextView) itemView.findViewById(R.id.messenger_author);
        sub0View = (TextView) itemView.findViewById(R.id.messenger_sub0);
        // Looked up from the whole row, while the other views come from the front view.
        gestureLayout = (GestureLayout) view.findViewById(R.id.lay_gesture);
        CoverTextView tvArrow = (CoverTextView) itemView.findViewById(R.id.tv_arrow);
        tvArrow.setTypeface("fonts/GothamRnd-Light.ttf");
        // The first character keeps the view's own font; the span from index 1 to the end sets the
        // rest to sans-serif-light.
        SpannableString spannableString = new SpannableString(IconFont.getIconString(61441));
        spannableString.setSpan(new TypefaceSpan("sans-serif-light"), 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvArrow.setText(spannableString);
    }


    @Override
    public void bind(MutableNotificationInfo info) {
        // super.bind is skipped, so the offset reset is repeated here. Both resets run before the
        // null check, so even a null info leaves the row back in place.
        if (ViewHelper.getTranslationX(itemView) != 0) ViewHelper.setTranslationX(itemView, 0);
        if (swipeLayout != null) ((SwipeItemLayout)swipeLayout).reset();
        if (info == null) {
            return;
        }
        avatarView.setVisibility(View.VISIBLE);
        // The package icon is drawn square.
        avatarView.setRoundEnable(false);
        ImageCacheManager.getInstance().loadIcon(avatarView, info.getPackageName(), CacheType.INSTALLED_APK);

        authorView.setText(info.getTitle());
        sub0View.setText(info.getText());

        // The hint is started again on every bind.
        gestureLayout.startHint();
        itemView.setOnClickListener(new MessengerClickListener(this, info));
    }
    public void hideGestureLayout() {
        // The null check allows a layout that has no gesture view.
        if (gestureLayout != null) {
            gestureLayout.stopHint();
            gestureLayout.setVisibility(View.GONE);
        }
    }
}
