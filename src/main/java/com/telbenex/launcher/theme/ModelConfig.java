/*
 * Holds a model file path, already prefixed with the theme directory by ThemeConfig, and its
 * scale.
 */
package com.telbenex.launcher.theme;

class ModelConfig {
    public String path;
    public float scale;
}
