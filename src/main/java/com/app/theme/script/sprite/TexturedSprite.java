/*
 * Adds two lazily loaded texture slots to a sprite. Each draw first calls loadTexture, which
 * uploads the active slot's bitmap if that slot has no texture id yet, and binds it to the node
 * only when the active slot changes. Scripts switch slots with enableTexture, and destroy deletes
 * whichever textures were uploaded.
 */
package com.app.theme.script.sprite;

import android.graphics.Bitmap;

import com.app.theme.script.Renderer;
import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.primitives.Object3d;
import com.cmcm.gl.engine.utils.BitmapUtils;
import com.cmcm.gl.engine.data.TextureElement;
import com.cmcm.gl.engine.texture.TextureManager;
import theme_engine.script.CommandParser.ScriptValue;

import java.util.Map;

public class TexturedSprite extends Sprite {
    private String textureName;
    private String texture2Name;
    private Renderer context2;
    private int textureResId;
    private int texture2ResId;
    /**
     * Starts at -1 so the first successful load always binds a texture to the node.
     */
    private int appliedSlot = -1;
    /**
     * 0 selects the first texture; any other value selects the second.
     */
    private int textureSlot = 0;
    private TextureElement texture = new TextureElement(0, true);
    private TextureElement textureB = new TextureElement(0, true);

    public TexturedSprite(Renderer renderer) {
        super(renderer);
        this.context2 = renderer;
    }

    public TexturedSprite(Renderer renderer, Object3d node) {
        super(renderer, node);
        this.context2 = renderer;
    }

    public void setTextureSlot(int slot) {
        this.textureSlot = slot;
    }

    public void setTextureName(String texturePath) {
        this.textureName = texturePath;
    }

    public void setTexture2Name(String texturePath) {
        this.texture2Name = texturePath;
    }

    public void loadTexture() {
        String texturePath;
        int textureId;
        TextureElement textureElement;
        if (this.textureSlot == 0) {
            textureElement = this.texture;
            texturePath = this.textureName;
            textureId = this.textureResId;
        } else {
            textureElement = this.textureB;
            texturePath = this.texture2Name;
            textureId = this.texture2ResId;
        }
        // Loads only while the slot's element has id 0 and there is a path or a resource id, and a
        // path takes precedence over a resource id. Once the upload succeeds the id is non-zero,
        // so later draws skip loading.
        if (textureElement.getId() == 0 && (textureId != 0 || texturePath != null)) {
            Bitmap bitmap = texturePath != null ? this.context2.loadBitmap(texturePath) : BitmapUtils.decodeResource(EngineHost.getContext(), textureId);
            if (bitmap == null) {
                // A missing bitmap throws instead of drawing untextured; the message names the
                // path, which is null for resource loads.
                throw new RuntimeException("theme engine error: NULLBITMAP - packageName:" + this.context2.getPackageName() + "   resourceName:" + texturePath);
            }
            TextureManager.uploadBitmap(textureElement, bitmap, true);
        }
        // For example, after enableTexture 1 the next draw uploads texture2 if needed and binds
        // textureB; later draws with slot 1 change nothing here.
        if (this.appliedSlot != this.textureSlot && textureElement.getId() != 0) {
            this.node.texture(textureElement);
            this.appliedSlot = this.textureSlot;
        }
    }

    @Override
    public void draw() {
        loadTexture();
        super.draw();
    }

    @Override
    public void destroy() {
        if (this.texture.getId() != 0) {
            TextureManager.deleteTexture(this.texture);
        }
        if (this.textureB.getId() != 0) {
            TextureManager.deleteTexture(this.textureB);
        }
        super.destroy();
    }

    @Override
    public ScriptValue invoke(String command, ScriptValue... args) {
        if ("enableTexture".equals(command)) {
            // The float slot is truncated: 1.0 or 1.7 selects the second texture, 0.5 the first.
            setTextureSlot((int) args[0].floatValue);
            return null;
        }
        return super.invoke(command, args);
    }

    /**
     * Unlike applyAttributes, this calls containsKey on map directly, so a null map throws
     * NullPointerException.
     */
    public static TexturedSprite applyTextureAttributes(Map map, TexturedSprite texturedSprite) {
        Sprite.applyAttributes(map, texturedSprite);
        if (map.containsKey("texture")) {
            texturedSprite.setTextureName((String) map.get("texture"));
        }
        if (map.containsKey("texture2")) {
            texturedSprite.setTexture2Name((String) map.get("texture2"));
        }
        return texturedSprite;
    }
}
