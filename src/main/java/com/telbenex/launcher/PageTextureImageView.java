/*
 * Image view for a workspace page. On the GL recording canvas it draws a stored Texture directly,
 * and otherwise it falls back to normal image drawing. Its minimum size comes from the owner's
 * page width and height.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Canvas;

import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.view.GLES20RecordingCanvas;
import com.cmcm.gl.widget.GLImageView;

class PageTextureImageView extends GLImageView {
    private Texture texture;
    final WorkspaceView owner;

    public PageTextureImageView(WorkspaceView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The texture is offset by a quarter of pagePadding horizontally and half of it
        // vertically; a padding of 40 gives an offset of (10, 20).
        if (canvas instanceof GLES20RecordingCanvas && texture != null) {
            ((GLES20RecordingCanvas) canvas).drawTexture(texture, WorkspaceView.pagePadding / 4, WorkspaceView.pagePadding / 2, null);
        } else {
            super.onDraw(canvas);
        }
    }

    public Texture getTexture() {
        return texture;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return owner.pageWidth;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return owner.pageHeight;
    }
}
