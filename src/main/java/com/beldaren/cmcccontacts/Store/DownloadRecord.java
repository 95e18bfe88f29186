/*
 * Holds one part's progress row for the info table: a path, a part number thid and its done count,
 * plus the app's package, name, icon, version and size. DownloadDao reads these getters when
 * inserting and updating, and find builds records from query rows.
 */
package com.beldaren.cmcccontacts.Store;

import com.beldaren.cmcccontacts.model.AppInfo;

public final class DownloadRecord {
    private String path;
    private int thid;
    private int done;
    private String pack;
    private String name;
    private String extra;
    private String icon;
    private int ver;
    private int size;
    public DownloadRecord(String path, int thid, int done, String pack, String name, String icon, int ver,int size) {
        super();
        this.path = path;
        this.thid = thid;
        this.done = done;
        this.pack=pack;
        this.ver=ver;
        this.name=name;
        this.icon=icon;
        this.size=size;
    }
    
    /**
     * Builds a new part with done set to 0 from an AppInfo, taking link as package, progress as
     * version, author as icon and priority as size.
     */
    public DownloadRecord(String path, int thid,AppInfo app) {
        super();
        this.path = path;
        this.thid = thid;
        this.done = 0;
        this.pack= app.getLink();
        this.ver=app.getProgress();
        this.name=app.getTitle();
        this.extra=app.getIconFileName();
        this.icon=app.getAuthor();
        this.size=app.getPriority();
    }
    
    public final String getPath() {
        return path;
    }
    public final int getThid() {
        return thid;
    }
    public final int getDone() {
        return done;
    }
    public final void setDone(int done) {
        this.done = done;
    }

    public final String getPack() {
        return pack;
    }
    
    public final int getVer() {
        return ver;
    }
    
    public final String getName() {
        return name;
    }
    
    public final String getIcon() {
        return icon;
    }

	public final int getSize() {
		return size;
	}
}
