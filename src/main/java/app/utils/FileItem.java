/*
 * A mutable record for a file list entry, holding its name, path, byte size, icon and selection
 * state. It starts unchecked and has no icon until setIcon is called; other code reads and changes
 * it through plain getters and setters.
 */
package app.utils;

import android.graphics.drawable.Drawable;

/**
 * 文件名及其相关数据
 */

public class FileItem {
    //图标
    public Drawable icon;

    //文件名
    public String name;

    // 文件路径
    public String path;

    //文件大小
    public long size;

    //是否勾选当前文件
    public boolean checked;

    /**
     * The icon is not set here and stays null; checked starts as false.
     */
    public FileItem(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.checked = false;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getSize() {
        return size;
    }

    /**
     * The selection state is kept only in this object and has no effect on the file on disk.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public Drawable getIcon(){
        return icon;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return checked;
    }

}
