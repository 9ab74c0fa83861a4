/*
 * A mutable holder pairing a file with the form field name it is sent under; both stay null until
 * they are set.
 */
package com.telbenex.launcher.wallpaper2.common;

import java.io.File;

/**
 * A file sent with an upload under its form field's name.
 */
public class Attachment {
    private File file;
    private String fieldName;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
