/*
 * Supplies textures for a cover-flow menu from a fixed list of cover image URLs. bindItem reuses
 * or creates a CoverFlowItem and lazily makes one TextureHandle per position. Until that handle
 * has loaded, the item shows a shared default background texture. The handle is also set as the
 * reflection texture and its load is started.
 */
package com.telbenex.launcher.menu;

import android.content.Context;
import android.graphics.Bitmap;

import com.cmcm.gl.engine.c3dengine.scene.DrawListener;
import com.cmcm.gl.engine.c3dengine.util.BitmapLoader;
import com.cmcm.gl.engine.texture.BitmapTexture;
import com.launcher.Halloween.phone.os.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class CoverFlowAdapter {
    
	private List<CoverDrawable> items=new ArrayList<CoverDrawable>();
    private String[] coverUrls = new String[]{
    		"http://img.example/wallpaper/theme/theme_105334557_launcher_cover2.jpg",
    		"http://img.example/wallpaper/theme/theme_103648051_launcher_cover2.jpg",
    		"http://img.example/wallpaper/theme/theme_104148227_launcher_cover2.jpg",
    		"http://img.example/wallpaper/theme/theme_104174588_launcher_cover2.jpg",
    		"http://img.example/wallpaper/theme/theme_103707555_auto_launcher_cover2.jpg",
    		"http://img.example/wallpaper/theme/theme_101980887_launcher_cover.jpg",
    		"http://img.example/wallpaper/theme/theme14565895840717d5.jpg"
    };
    
    
    /**
     * One handle per URL, indexed by position and filled on first bind; its length equals
     * coverUrls.length.
     */
    private TextureHandle textures[];
    
   /**
    * Soft reference, so the default background texture can be reclaimed under memory pressure and
    * is rebuilt from the drawable on the next bind.
    */
   private  SoftReference bitmapCache;
   /**
    * Each handle's cache key is this prefix plus its position, e.g. position 3 gives
    * "menu_cached_bitmap_1_3".
    */
   private String cacheKeyPrefix = "menu_cached_bitmap_1_";
   
   private Context context;
     
    
    
    public CoverFlowAdapter(Context context){
    	this.context = context;
        textures = new TextureHandle[coverUrls.length];
        
    }
    
    
    
    /**
     * The count comes from the URL list; the size of items is not used.
     */
    public int getCount(){
        return items == null ? 0 : coverUrls.length;
    }
    
    /**
     * position must lie in 0..getCount()-1 because it indexes textures and coverUrls directly. A
     * null item is replaced by a new one, and resetItem clears state left from an earlier binding.
     */
    public CoverFlowItem bindItem(int position, CoverFlowItem item, DrawListener listener){
    	
        if (item == null)
            item = new CoverFlowItem();
        item.resetItem();
        
        // 275×367 matches the rectangle size used by CoverFlowItem.
        if(textures[position]==null)
        	textures[position] = new TextureHandle(coverUrls[position], cacheKeyPrefix+position, 275, 367);
        
        if(textures[position].isLoaded()){
        	 item.texture(textures[position]);
        }else{
        	BitmapTexture defaultTexture = null;
        	if(bitmapCache!=null){
        		defaultTexture = (BitmapTexture) bitmapCache.get();
        	}
        	if(defaultTexture==null){
        		defaultTexture = new BitmapTexture(loadDefaultBackground());
        		bitmapCache = new SoftReference(defaultTexture);
        	}
        	item.texture(defaultTexture);
        	item.setReflectionTexture(textures[position]);
        	textures[position].load();
        }
         
        return item;
    }
    
    
    public String getCoverUrl(int position){
        return coverUrls[position];
    }

    private Bitmap loadDefaultBackground(){
    	return BitmapLoader.load(context, R.drawable.menu_default_bg);
    }

   

}
