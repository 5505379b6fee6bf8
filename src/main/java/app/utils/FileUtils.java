/*
 * Static, stateless helpers for a file and memory cleaning screen. They read total and per-process
 * memory, format byte counts with or without a unit, and sort file names into type codes by
 * extension. They also sum folder sizes recursively and return file dates and extensions. None of
 * them keep state, so they can be called in any order.
 */
package app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 文件工具类
 */
public class FileUtils {

    // 文件类型常量
    public static final int TYPE_DOC = 0;
    /**
     * These codes are returned by getFileType, which returns -1 for any other extension.
     */
    public static final int TYPE_APK = 1;
    public static final int TYPE_ARCHIVE = 2;
    public static final int TYPE_PDF = 3;

    /**
     * 获得系统总内存
     *
     * @param context 可传入应用程序上下文。
     * @return 系统总内存 单位Byte，读取失败时返回0
     */
    public static long getTotalMemory(Context context) {
        // On Linux the first line of this file is like "MemTotal:  3891234 kB".
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        long totalMemory = 0;

        try (BufferedReader localBufferedReader = new BufferedReader(
                new InputStreamReader(new FileInputStream(new File(memInfoPath))))) {
            firstLine = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            //获得系统总内存，单位是KB，乘以1024转换为Byte
            totalMemory = Long.parseLong(firstLine.substring(firstLine.indexOf(':') + 1, firstLine.indexOf('k')).trim()) * 1024;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalMemory;
    }

    /**
     * 获得当前进程占用的内存（总PSS，单位KB）
     *
     * @param context 上下文
     * @return 当前进程的总PSS
     */
    public static long getProcessMemory(Context context) {
        // Asks for only this process's pid, so the result array has a single entry at index 0.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int[] myPids = new int[]{android.os.Process.myPid()};
        Debug.MemoryInfo[] memoryInfo = manager.getProcessMemoryInfo(myPids);
        return memoryInfo[0].getTotalPss();
    }

    /**
     * 将long转换为格式为"#.00"的字符串
     *
     * @param l 将要转换的long
     * @return 将要转换成的字符串
     */
    public static String formatSize(long l) {
        // Picks the divisor by range but returns the number without a unit; getSizeUnit gives the
        // matching unit. The pattern always prints two decimals, so 1536 gives 1536 / 1024 = 1.5
        // and "1.50", and 1048575 rounds up to "1024.00".
        DecimalFormat df = new DecimalFormat("#.00");
        if (l == 0) {
            return "0";
        }
        if (l < 1024) {
            return df.format((double) l);
        } else if (l < 1048576) {
            return df.format((double) l / 1024);
        } else if (l < 1073741824) {
            return df.format((double) l / 1048576);
        } else {
            return df.format((double) l / 1073741824);
        }
    }

    /**
     * 判断某个文件是否已经存在
     *
     * @param fileName 文件名
     * @return 如果文件已存在，返回true；否则返回false。
     */
    public static boolean isFileExists(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * 返回某个文件的更改时间
     *
     * @param file    预检测的文件
     * @param sFormat 返回的更改时间字符串格式
     * @return 更改时间字符串
     */
    public static String formatDate(File file, String sFormat) {
        Calendar cal = Calendar.getInstance();
        // A file that does not exist reports 0, which formats as the start of the epoch.
        // Formatting uses the default time zone and locale.
        long time = file.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat(sFormat);
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    /**
     * 将字节数换算为MB，返回格式为"#.00"的字符串（不带单位）。
     *
     * @return 结果
     */
    public static String formatMb(long l) {
        // Because of "#", values below one have no leading zero: 524288 bytes is 0.5 MB and prints
        // ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        if (l == 0) {
            return "0";
        }
        return df.format((double) l / 1048576);
    }

    /**
     * 判断SD卡是否已挂载
     */
    public static boolean isSdCardMounted() {
        {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return true;
            }
            return false;
        }
    }

    /**
     * 获取文件类型
     *
     * @param fileName 文件名称
     * @return 文件类型（0：文档文件 ；1：安装包；2：压缩包；3：PDF文件；-1：未知文件）
     */
    public static int getFileType(String fileName) {

        // Lowercasing makes the check case-insensitive, so "A.PDF" matches. Only the last suffix
        // counts, so "x.tar.gz" is an archive through ".gz".
        fileName = fileName.toLowerCase();

        // 文档文件
        if (fileName.endsWith(".doc") || fileName.endsWith(".docx")
                || fileName.endsWith(".xls") || fileName.endsWith(".xlsx")
                || fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
            return TYPE_DOC;
        }

        //安装包文件
        if (fileName.endsWith(".apk")) {
            return TYPE_APK;
        }

        // 压缩文件
        if (fileName.endsWith(".zip") || fileName.endsWith(".rar")
                || fileName.endsWith(".tar") || fileName.endsWith(".gz")) {
            return TYPE_ARCHIVE;
        }

        // PDF文件
        if (fileName.endsWith(".pdf")) {
            return TYPE_PDF;
        }

        return -1;
    }

    /**
     * 将long转换为格式为"#.00"的字符串,并加上单位
     *
     * @param l 将要转换的long
     * @return 将要转换成的字符串
     */
    public static String formatSizeWithUnit(long l) {
        // Uses the same ranges as formatSize and getSizeUnit. For example, 3221225472 bytes is 3
        // GB and gives "3.00GB".
        DecimalFormat df = new DecimalFormat("#.00");
        if (l == 0) {
            return "0B";
        }
        if (l < 1024) {
            return df.format((double) l) + "B";
        } else if (l < 1048576) {
            return df.format((double) l / 1024) + "KB";
        } else if (l < 1073741824) {
            return df.format((double) l / 1048576) + "MB";
        } else {
            return df.format((double) l / 1073741824) + "GB";
        }
    }

    /**
     * 获取文件或文件夹的大小
     *
     * @param f 文件或文件夹
     * @return 该文件夹的大小
     */
    public static long getFolderSize(File f) {

        // Logs once for each folder visited, including every nested folder.
        Log.d("Debug", "文件的地址为" + f.getPath());
        long size = 0;
        if (f.exists()) {
            // For a plain file, listFiles() returns null, so the result is 0 rather than the
            // file's length; a missing path also gives 0.
            File children[] = f.listFiles();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    if (children[i].isDirectory()) {
                        // Subfolders are summed by recursion, and files add their length in bytes.
                        size = size + getFolderSize(children[i]);
                    } else {
                        size = size + children[i].length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 获取文件的扩展名。
     *
     * @param path 文件的路径
     * @return 文件的扩展名
     */
    public static String getFileExtension(String path) {
        String ext = "";
        // Uses the last dot, so "a.tar.gz" gives "gz", a trailing dot gives "", and a path with no
        // dot gives "".
        int i = path.lastIndexOf('.');
        if (i != -1){
            ext = path.substring(i + 1, path.length());
        }
        return ext;
    }


    /**
     * 判断是否是图片
     *
     * @param fileName 文件名称
     * @return 扩展名为jpg、jpeg或png时返回true
     */
    public static boolean isImageFile(String fileName) {
        // The check is case-insensitive; only .jpg, .jpeg and .png count, so formats such as .gif
        // return false.
        fileName = fileName.toLowerCase();
        return fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") ||
                fileName.endsWith(".png");
    }


    /**
     * 将long转换为字符串格式并返回单位
     *
     * @param l 将要转换的long值
     * @return 单位为 B KB MB GB
     */
    public static String getSizeUnit(long l) {
        // Zero gets its own check but gives the same "B" as any other value below 1024.
        if (l == 0) {
            return "B";
        }
        if (l < 1024) {
            return "B";
        } else if (l < 1048576) {
            return "KB";
        } else if (l < 1073741824) {
            return "MB";
        } else {
            return "GB";
        }
    }
}
