/*
 * Static helpers for the friend-circle screens. They cover: a like check, relative-time labels and
 * day counts from timestamp strings, and a network check. Emoji rendering cuts long posts to about
 * 120 characters and swaps bracketed codes for scaled bitmaps. The rest are loading-animation
 * toggles, image download and cache deletion, avatar loading through memory cache, disk, then
 * network, and saving map entries to the app database. The methods share no state beyond scratch
 * static fields and the cache path.
 */
package com.beldaren.friend.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.beldaren.cmcccontacts.App.AppDatabase;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.FileUtils;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.WebApi;
import com.beldaren.friend.bean.FriendPerson;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public final class FriendUtils {

    /** Whether the phone is among a post's likers, wherever in the list. */
    public static boolean hasSupporter(List<FriendPerson> supporters, String phone) {
        // A supporter with a null phone number is skipped, a null phone never matches, and a null
        // list throws NullPointerException.
        for (FriendPerson supporter : supporters) {
            if (supporter.getPhoneNumber() != null && supporter.getPhoneNumber().equals(phone)) {
                return true;
            }
        }
        return false;
    }

    /**
     * [emoji文字的正则表达式]
     */
    private static final Pattern emojiPattern = Pattern.compile("\\[(\\S+?)\\]");

    /**
     * Scratch values set anew on each call of formatRelativeTime or buildEmojiText and read
     * nowhere else in this class.
     */
    private static SimpleDateFormat dateFormat;
    private static String lastTime;
    private static int textLength;

    /**
     * 图片缓存路径
     */
    public static String imageCachePath = Environment.getExternalStorageDirectory().getPath() + "/.LCContact/friendimagebuffer/";
    public static String imageBufferPath = Environment.getExternalStorageDirectory().getPath() + "/.LCContact/friendimagebuffer/";

    public static int uploadStatus = 0;

    public static boolean isCacheEnabled = true;

    public static List cachedItems = new ArrayList();
    public static List pendingItems = new ArrayList();

    public static String formatRelativeTime(String time) {
        dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        lastTime = time;
        // Fields are read at fixed offsets, so time must look like yyyy-MM-dd HH:mm with one
        // separator between fields and at least 16 characters. A shorter string throws
        // StringIndexOutOfBoundsException, and a non-digit field throws NumberFormatException.
        int year = Integer.valueOf(time.substring(0, 4));
        int month = Integer.valueOf(lastTime.substring(5, 7));
        int day = Integer.valueOf(lastTime.substring(8, 10));
        int hour = Integer.valueOf(lastTime.substring(11, 13));
        int minute = Integer.valueOf(lastTime.substring(14, 16));
        String change_minute = lastTime.substring(5, 7);
        String change_days = lastTime.substring(8, 10);
        String change_hour = lastTime.substring(11, 13);
        String change_minutes = lastTime.substring(14, 16);

        String resultTime;
        Date nowAcy = new Date();
        // The current time is formatted without separators, so its fields sit at offsets 0, 4, 6,
        // 8 and 10, unlike the input's.
        String currentDateTime = dateFormat.format(nowAcy);
        int currentYear = Integer.valueOf(currentDateTime.substring(0, 4));
        int currentMonth = Integer.valueOf(currentDateTime.substring(4, 6));
        int currentDay = Integer.valueOf(currentDateTime.substring(6, 8));
        int currentHour = Integer.valueOf(currentDateTime.substring(8, 10));
        int currentMinute = Integer.valueOf(currentDateTime.substring(10, 12));

        String timeResult = lastTime;
        // A different year returns the input unchanged, even when it is only a day in the past.
        if (year - currentYear != 0) {
            timeResult = lastTime;
        } else if (month != currentMonth || day != currentDay) {
            // Yesterday and the day before are recognised only within one month. A post on day 31
            // viewed on day 1 of the next month falls through to the MM-dd HH:mm form.
            if (month == currentMonth && currentDay - day == 1) {
                timeResult = "昨天" + change_hour + ":" + change_minutes;
            } else if (month == currentMonth && currentDay - day == 2) {
                timeResult = "前天" + change_hour + ":" + change_minutes;
            } else {
                timeResult = change_minute + "-" + change_days + " " + change_hour + ":" + change_minutes;
            }
        } else if (hour == currentHour) {
            if (minute == currentMinute) {
                timeResult = "刚刚";
            } else if (currentMinute - minute < 0) {
                timeResult = "刚刚";
            } else if (currentMinute - minute < 30) {
                timeResult = (currentMinute - minute) + "分钟前";
            } else {
                timeResult = "今天" + change_hour + ":" + change_minutes;
            }
        } else if (currentHour - hour == 1 && currentMinute + 60 - minute < 30) {
            timeResult = (currentMinute + 60 - minute) + "分钟前";
        } else {
            timeResult = "今天" + change_hour + ":" + change_minutes;
        }
        resultTime = timeResult;

        return resultTime;
    }

    /**
     * 计算与当前时间相差的天数
     */
    public static long daysBetween(String date) {
        // The millisecond gap is truncated to whole days, so 36 hours gives 1 and 23 hours gives
        // 0, and a later date gives zero or less. If a parse fails, the stack trace is printed and
        // 0 is returned, the same result as for today.
        long daysBetween = 0;
        SimpleDateFormat dateStyle = new SimpleDateFormat("yyyy-MM-dd " +
                "HH:mm:ss");
        Date date21, date2;
        try {
            Date currentDate = new Date();
            SimpleDateFormat formatCurrent = new SimpleDateFormat("yyyy-MM-dd  " +
                    "HH:mm:ss", Locale.getDefault());
            String toDayString = formatCurrent.format(currentDate);
            date21 = dateStyle.parse(toDayString);
            date2 = dateStyle.parse(date);

            long time = date21.getTime() - date2.getTime(); // 得到两者的毫秒数
            // 60 * 60 * 24 * 1000 = 86,400,000 ms, one day, which fits in int before the long
            // division.
            daysBetween = time / (60 * 60 * 24 * 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return daysBetween;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // unavailable.
        return connectivity.getActiveNetworkInfo() != null ? connectivity.getActiveNetworkInfo().isAvailable() : false;
    }

    /**
     * 判断是否有emoji
     *
     * @return true for yes otherwise no
     */
    public static boolean hasEmojiCode(String content) {
        // Any '[' counts, even with no closing bracket or no known emoji, so this is only a cheap
        // pre-check.
        if (content.indexOf("[") != -1) {
            return true;
        }
        return false;
    }

    public static CharSequence buildEmojiText(Context context, String text, int textSize) {
        String emojiText = text;
        // The original length is kept so that, after emojiText has been cut, it still decides
        // whether the read-more suffix is added and coloured.
        textLength = text.length();
        // Over 123 chars, the chars at 119, 118 and 117 are checked for '[' so a short emoji code
        // is not split. For '[' at p with ']' at p+2 the cut is at p+3, otherwise at p+4. For
        // example, '[' at 118 and ']' at 120 keeps 121 chars. With no '[' in those places the cut
        // is at 120.
        if (text.length() > 123) {
            for (int i = 0; i < 3; i++) {
                String str = text.substring(119 - i, 120 - i);
                if (str.equals("[")) {
                    String str1 = text.substring(121 - i, 122 - i);
                    if (str1.equals("]")) {
                        emojiText = text.substring(0, 122 - i);
                        break;
                    }
                    emojiText = text.substring(0, 123 - i);
                    break;
                }
                emojiText = text.substring(0, 120);
            }
        } else if (text.length() > 120 && text.length() <= 123) {
            emojiText = text.substring(0, 120);
        } else {
            emojiText = text;
        }
        if (textLength > 120) {
            // The suffix is six characters long, which is why both colour spans cover the last 6.
            emojiText = emojiText + ">>查看全文";
        }
        // A truncated text now ends with the suffix, so only an untruncated text that starts with
        // '[' and ends with ']' gets a trailing space.
        if (emojiText.startsWith("[") && emojiText.endsWith("]")) {
            emojiText = emojiText + " ";
        }
        SpannableString spannableString = SpannableString.valueOf(emojiText);
        Matcher matcher = emojiPattern.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group(0);
            int start = matcher.start();
            int end = matcher.end();
            // Matches of 15 or more characters, brackets included, stay as plain text.
            if (end - start >= 15) {
                continue;
            }
            // The lookup key is the whole match, brackets included; unknown codes stay as plain
            // text.
            if (LCApplication.emojiResIds.containsKey(key)) {
                int resId = (Integer) LCApplication.emojiResIds.get(key);
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                if (bitmap != null) {
                    int rawHeigh = bitmap.getHeight();
                    int rawWidth = bitmap.getHeight();
                    // The bitmap is scaled so that its height equals the textSize passed in by the
                    // caller.
                    int newHeight = textSize;
                    int newWidth = textSize;
                    // 计算缩放率
                    double heightScale = ((float) newHeight) / rawHeigh;
                    double widthScale = ((float) newWidth) / rawWidth;
                    // 新建立矩阵
                    Matrix matrix = new Matrix();
                    matrix.postScale((float) widthScale, (float) heightScale);
                    // 缩放后的图片
                    Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                    // The image span covers exactly the matched characters, so the string length
                    // and the later suffix offsets do not change.
                    spannableString.setSpan(new ImageSpan(context, scaleBitmap, DynamicDrawableSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (textLength > 120) {
                        // Colours the last 6 characters, which is the length of the appended
                        // suffix; the same span is set again after the loop, for text without
                        // emoji.
                        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), emojiText.length() - 6, emojiText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        if (textLength > 120) {
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), emojiText.length() - 6, emojiText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    // 删除缓存图片
    // 显示加载视图并开始其动画
    public static void startAnimation(AnimationDrawable animation, View view) {
        // The view is shown even when animation is null.
        view.setVisibility(View.VISIBLE);
        if (animation != null)
            animation.start();
    }

    // 停止动画并隐藏加载视图
    public static void stopAnimation(AnimationDrawable animation, View view) {
        if (animation != null)
            animation.stop();
        view.setVisibility(View.GONE);
    }

    /**
     * 从服务器下载图片：按名称在文件服务中查找并下载到dir（为空时为大图目录）；domain为聊天服务器的域名。
     * 返回本地文件，下载失败时该文件不存在。
     */
    public static File getImageFromServer(String dir, String name, String domain)
            throws URISyntaxException, IOException {
        // An empty or null dir falls back to the big-image folder under external storage; the
        // returned File is built whether or not the download worked.
        if (TextUtils.isEmpty(dir))
            dir = Environment.getExternalStorageDirectory().getPath() + "/.LCContact/images/big/";
        WebApi.downloadFile("", name, dir, true);
        return new File(dir, name);
    }

    public static void deleteCachedImage(String filename) {
        // imageCachePath already ends with '/', so the filename is appended directly.
        String imagePaht = imageCachePath + filename;
        File file = new File(imagePaht);
        // Only a regular file is deleted; a missing file or a directory of that name is left as it
        // is.
        if (file.isFile()) {
            file.delete();
        }
        file.exists();
    }

    public static void clearImageCache() {
        // The cache directory itself is removed, not just emptied.
        deleteDirectory(new File(imageCachePath));
    }

    // 递归删除目录及其中的文件
    private static void deleteDirectory(File file) {
        // Children are removed before their directory, since File.delete only removes an empty
        // directory.
        if (file.exists() && file.isDirectory()) {
            File files[] = file.listFiles();
            for (File file1 : files) {
                if (file1.isFile()) {
                    file1.delete();
                } else if (file1.isDirectory()) {
                    deleteDirectory(file1);
                }
            }
            file.delete();
        }
    }

    // 加载头像
    public static void loadAvatar(String userId, String url, RoundCornerImageView imageView) {
        // Nothing happens for an empty userId or a null view.
        if (!TextUtils.isEmpty(userId) && imageView != null) {
            // 读取头像
            Bitmap avatar = AvatarCache.getAvatar(userId);
            // On a memory-cache miss, the file named by url under the Avatars folder on the SD
            // card is tried.
            if (avatar == null) {
                avatar = BitmapFactory.decodeFile(FileUtils.getSdCardPath() +
                        "/.LCContact/Avatars/" + url);
            }

            if (avatar != null) {
                imageView.setImageBitmap(avatar);
                // A bitmap found in memory or on disk is put back into AvatarCache under userId.
                AvatarCache.putAvatar(userId, avatar);
            } else {
                Context avatarContext = LCApplication.appContext;
                // With no bitmap in memory or on disk, the view is handed to ImageHelper with url
                // and userId.
                ImageHelper.displayAvatar(imageView, url, userId);
            }
        }
    }

    /**
     * 将列表中的每个键及其在映射中的值逐一保存
     */
    public static void cacheEntries(Map keys, List category) {
        // Does nothing when either argument is null. Every element of category must be a String,
        // and a key absent from the map is saved with a null value.
        if (category != null && keys != null) {
            for (int index = 0; index < category.size(); index++) {
                String str = (String) category.get(index);
                String str1 = (String) keys.get(str);
                AppDatabase.getInstance().saveEntry(str, str1);
            }
        }
    }

}
