package com.beldaren.cmcccontacts.Adapter;

import android.graphics.Bitmap;

/**
 * Plain holder for one media entry: id, file path, title and an optional thumbnail bitmap.
 */
public final class MediaItem
{
    private String id;
    private String path;
    private Bitmap thumbnail;
    private String title;

    /**
     * 获取标题 
     * @return 标题 
     */
    public final String getTitle()
    {
        return this.title;
    }

    /**
     * 设置标题 
     *
     * @param title 标题 
     */
    public final void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * May be null when no thumbnail was set.
     */
    public final Bitmap getThumbnail()
    {
        return this.thumbnail;
    }

    /**
     * 设置缩略图 
     *
     * @param thumbnail 缩略图 
     */
    public final void setThumbnail(Bitmap thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    /**
     * 获取ID 
     * @return ID 
     */
    public final String getId()
    {
        return this.id;
    }

    /**
     * 设置ID 
     *
     * @param id ID 
     */
    public final void setId(String id)
    {
        this.id = id;
    }

    public final String getPath()
    {
        return this.path;
    }

    /**
     * 设置路径 
     *
     * @param path 路径 
     */
    public final void setPath(String path)
    {
        this.path = path;
    }

}
