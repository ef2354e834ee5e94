/*
 * Reads device facts through Android system services and /proc: free and total memory as formatted
 * size strings, whether a package is installed, the telephony device id, and whether the screen
 * diagonal counts as a tablet. It also launches another app's component. One shared instance,
 * built from the first context passed to getInstance, serves the methods that use the stored
 * context; the others take a context argument.
 */
package com.obvevia.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class PhoneUtils {

    private Context context;
    private static PhoneUtils instance;
    public PhoneUtils(Context context){
        this.context=context;
    }

    /**
     * Not synchronized; later calls return the first instance and ignore their context argument.
     */
    public static PhoneUtils getInstance(Context context){
        if (instance==null){
            instance=new PhoneUtils(context);
        }
        return instance;
    }

    /**
     * 获取手机内存信息
     */
    public String getAvailMemory() {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi); // 将获取的内存信息写入mi
        // availMem is in bytes; Formatter turns it into a readable size for display.
        return Formatter.formatFileSize(context, mi.availMem); // 将获取的内存大小规格化
    }

    /**
     * 获取手机总内存大小
     */
    public String getTotalMemory() {

        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2;
        String[] arrayOfString;
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            // The first meminfo line looks like "MemTotal: 2048 kB"; splitting on whitespace puts
            // the number at index 1, and 2048 * 1024 gives 2097152 bytes.
            arrayOfString = str2.split("\\s+");
            for (String num : arrayOfString) {
                Log.i(str2, num + "\t");
            }
            initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
            localBufferedReader.close();

        } catch (IOException e) {
        }
        // On a read error the total stays 0, so the result is a formatted zero size.
        return Formatter.formatFileSize(context, initial_memory);// Byte转换为KB或者MB，内存大小规格化
    }
    /**
     * 检查手机上是否存在某个APP包名是否存在
     */
    public boolean checkApkExist(Context context, String str) {
        // Null or empty names return false without asking the package manager; an unknown name
        // throws NameNotFoundException, which also yields false.
        if (str != null && !"".equals(str)) {
            try {
                context.getPackageManager().getApplicationInfo(str, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 通过包名启动第三方应用
     */
    public void startApp(Context context, String pkg, String cls) throws Exception {
        ComponentName cn = new ComponentName(pkg, cls);
        Intent mIntent = new Intent();
        // NEW_TASK lets the launch work from a non-Activity context; a missing component or other
        // failure reaches the caller as an exception.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setComponent(cn);
        context.startActivity(mIntent);
    }




    /**
     * 功能：获取手机设备ID
     *
     * @return String
     */
    public String getPhoneDeviceID() {
        String uniqueDeviceID = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any exception here, such as a SecurityException, is logged and the default empty string
        // is returned.
        try {
            // 获取设备唯一标志imei
            uniqueDeviceID = tm.getDeviceId();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return uniqueDeviceID;
    }




    /**
     * 判断是否为PAD
     */
    public boolean isPad(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        float screenWidth = display.getWidth();
        float screenHeight = display.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Diagonal in inches from pixels over dpi per axis: 1080/400 = 2.7 and 1920/400 = 4.8 give
        // sqrt(7.29 + 23.04) ≈ 5.51, below the 6.0 cutoff, so false.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        return screenInches >= 6.0;
    }
}
