/*
 * Small string, array and bitmap helpers: picking an index letter from a string, ordering parallel
 * string rows by their third row with an English-locale Collator, and encoding a Bitmap as PNG
 * bytes. sortPairs relies on sortStrings to produce the sorted key row, then rebuilds the other
 * two rows to match it.
 */
package com.fenbetra.client.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具类
 *
 */
public class CommonUtil {
    /**
     * 获得字符串的首个英文字母(大写),首字符不是英文字母则返回#
     *
     * @param inputstr
     *            用户输入的字符串
     * @return 英文字母
     */
    public static String getFirstLetter(String inputstr) {
        if (inputstr == null) {
            return ("#");
        }
        String sortKeyHanZi = "";
        // Leading and trailing whitespace is ignored, so "  bob" gives "B", while "", "   " or a
        // string starting with a digit or a non-Latin character gives "#".
        if (inputstr.trim().length() == 0) {
            return "#";
        } else {
            sortKeyHanZi = inputstr.trim().substring(0, 1);
        }
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(sortKeyHanZi).matches()) {
            return (sortKeyHanZi).toUpperCase();
        }
        return "#";
    }

    /**
     * 二维数组按照第三行排序
     * @param arr 二维数组
     * @return 已排序的二维数组
     */
    public static String[][] sortPairs(String[][] arr) {
        // Expects at least three rows; the column count comes from row 0, so rows 1 and 2 must be
        // at least that long.
        int colLen = arr[0].length;// 二维数组的列长
        String[] letter = new String[colLen];// 排序后的第一行
        String[] name = new String[colLen];// 排序后的第二行
        // Cloned because sortStrings sorts in place, which keeps arr[2] in its original order for
        // the matching loop below.
        String[] sortLetter = sortStrings(arr[2].clone());// 排序后的第三行

        // 排序二维数组
        for (int i = 0; i < colLen; i++) {
            // For each sorted key, scans every original column and copies the row 0 and row 1
            // entries from the column whose key equals it.
            for (int j = 0; j < colLen; j++) {
                if (sortLetter[i].equals(arr[2][j])) {
                    letter[i] = arr[0][j];
                    name[i] = arr[1][j];
                }
            }
        }
        String[][] result = (String[][]) Array.newInstance(String.class, new int[]{3, colLen});
        result[0] = letter;
        result[1] = name;
        result[2] = sortLetter;
        return result;
    }

    /**
     * 字符串数组排序
     * @param arr 字符串数组
     * @return 已排序的数组
     */
    public static String[] sortStrings(String[] arr) {
        // 创建一个比较器
        Comparator comparator = Collator.getInstance(Locale.ENGLISH);
        // 执行排序
        Arrays.sort(arr, comparator);
        // Returns the same array it was given, now reordered.
        return arr;
    }

    /**
     * bitmap转成二进制数组
     * @param bitmap 位图
     * @param isRecycle 是否回收
     * @return byte数组
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 参1 图片压缩的格式,Bitmap.CompressFormat.JPEG jpg, Bitmap.CompressFormat.PNG png
        // 参2 压缩质量 0~100
        // 如果采用无损压缩格式：比如PNG格式,则这个参数无效
        // 如果采用jpg这种有损压缩格式,质量可以选择
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling comes after compress, since a recycled bitmap can no longer be compressed.
        if (isRecycle) { //回收
            bitmap.recycle();
        }
        byte[] byteArray = out.toByteArray(); //转换成字节数组
        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }
}
