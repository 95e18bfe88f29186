/*
 * Downloads contact avatar images on a background thread from a list of number and filename pairs,
 * saving each file under the avatars folder on external storage. After each successful download,
 * the filename is linked to the number in the database and that number's cached avatar is evicted,
 * so the new image is loaded next time. A filename that would resolve outside the avatars folder
 * counts as a failure and no request is made for it. Ten failures in a row end the whole run.
 */
package com.beldaren.cmcccontacts.App;

import android.os.Environment;

import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.export.WebApi;
import com.beldaren.cmcccontacts.model.StringPair;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class AvatarDownloader extends Thread {
    /**
     * Each element is cast to StringPair: the first value is the contact number and the second is
     * the avatar filename. A null list makes run do nothing.
     */
    private List heads = null;
    /**
     * Counts consecutive failures only, because every success resets it to zero.
     */
    private int failCount = 0;

    public AvatarDownloader(List heads) {
        this.heads = heads;
    }

    @Override
    public final void run() {
        if (heads != null) {
            // The flag is written to the settings editor before any file is fetched, so it is set
            // even when the loop stops early. It is not committed here.
            Settings.setBooleanSetting("DownloadedAllHead", true);
            for(int i=0;i<heads.size();i++){
                String filename=((StringPair)heads.get(i)).getSecond();
                String number=((StringPair)heads.get(i)).getFirst();
                String destPath= Environment.getExternalStorageDirectory().getPath()+"/.LCContact/Avatars/";
                boolean downloaded;

                if (isWithinFolder(destPath, filename)) {
                    downloaded = WebApi.downloadFile("http://wx.contacts-server.example/uploadhead/"+filename, filename, destPath, true);
                } else {
                    downloaded = false;
                }
                if (downloaded){
                    //关联头像
                    DbManager.getDatabase().saveMemberAvatar(number, filename);
                    AvatarCache.removeAvatar(number);
                    String s=i+"个头像下载完成,路径"+destPath;//测试信息

                    this.failCount = 0;
                }else{//连续下载失败10次后停止,没有下载到头像的联系人不显示头像
                    this.failCount++;
                    // Example: if items 3 through 12 all fail with no success between them, the
                    // loop stops at item 12. A success anywhere resets the count, so scattered
                    // failures never stop it.
                    if (this.failCount == 10) {
                        break;
                    }//下载失败
                }
            }
        }
    }

    /**
     * Both paths are made canonical, so names such as "../x" or absolute paths are rejected.
     * Requiring the trailing separator keeps a sibling folder that shares the prefix, such as
     * "Avatars2", from matching. A null or empty name, or an IOException, returns false.
     */
    private static boolean isWithinFolder(String folder, String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
