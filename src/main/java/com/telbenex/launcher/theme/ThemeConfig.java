/*
 * Turns a theme's Icon element into render settings: the shader choice, cubemap, light, per-kind
 * models and icon text style. The constructor parses the attributes first, then builds the
 * renderer and the render config using the parsed light. It then loads resources, right away if
 * the launcher exists or later through ThemeManager2.runWhenReady. File paths taken from
 * attributes are resolved under the theme directory, and release drops the parsed element and
 * resets the renderer.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.graphics.Color;

import com.cmcm.gl.engine.math.Vector2;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.theme.render.ThemeIconRenderer;
import com.telbenex.launcher.theme.render.ThemeRenderConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import theme_engine.model.ThemeElement;
import theme_engine.model.themebasic.AllApps;
import theme_engine.model.themebasic.App;
import theme_engine.model.themebasic.Folder;
import theme_engine.model.themebasic.Icon;
import theme_engine.model.themebasic.IconText;

public class ThemeConfig {

    /**
     * config
     */
    private Icon icon;
    private Map data;

    /**
     * shader
     */
    private String vertexShader;
    private String fragmentShader;
    private String cubemapPath;
    /**
     * Holds a named shader; when it is set, the vertex and fragment paths are never parsed.
     */
    private String shaderName;

    /**
     * light
     */
    private LightConfig light;

    /**
     * model
     */
    private ModelConfig appModel;
    private ModelConfig folderModel;
    private ModelConfig allAppsModel;

    /**
     * loader
     */
    private ThemeIconRenderer modelLoader;
    private ThemeRenderConfig shaderLoader;
    /**
     * The local directory plus "/theme/"; it is the prefix for the model, shader and cubemap file
     * paths.
     */
    private final String themeDir;

    /**
     * scale
     */
    private float scale = 1.0f;

    /**
     * text style
     */
    private float textSize = -1;
    /**
     * Stays white unless the IconText child gives a color; textSize likewise stays -1 when no size
     * is given.
     */
    private int textColor = Color.WHITE;
    private boolean systemTypeface;
    private Context context;

    public ThemeConfig(Icon icon, String themeLocalDir, Context context) {
        this.icon = icon;
        themeDir = themeLocalDir + "/theme/";
        this.context = context;
        // Parsing must come first, because ThemeRenderConfig below receives light, which
        // readIconConfig creates.
        readIconConfig();
        modelLoader = new ThemeIconRenderer(this);
        shaderLoader = new ThemeRenderConfig(this, light);
        Runnable task = new Runnable() {
            public void run() {
                loadResources();
            }
        };

        LauncherApplication app = LauncherApplication.getInstance();
        // If there is no launcher yet, resource loading is queued on ThemeManager2; otherwise it
        // runs now on the calling thread.
        if (app.getLauncher() == null) {
            ThemeManager2.getInstance().runWhenReady(task);
        } else {
            task.run();
        }
    }

    /**
     * Hands the parsed settings to the renderer in order. The cubemap goes first, then either the
     * named shader or the vertex and fragment pair, which needs both paths, then each model that
     * is present.
     */
    final void loadResources() {
        if (cubemapPath != null) {
            modelLoader.loadCubemap(cubemapPath);
        }

        if (shaderName != null) {
            modelLoader.initReflection(shaderName);
        } else if (vertexShader != null && fragmentShader != null) {
            modelLoader.loadShader(vertexShader, fragmentShader);
        }

        // The app, all-apps and folder models go to the icon, shadow and reflection node loaders.
        // A model whose attributes are missing arrives with a null path or a zero scale.
        if (appModel != null) {
            modelLoader.loadIconNode(appModel.path, appModel.scale);
        }
        if (allAppsModel != null) {
            modelLoader.loadShadowNode(allAppsModel.path, allAppsModel.scale);
        }
        if (folderModel != null) {
            modelLoader.loadReflectionNode(folderModel.path, folderModel.scale);
        }
    }

    public LightConfig getLightConfig() {
        return light;
    }

    public ThemeIconRenderer getModelLoader() {
        return modelLoader;
    }

    public ThemeRenderConfig getShaderLoader() {
        return shaderLoader;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isSystemTypeface() {
        return systemTypeface;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Only the element, its attributes and the renderer state are cleared; the shader, light,
     * model and text settings remain.
     */
    public void release() {
        icon = null;
        data = null;
        modelLoader.reset();
    }

    public Context getContext() {
        return context;
    }

    private void readIconConfig() {
        // With no icon nothing is parsed, so light stays null and is passed to ThemeRenderConfig
        // as null.
        if (icon == null) {
            return;
        }
        data = icon.getAttributes();
        parseRenderParams(data);
        List<ThemeElement> children = icon.getChildren();
        // A later child of the same kind overwrites the earlier model, and other element kinds are
        // skipped.
        for (ThemeElement element : children) {
            Map data = element.getAttributes();
            if (element instanceof App) {
                appModel = parseModel(data);
            } else if (element instanceof Folder) {
                folderModel = parseModel(data);
            } else if (element instanceof AllApps) {
                allAppsModel = parseModel(data);
            } else if (element instanceof IconText) {
                parseTextStyle(data);
            }
        }
    }

    private ModelConfig parseModel(Map map) {
        ModelConfig model = new ModelConfig();
        if (map.containsKey("model")) {
            // For example, a local dir "/data/t" and model "app.obj" give "/data/t/theme/app.obj".
            model.path = themeDir + ((String) map.get("model"));
        }

        if (map.containsKey("scale")) {
            // A non-numeric scale throws NumberFormatException, and it is not caught before it
            // leaves the constructor.
            model.scale = Float.parseFloat((String) map.get("scale"));
        }
        return model;
    }

    private void parseRenderParams(Map data) {
        if (data.containsKey("shader")) {
            shaderName = (String) data.get("shader");
        } else {
            // Without a named shader each path is read on its own, but loadResources uses them
            // only when both exist.
            if (data.containsKey("shader_v")) {
                vertexShader = themeDir + ((String) data.get("shader_v"));
            }
            if (data.containsKey("shader_f")) {
                fragmentShader = themeDir + ((String) data.get("shader_f"));
            }
        }
        if (data.containsKey("cubemap")) {
            cubemapPath = themeDir + ((String) data.get("cubemap"));
        }

        // A fresh LightConfig replaces any earlier one, and a missing key leaves its field null or
        // zero.
        light = new LightConfig();
        if (data.containsKey("lightPosStandard")) {
            // Each position needs at least three comma-separated integers; with fewer, indexing
            // past the end of the array throws.
            int[] pos = parseIntArray((String) data.get("lightPosStandard"));
            light.lightPosStandard = new Vector2(pos[0], pos[1], pos[2]);
        }
        if (data.containsKey("lightPosTransition")) {
            int[] pos = parseIntArray((String) data.get("lightPosTransition"));
            light.lightPosTransition = new Vector2(pos[0], pos[1], pos[2]);
        }
        // The keys are read as spelled, lightPosDraging and lightColorDraging, and stored in the
        // dragging fields.
        if (data.containsKey("lightPosDraging")) {
            int[] pos = parseIntArray((String) data.get("lightPosDraging"));
            light.lightPosDragging = new Vector2(pos[0], pos[1], pos[2]);
        }

        if (data.containsKey("lightColorStandard")) {
            light.lightColorStandard = parseColor((String) data.get("lightColorStandard"));
        }
        if (data.containsKey("lightColorTransition")) {
            light.lightColorTransition = parseColor((String) data.get("lightColorTransition"));
        }
        if (data.containsKey("lightColorDraging")) {
            light.lightColorDragging = parseColor((String) data.get("lightColorDraging"));
        }

        if (data.containsKey("textureStrength")) {
            light.textureStrength = Float.parseFloat((String) data.get("textureStrength"));
        }
    }

    /**
     * Splits on commas and parses each part, so "1,-2,3" gives {1, -2, 3}. Spaces are not trimmed,
     * so "1, 2" throws NumberFormatException.
     */
    public static int[] parseIntArray(String input) {
        String[] sarr = input.split(",");
        int[] iarr = new int[sarr.length];
        for (int i = 0; i < sarr.length; i++) {
            iarr[i] = Integer.parseInt(sarr[i]);
        }
        return iarr;
    }

    /**
     * Rewrites 0x to # so that Color.parseColor accepts the value; "0xff336699" becomes
     * "#ff336699", an AARRGGBB color.
     */
    public static int parseColor(String color) {
        return Color.parseColor(color.replace("0x", "#"));
    }

    /**
     * Reads only the size, color and isSystemTypeFace keys and ignores all others. The color gets
     * no 0x rewrite, and isSystemTypeFace is true only for "true" in any letter case.
     */
    private void parseTextStyle(Map data) {
        if (data != null) {
            Set keys = data.keySet();
            Iterator it = keys.iterator();
            String key = null;
            String value = null;
            while (it.hasNext()) {
                key = (String) it.next();
                value = (String) data.get(key);
                if ("size".equals(key)) {
                    textSize = Float.parseFloat(value);
                } else if ("color".equals(key)) {
                    textColor = Color.parseColor(value);
                } else if ("isSystemTypeFace".equals(key)) {
                    systemTypeface = Boolean.parseBoolean(value);
                }
            }
        }
    }
}
