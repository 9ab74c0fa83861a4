/*
 * Builds a left- or right-side page-scroll hint for a FolderGuide and adds it to the guide's
 * container, full width and centred. The constructor inflates the layout for the chosen side and
 * looks up the touch point, hint text and hint container. It also makes the container consume
 * touches and sets the guide's dismissAction, which hides the view. observeLayout resets pageIndex
 * and, on each layout pass, records the vertical room around the touch point inside the hint
 * container.
 */
package com.telbenex.launcher.guide;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.cmcm.gl.view.GLViewTreeObserver;
import com.cmcm.gl.view.LayoutInflater;
import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLImageView;
import com.cmcm.gl.widget.GLRelativeLayout;
import com.cmcm.gl.widget.GLTextView;
import com.launcher.Halloween.phone.os.R;

/**
 * 显示文件夹时，翻页提示
 */
class FolderScrollNavigator
{
    /**
     * Supplies the launcher for inflating and resources, plus the container the navigator is added
     * to.
     */
    final FolderGuide folderPanel;
    GLRelativeLayout navigatorView;
    int pageIndex;
    int dragOffset;
    boolean right;
    int touchStartY;
    int touchEndY;
    int lastOffset;
    /**
     * Filled by the layout listener from observeLayout and stay 0 until the first layout pass
     * after it is called.
     */
    int maxOffset;
    int minOffset;
    GLImageView touchPoint;
    GLTextView touchHint;
    GLFrameLayout touchHintContainer;

    FolderScrollNavigator(FolderGuide folderPanel, boolean right)
    {
        this.folderPanel = folderPanel;
        this.right = right;
        LayoutInflater layoutInflater = folderPanel.launcher.getGLLayoutInflater();
        if (this.right) {
            this.navigatorView =
                    (GLRelativeLayout)layoutInflater.inflate(R.layout.folder_scroll_navigator_right, (GLViewGroup) null);
        } else {
            this.navigatorView =
                    (GLRelativeLayout)layoutInflater.inflate(R.layout.folder_scroll_navigator_left, (GLViewGroup) null);
        }
        this.touchPoint = ((GLImageView)this.navigatorView.findViewById(R.id.touch_point));
        this.touchHint = ((GLTextView)this.navigatorView.findViewById(R.id.touch_hint));
        this.touchHintContainer =
                ((GLFrameLayout)this.navigatorView.findViewById(R.id.touch_hint_container));
        int navHeight = folderPanel.launcher.getResources()
                .getDimensionPixelSize(R.dimen.navigator_folder_scroll_height);
        GLFrameLayout container = folderPanel.getContainer();
        // Returning true consumes every touch on the container.
        container.setOnTouchListener(new GLView.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });
        // Replaces any dismissAction already on the guide. It only hides the navigator and leaves
        // it in the container.
        folderPanel.dismissAction = new Runnable()
        {
            @Override
            public void run()
            {
                if (FolderScrollNavigator.this.navigatorView != null) {
                    FolderScrollNavigator.this.navigatorView.setVisibility(View.GONE);
                }
            }
        };
        // Full width, with the navigator height from resources, centred both ways.
        GLFrameLayout.LayoutParams params =
                new GLFrameLayout.LayoutParams(GLFrameLayout.LayoutParams.MATCH_PARENT, navHeight);
        params.gravity = Gravity.CENTER;
        container.addView(this.navigatorView, params);
    }

    void observeLayout()
    {
        this.pageIndex = 0;
        // Not removed here, so both offsets are recomputed on every layout pass of the hint
        // container.
        GLViewTreeObserver.OnGlobalLayoutListener listener = new GLViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                FolderScrollNavigator.this.minOffset = FolderScrollNavigator.this.touchPoint.getTop();
                // Room below the touch point: a 600 px container with the point's bottom at 120
                // gives 480, and a top of 40 gives minOffset 40.
                FolderScrollNavigator.this.maxOffset = (FolderScrollNavigator.this.touchHintContainer.getHeight() - FolderScrollNavigator.this.touchPoint.getBottom());
            }
        };
        this.touchHintContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }
}
