/*
 * Loads clock skin textures from a pool under one shared key, so releaseSkin can invalidate all of
 * them at once. It also converts a pixel rectangle inside a texture atlas into four normalized
 * UVs. Those UVs are then written into a render state's UV list, and its UV buffer is refreshed.
 */
package com.telbenex.launcher.clock3d.widget;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.vo.Uv;
import com.telbenex.launcher.clock3d.PooledTexture;

public class ClockSkinUtils {
    public static Texture loadSkinTexture(int id, String name) {
        PooledTexture texture = PooledTexture.obtain(EngineHost.getContext(), id, "widgetskin_3dclock", name);
        texture.invalidate();
        return texture;
    }
    
    public static void releaseSkin() {
        PooledTexture.invalidateByKey("widgetskin_3dclock");
    }
    
    /**
     * Corner order is right-bottom, left-bottom, right-top, left-top. For example, u = 64, v = 0,
     * w = 64, h = 32 in a 256 × 128 atlas gives (0.5, 0.25), (0.25, 0.25), (0.5, 0) and (0.25, 0).
     */
    public static Uv[] computeUvs(float u, float v, float w, float h, float atlasW, float atlasH) {
        Uv[] tmpUvs = new Uv[4];
        
        tmpUvs[0] = new Uv();
        tmpUvs[0].u = (u+w) / atlasW;
        tmpUvs[0].v = (v+h) / atlasH;

        tmpUvs[1] = new Uv();
        tmpUvs[1].u = u / atlasW;
        tmpUvs[1].v = (v+h) / atlasH;

        tmpUvs[2] = new Uv();
        tmpUvs[2].u = (u+w) / atlasW;
        tmpUvs[2].v = v / atlasH;

        tmpUvs[3] = new Uv();
        tmpUvs[3].u = u / atlasW;
        tmpUvs[3].v = v / atlasH;

        return tmpUvs;
    }
    
    public static void applyUvs(RenderState renderState, float u, float v, float w, float h, float atlasW, float atlasH) {
        Uv[] tmpUvs = computeUvs(u, v, w, h, atlasW, atlasH);
        // Exactly four entries are copied, so a shorter array fails here.
        for(int i = 0; i < 4; i++)
            renderState.uvs().set(i, tmpUvs[i]);
        
        // Without this refresh the changed UVs would not reach the buffer used for drawing.
        renderState.updateUvsVBO();
    }
    
    public static void applyUvs(RenderState renderState, Uv[] tmpUvs) {
        for(int i = 0; i < 4; i++)
            renderState.uvs().set(i, tmpUvs[i]);     
        
        renderState.updateUvsVBO();
    }
}
