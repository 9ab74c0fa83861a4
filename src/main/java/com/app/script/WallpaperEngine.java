/*
 * Builds and draws a theme's scripted scene as a view. forTheme keeps, replaces or removes the
 * engine when the launcher's theme changes. load finds the theme's script config, and read turns
 * it into scripts, a wallpaper scene, widgets, sounds and sprites, all sharing one ScriptEngine
 * and one HookManager. onDraw then runs every frame: sensor readings go to their hooks, the scene
 * and widgets draw, each visible sprite's texture is painted at its node's screen position, and
 * another frame is requested. release stops the sensors and frees the scene and widgets.
 */
package com.app.script;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Log;
import android.util.Xml;
import android.view.ViewGroup;

import com.app.script.widget.NodeContainer;
import com.app.script.widget.ThemeWidget;
import com.app.script.widget.WallpaperScene;
import com.app.theme.script.sprite.SizedSprite;
import com.app.theme.script.sprite.Sprite;
import com.app.theme.script.sprite.TexturedSprite;
import com.app.theme.script.sprite.WaterSprite;
import com.cmcm.gl.engine.c3dengine.primitives.Object3d;
import com.cmcm.gl.view.GLView;
import com.prisanex.engine.core.scene.AssetReader;
import com.prisanex.touch.NamedTheme;
import com.prisanex.touch.SoundConfig;
import com.prisanex.touch.SoundItem;
import com.telbenex.launcher.DragLayer;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.theme.ThemeManager2;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import theme_engine.model.ScriptModel;
import theme_engine.script.ScriptEngine;

/**
 * The applied theme's scripted scene, a view under the home screen's pages: its wallpaper scene
 * and widgets with their sprites and scripts, read from the theme's script config
 * (theme/theme_script_config.xml in the theme's folder):
 * <pre>
 * &lt;ThemeScript&gt;
 *     &lt;Wallpaper name="night"/&gt;    the wallpaper scene, by its script's name
 *     &lt;Widget name="clock"/&gt;       a scripted widget
 *     &lt;SizedSprite name="moon" parent="night" size="160" texture="moon.png" y="300"/&gt;
 *     &lt;WaterSprite name="pond" parent="night" width="400" height="200" damping="0.9"/&gt;
 *     &lt;Sound name="bell" file="bell.ogg"/&gt;      a sound that scripts play by its name
 *     &lt;Script name="night"&gt;&lt;function name="drawWallpaper"&gt;...&lt;/function&gt;&lt;/Script&gt;
 * &lt;/ThemeScript&gt;
 * </pre>
 * A sprite's other attributes are those of its class's apply methods; textures, shaders and
 * models (and sounds) are files beside the config, where NamedTheme puts a theme's scene. Each
 * frame (each draw) the sensors hand on their readings, the scene and the widgets run their
 * scripts, and since the GL engine that would draw the sprites is a stand-in, each sprite's texture
 * is drawn where its node is (scene units are pixels from the centre, y up). Scripts also reach
 * MathFunctions, CanvasMetrics and SoundManager (which plays the sounds) under those names.
 */
public class WallpaperEngine extends GLView implements com.app.theme.script.Renderer {
    private static final String TAG = "WallpaperEngine";

    private static final String CONFIG_FILE = "theme_script_config.xml";

    private final String themeDir;
    /**
     * One engine for all scripts: read defines every Script element in it, and the scene, widgets
     * and sprites run their scripts through it.
     */
    private final ScriptEngine scriptEngine = new ScriptEngine();
    private final HookManager hookManager;
    /**
     * Assigned inside the register call in the constructor, so the object scripts reach as
     * SoundManager is the same one read loads sounds into.
     */
    final SoundManager soundManager;
    private WallpaperScene scene;
    private final ArrayList<ThemeWidget> widgets = new ArrayList<ThemeWidget>();
    private final ArrayList<Sprite> sprites = new ArrayList<Sprite>();
    /**
     * onDraw measures the scene's time in seconds from this moment.
     */
    private final long startTime = SystemClock.uptimeMillis();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused for every sprite in every frame, so onDraw allocates no rectangles.
     */
    private final RectF rect = new RectF();

    private WallpaperEngine(Context context, String themeDir) {
        super(context);
        this.themeDir = themeDir;
        hookManager = new HookManager(context);
        // Registered in the constructor, so these names exist before read defines any script.
        scriptEngine.getRegistry().register("MathFunctions", new MathFunctions());
        scriptEngine.getRegistry().register("CanvasMetrics", new CanvasMetrics());
        scriptEngine.getRegistry().register("SoundManager", soundManager = new SoundManager(context));
    }

    /**
     * The scene of the launcher's current theme, shown under its pages: the one given while its
     * theme stays (its hooks told the home screen is back), else the new theme's, the one given
     * taken away; null when the theme has none.
     */
    public static WallpaperEngine forTheme(WallpaperEngine current, Launcher launcher) {
        String theme = ThemeManager2.getInstance().getCurrentThemeId();
        // The folder string is compared with the theme id, so an engine is kept only for the theme
        // it was loaded for; it then gets onResume, which restarts its sensors.
        if (current != null && current.themeDir.equals(theme)) {
            current.hookManager.onResume();
            return current;
        }
        if (current != null) {
            // The old engine is taken off the layer and out of the workspace's scroll listeners
            // before release, so no scroll or draw reaches a released engine.
            launcher.getDragLayer().removeView(current);
            launcher.getWorkspace().removeScrollListener(current.hookManager);
            current.release();
        }
        // The Launcher serves as the context; a theme without a readable config gives null,
        // leaving no engine at all.
        WallpaperEngine engine = load(launcher, theme);
        if (engine != null) {
            DragLayer layer = launcher.getDragLayer();
            // Inserted at the live wallpaper layer's index, which puts it just before that layer
            // among the drag layer's children, filling the whole layer.
            layer.addView(engine, layer.indexOfChild(launcher.getLiveWallpaperLayer()), new DragLayer.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            launcher.getWorkspace().addScrollListener(engine.hookManager);
        }
        return engine;
    }

    /**
     * The theme's scene, or null when the theme has no script config or it can't be read.
     */
    public static WallpaperEngine load(Context context, String themeDir) {
        File config = config(themeDir);
        if (!config.isFile()) {
            return null;
        }
        WallpaperEngine engine = new WallpaperEngine(context, themeDir);
        try (InputStream in = new FileInputStream(config)) {
            engine.read(in);
            return engine;
        } catch (Exception e) {
            Log.w(TAG, "Can't read " + config, e);
            engine.release();
            return null;
        }
    }

    /**
     * Defines the scripts as they come; makes the scene and widgets, then the sprites in theirs,
     * once all is read.
     */
    private void read(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        HashMap<String, ScriptModel> scripts = new HashMap<String, ScriptModel>();
        ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
        // First pass: Script elements are defined and kept by name as they appear, and every other
        // start tag, the root included, becomes an attribute map with its tag name under "tag".
        // Nothing is built yet, so a Script may come after the element that uses it.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("Script".equals(parser.getName())) {
                ScriptModel script = ScriptModel.read(parser);
                script.define(scriptEngine);
                scripts.put(script.getName(), script);
            } else {
                HashMap<String, String> item = new HashMap<String, String>();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    item.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                item.put("tag", parser.getName());
                items.add(item);
            }
        }
        ArrayList<SoundItem> sounds = new ArrayList<SoundItem>();
        HashMap<String, NodeContainer> containers = new HashMap<String, NodeContainer>();
        for (Map<String, String> item : items) {
            String name = item.get("name");
            // An element with no Script of its own name gets an empty ScriptModel carrying just
            // the name.
            ScriptModel script = scripts.containsKey(name) ? scripts.get(name) : new ScriptModel(name);
            if ("Wallpaper".equals(item.get("tag"))) {
                // Each Wallpaper element makes a new scene, so with two of them the last one is
                // drawn, while both stay in containers as sprite parents.
                scene = new WallpaperScene(this);
                scene.attachScript(script);
                containers.put(name, scene);
            } else if ("Widget".equals(item.get("tag"))) {
                ThemeWidget widget = new ThemeWidget(this);
                widget.bind(script);
                widgets.add(widget);
                containers.put(name, widget);
            } else if ("Sound".equals(item.get("tag"))) {
                sounds.add(new SoundItem(name, file(item.get("file"))));
            }
        }
        if (!sounds.isEmpty()) {
            HashMap<String, SoundConfig> config = new HashMap<String, SoundConfig>();
            // All sounds go into one SoundConfig under the "3DSounds" key, and loadSounds is
            // skipped when there are none.
            config.put("3DSounds", new SoundConfig(sounds));
            soundManager.loadSounds(config);
        }
        // Third pass, run after every scene and widget exists, so a sprite may appear before its
        // parent in the file.
        for (Map<String, String> item : items) {
            Sprite sprite = null;
            if ("SizedSprite".equals(item.get("tag"))) {
                // One size serves both sides; a missing size, width or height throws and fails the
                // whole load.
                sprite = TexturedSprite.applyTextureAttributes(item, new SizedSprite(this,
                        Float.parseFloat(item.get("size")), 1, 1));
            } else if ("WaterSprite".equals(item.get("tag"))) {
                sprite = WaterSprite.applyWaterAttributes(item, new WaterSprite(this,
                        Float.parseFloat(item.get("width")), Float.parseFloat(item.get("height"))));
            }
            // A sprite whose parent names no Wallpaper or Widget is dropped: it is neither bound
            // nor drawn.
            if (sprite != null && containers.containsKey(item.get("parent"))) {
                sprite.bindScript(item.get("name"));
                containers.get(item.get("parent")).addChild(sprite);
                sprites.add(sprite);
            }
        }
    }

    public String getThemeDir() {
        return themeDir;
    }

    @Override
    public ScriptEngine getScriptEngine() {
        return scriptEngine;
    }

    @Override
    public HookManager getHookManager() {
        return hookManager;
    }

    public WallpaperScene getScene() {
        return scene;
    }

    /**
     * The theme's script config: the scene that NamedTheme places in the theme's folder. A theme
     * that has it runs its own scene.
     */
    public static File config(String themeDir) {
        // NamedTheme is given the folder, its last path segment as the theme name, and the
        // config's file name; the theme path it returns is the config file.
        return new File(new NamedTheme(themeDir, new File(themeDir).getName(), CONFIG_FILE).getThemePath());
    }

    private String file(String path) {
        // Every theme asset resolves against the config's parent folder: the path "moon.png"
        // becomes that folder plus "/moon.png".
        return config(themeDir).getParent() + "/" + path;
    }

    @Override
    public String loadShader(String name) {
        return AssetReader.readText(file(name));
    }

    @Override
    public Bitmap loadBitmap(String path) {
        return AssetReader.loadBitmap(file(path));
    }

    /**
     * The theme's name: its folder's.
     */
    @Override
    public String getPackageName() {
        // The last path segment, so a folder ending in "night" gives "night".
        return new File(themeDir).getName();
    }

    /**
     * A model file of the theme, for the scene loaders to parse.
     */
    public InputStream loadNode(String path) {
        try {
            // A missing file surfaces as an unchecked exception, so the loader that asked fails
            // instead of getting null.
            return new FileInputStream(file(path));
        } catch (IOException e) {
            throw new IllegalStateException("Can't read model " + path, e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sensor readings go out first, so this frame's scripts see them.
        hookManager.dispatchSensors();
        if (scene != null) {
            // Time is in seconds since construction: 2500 ms after it, the scene gets 2.5.
            scene.drawFrame(getWidth(), getHeight(), (SystemClock.uptimeMillis() - startTime) / 1000f, null);
        }
        for (ThemeWidget widget : widgets) {
            widget.draw(getWidth(), getHeight(), 1f, 1f, null);
        }
        for (Sprite sprite : sprites) {
            Object3d node = sprite.getNode();
            Bitmap bitmap = node == null || node.texture() == null ? null : node.texture().getBitmap();
            // A sprite is skipped when it has no node, texture or bitmap, or when it is hidden at
            // either level.
            if (bitmap == null || !sprite.isVisible() || !node.visible()) {
                continue;
            }
            // The drawn size is the node's size times its scale and scale unit; width 160, scale 1
            // and unit 1 give a half width of 80.
            float halfWidth = node.width() * node.scale().x * node.getScaleUnit() / 2f;
            float halfHeight = node.height() * node.scale().y * node.getScaleUnit() / 2f;
            float x = getWidth() / 2f + node.position().x;
            // Scene y points up and canvas y points down: in a 1080 by 1920 view, a node at (0,
            // 300) is centred at (540, 660).
            float y = getHeight() / 2f - node.position().y;
            rect.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
            // Alpha is clamped to the range 0 to 1 before scaling, so 0.5 gives 127 and 1.4 gives
            // 255.
            paint.setAlpha((int) (Math.max(0f, Math.min(1f, node.alpha())) * 255));
            canvas.save();
            // Rotates about the sprite's centre, with the sign flipped for the downward canvas y;
            // save and restore keep the rotation off the next sprite.
            canvas.rotate(-node.rotation().z, x, y);
            canvas.drawBitmap(bitmap, null, rect, paint);
            canvas.restore();
        }
        // Asks for a redraw on the next display frame, so the scene keeps animating for as long as
        // the view is drawn.
        postInvalidateOnAnimation();
    }

    /**
     * Stops the sensors and releases the scene, widgets and sprites.
     */
    public void release() {
        // Goes through onPause, so the pause hooks are told as well.
        hookManager.onPause();
        if (scene != null) {
            scene.release();
        }
        for (ThemeWidget widget : widgets) {
            widget.release();
        }
        // With the list empty, onDraw paints no sprite from then on.
        sprites.clear();
    }
}
