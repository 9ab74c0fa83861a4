package com.pelvinex.core.ui.screennew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cmcm.resources.AttrResIds;
import com.cmcm.resources.ResourceIds;

/**
 * Stacks two wave views vertically. The top margin of the upper wave shrinks as progress rises, so
 * the filled part follows the percentage.
 */
public class WaveView extends LinearLayout {

    private WaveView2 aboveWave;
    private BlowWaveView blowWave;

    private final int invalidColor = -1;
    private final int invalidValue = -1;

    private int aboveWaveColor;
    private int blowWaveColor;
    private int progress;
    @SuppressWarnings("unused")
    private int progressTopMargin;
    private int waveHeight;
    private int waveLength;
    private int waveHz;

    @SuppressWarnings("unused")
    private final int initialLevel = 0;

    public WaveView(Context context, AttributeSet attrs){
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        final TypedArray attrArray = context.getTheme().obtainStyledAttributes(attrs,
                ResourceIds.WaveView, AttrResIds.waveViewStyle, 0);
        // A missing colour attribute gives -1, which as an ARGB int is opaque white rather than
        // "no colour".
        aboveWaveColor = attrArray.getColor(
                ResourceIds.WaveView_above_wave_color, invalidColor);
        blowWaveColor = attrArray.getColor(
                ResourceIds.WaveView_blow_wave_color, invalidColor);
        progress = attrArray.getInt(ResourceIds.WaveView_progress, initialLevel);
        waveHeight = attrArray.getInt(ResourceIds.WaveView_wave_height, 2);
        waveLength = attrArray.getInt(ResourceIds.WaveView_wave_length, 1);
        waveHz = attrArray.getInt(ResourceIds.WaveView_wave_hz, 2);
        // Recycle only after every attribute has been read; the TypedArray must not be used after
        // this.
        attrArray.recycle();

        //above wave
        aboveWave = new WaveView2(context, null);
        // Colours are set and applied here first, so the paints handed to the lower wave below
        // already carry them.
        aboveWave.configure(waveLength, waveHeight, waveHz);
        aboveWave.setFrontColor(aboveWaveColor);
        aboveWave.setBackColor(blowWaveColor);
        aboveWave.applyPaints();

        //blow wave
        blowWave = new BlowWaveView(context, null);
        // The lower wave reads no colour attributes of its own; its paints come from the upper
        // wave.
        blowWave.setFrontPaint(aboveWave.getFrontPaint());
        blowWave.setBackPaint(aboveWave.getBackPaint());

        addView(aboveWave);
        addView(blowWave);
        // Runs after both addView calls, but before the first layout getHeight() is 0, so the
        // margin is computed again when focus arrives.
        setProgress(progress);
    }


    /**
     * @param progress The progress; values above 100 are clamped to 100.
     */
    public void setProgress(int progress) {
        // Only the upper bound is clamped. A negative value passes through and gives a margin
        // larger than the view height.
        this.progress = progress > 100 ? 100 : progress;

        updateProgressMargin();
    }

    public void setWaveStyle(int frontColor, int backColor){
        if(aboveWave != null){
            aboveWave.setFrontColor(frontColor);
            aboveWave.setBackColor(backColor);
            aboveWave.applyPaints();
            blowWave.setWaveColors(frontColor, backColor);
        }
    }

    public void startWave(){
        aboveWave.startWave();
    }

    public void stopWave(){
        aboveWave.stopWave();
    }

    /**
     * If we missed a layout update before we were attached to a Window, we can make up for it
     * when we become focused.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            updateProgressMargin();
        }
    }


    /**
     * Update the margin of the progress sliver to reflect the progress and size of this view.
     */
    private void updateProgressMargin() {

        // Example: height 400 and progress 25 give 400 * (1 - 0.25) = 300 px of top margin.
        // Progress 100 gives 0.
        progressTopMargin =(int) (getHeight() * (1 - progress / 100f));                       // The new margin.

        ViewGroup.LayoutParams lp = aboveWave.getLayoutParams();
        // If the layout params are null, then we haven't been laid out yet.
        if (lp == null) {
            return;
        }
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
        // An unchanged margin skips setLayoutParams, which would otherwise request a new layout on
        // every call.
        if (llp.topMargin != progressTopMargin) {
            // The current margin turns out to be different from what we thought. Set the view's margin
            // accordingly.
            llp.topMargin = progressTopMargin;
            aboveWave.setLayoutParams(llp);
        }
    }
}
