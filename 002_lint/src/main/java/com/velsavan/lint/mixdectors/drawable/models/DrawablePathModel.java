/*
 * Holds a resource file path together with the file name derived from it, and tells by suffix
 * whether the path is an image.
 */
package com.velsavan.lint.mixdectors.drawable.models;

import com.velsavan.lint.utils.Log;

public class DrawablePathModel {
    private static final String TAG = "DrawablePathModel";
    public String path;
    public String name;

    public DrawablePathModel(String path) {
        this.path = path;
        // 文件名：最后一个 "/" 与最后一个 "." 之间的部分
        int nameIndexStart = path.lastIndexOf("/");
        int nameIndexEnd = path.lastIndexOf(".");
        // For "res/drawable/ic_back.png" this yields "ic_back". A path with no "." gives an end
        // index of -1, and substring throws.
        name = path.substring(nameIndexStart + 1, nameIndexEnd);
        Log.d(TAG, "DrawablePathModel: ", name, path);
    }


    public boolean isImg() {
        return this.path.endsWith(".jpg")
                || this.path.endsWith(".jpeg")
                || this.path.endsWith(".png")
                || this.path.endsWith("svg");
    }
}
