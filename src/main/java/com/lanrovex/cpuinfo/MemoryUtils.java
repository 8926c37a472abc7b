/*
 * Static helpers grouped by concern: copying streams, trimming and stripping characters from
 * strings, looking up file names and MIME types, checking packages and storage, and converting
 * sizes and screen units. Two of them start child processes, for the mount command and for cat on
 * /proc/cpuinfo, and read the whole output into a string. Most only return a value computed from
 * their arguments. isFolderWritable may instead start the Preferences activity. The only shared
 * state is the market name and one shared number formatter.
 */
package com.lanrovex.cpuinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MemoryUtils {

    /**
     * Public and not final, so it can be reassigned, and getTargetMarket then returns the new
     * value.
     */
    public static String TARGET_MARKET = "GooglePlay";
    /**
     * Used by getDownloadPerSize and always formats with two decimals.
     */
    private static final DecimalFormat DF = new DecimalFormat("0.00");

    public static void CopyStream(InputStream is, OutputStream os)
    {
        try {

            // Copies in 1024-byte chunks until read returns -1. Any exception ends the copy
            // silently, leaving os with what was written so far. Closing both streams is left to
            // the caller.
            final int buffer_size=1024;
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
                int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){}
    }


    public static String getTargetMarket(){
        return TARGET_MARKET;
    }

    /**
     * Returns false for null, empty, non-numeric or out-of-range text; for example, "2147483648"
     * fails. A leading "+" or "-" is accepted.
     */
    public static boolean isInteger(String str){

        try{
            Integer.parseInt(str);
            return true;
        }
        catch(Exception e){
            return false;
        }

    }

    /**
     * Returns the versionName of the package with the fixed name below. It returns null when
     * context is null or when that package is not installed.
     */
    public static String getAppVersionCode(Context context){

        if (context!=null){
            try {
                PackageInfo pinfo = context.getPackageManager().getPackageInfo("com.mobhardware.cpuinfo",0);
                return pinfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    public static int getSdkVersion(){
        return Build.VERSION.SDK_INT;
    }

    public static String normalizzaStringaPerDownload(String stringa){
        Log.i("normalizzaStringaInizio",stringa);

        // Trims whitespace at both ends, then removes every %, &, !, ?, = and @. For example, "
        // a&b=1? " becomes "ab1".
        stringa = rtrim(ltrim(stringa));
        String ret = stringa;

        /*******************************************
         * Normalizza la stringa da caratteri particolari
         *                                             */
        ret = ret.replace("%","");
        ret = ret.replace("&","");
        ret = ret.replace("!","");
        ret = ret.replace("?","");
        ret = ret.replace("=","");
        ret = ret.replace("@","");

        Log.i("normalizzaStringaFine",ret);

        return ret;

    }


    public static void isFolderWritable(Activity con){


        Log.i("isFolderWritable","---START---");

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(con.getApplicationContext());

        // The path is the external storage root plus the "folder" preference, with the default
        // used when that preference is unset.
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + sharedPref.getString("folder", "AVDApp"));

        Log.i("isFolderWritable", Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + sharedPref.getString("folder", "AVDApp"));

        // When the folder can't be written, this opens the Preferences activity instead of
        // returning a result; the method returns nothing either way.
        if(f.canWrite())
        {
            Log.i("isFolderWritable",f.getAbsolutePath()+" "+"WRITABLE");
        }else{
            con.startActivity(new Intent(con,Preferences.class));
            Log.i("isFolderWritable", "---END---");
        }

    }

    public static String getMimeType(String url) {
        // The extension comes from the URL text alone. An unknown or missing extension maps to
        // null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = null;
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public static ArrayList<File> getMounts() {
        ArrayList<File> list=new ArrayList<File>();
        // The primary external storage directory is always the first entry, whatever the mount
        // output holds.
        list.add(Environment.getExternalStorageDirectory());

        String out="";

        try {

            ProcessBuilder pb = new ProcessBuilder().command("mount").redirectErrorStream(true);
            Process process = pb.start();  //Executes commands in background. returns a process object
            // The output is read to its end before the exit is awaited, so a full pipe cannot
            // block the child; a failure to start leaves out empty, so only the first entry is
            // returned.
            //Reads from InputStream
            InputStream is = process.getInputStream();
            byte[] buffer = new byte[1024];
            int read;
            while((read = is.read(buffer)) != -1){
                String result = new String(buffer, 0, read);
                out+=result;
            }
            is.close();
            process.waitFor();  //Wait for the process to finish
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // Keeps lines that mention vold, one of the listed filesystem types and rw (matched
        // case-insensitively), and skips any line containing asec. From each kept line, every
        // space-separated word that starts with "/" and lacks "vold" is added unless an equal File
        // is already listed. For example, "/dev/block/vold/179:1 /storage/sdcard1 vfat rw" adds
        // /storage/sdcard1.
        for (String line : out.split("\n")) {

            if (!line.toLowerCase(Locale.US).contains("asec")) {

                if (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {

                    for (String word : line.split(" ")) {
                        if (word.startsWith("/")) {

                            if(!word
                                    .toLowerCase(Locale.US)
                                    .contains("vold")){
                                File mount = new File(word);
                                if(!list.contains(mount))
                                    list.add(mount);
                            }
                        }

                    }
                }
            }
        }


        Log.i("out",list.toString());

        return list;

    }

    public static String ltrim(String source) {
        int i = 0;
        // All-whitespace input leaves i at the length, so the result is ""; for example, "  ab "
        // gives "ab ".
        while (i < source.length() && Character.isWhitespace(source.charAt(i))) {
            i++;
        }
        return source.substring(i);
    }

    public static String rtrim(String source) {
        int i = source.length() - 1;
        // i stops at the last non-whitespace character, or at -1 for all-whitespace input, so
        // substring(0, i + 1) then yields "".
        while (i >= 0 && Character.isWhitespace(source.charAt(i))) {
            i--;
        }
        return source.substring(0, i + 1);
    }

    public static String getFileExtension(String fileName) {

        String [] list = {".apk",".mp3",".ape",".mp4",".avi",".wmv",".wav",".asf",".mpg",".3gp",".amr",".ogg",".oga",".ogv",".wma",".doc",".ppt",".pps",".ppx",".xls",".chm",".txt",".zip",".rar",".pdf",".mkv",".swf",".flv",".pcs",".mov"};

        // Checks the fixed list in order with contains, so the first listed extension found
        // anywhere in the name wins. For example, "song.mp3.zip" returns ".mp3".
        for (int i = 0; i < list.length; i++) {

            if (fileName.contains(list[i])){
                Log.i("getFileExtension","Found - "+list[i]);
                return list[i];
            }
        }

        try{
            // Otherwise takes the last dot plus the three characters after it, so "a.jpeg" gives
            // ".jpe". A name without a dot, or with fewer than three characters after the last
            // dot, throws and returns "".
            return fileName.substring(fileName.lastIndexOf("."),fileName.lastIndexOf(".")+4);
        }
        catch(StringIndexOutOfBoundsException e){
            return "";
        }
    }

    public static boolean isExternalStorageAvailable(){

        String state = Environment.getExternalStorageState();

        return Environment.MEDIA_MOUNTED.equals(state);

    }

    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // GET_ACTIVITIES only adds activity details to the lookup; a successful call alone
            // means the package is installed.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String ReadCPUinfo() {

        String out="";

        try {

            // Returns the whole output of cat on /proc/cpuinfo and also echoes each chunk to
            // standard output. An IOException returns whatever was read so far, or "" if nothing
            // was.
            ProcessBuilder pb = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo");

            Process process = pb.start();

            //Reads from InputStream
            InputStream is = process.getInputStream();
            byte[] buffer = new byte[1024];
            int read;
            while((read = is.read(buffer)) != -1){
                String result = new String(buffer, 0, read);
                System.out.println(result);
                out+=result;
            }
            is.close();
        }
        catch(IOException ex){

            ex.printStackTrace();

        }

        return out;
    }

    public static String getDownloadPerSize(long downloadedBytes, long totalBytes) {

        // Converts both byte counts to MB by dividing by 1024 × 1024 and formats each with two
        // decimals. For example, 1,572,864 of 10,485,760 bytes gives "1.50M/10.00M" in an English
        // locale.
        return DF.format(downloadedBytes / (1024.0f * 1024.0f)) + "M/" +
                DF.format(totalBytes / (1024.0f * 1024.0f)) + "M";
    }

    public static final String getPrefix(final String filename) {
        // Returns the text before the last dot. A name without a dot makes the end index -1, and
        // substring then throws.
        return filename.substring(0,filename.lastIndexOf("."));
    }

    public static final String getSuffix(final String filename) {
        // Returns the text after the last dot. With no dot, lastIndexOf gives -1, so the whole
        // name is returned.
        return filename.substring(filename.lastIndexOf(".") + 1);
    }

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The added 0.5 rounds the value when the caller truncates it to int. For example, 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.0.
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting, and the product is returned without
        // rounding.
        return sp * scale;
    }

}
