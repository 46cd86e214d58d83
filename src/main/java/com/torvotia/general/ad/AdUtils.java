/*
 * Splits a comma-separated ad unit string and picks one id from it. The pick is either random or
 * round-robin, using a counter per slot in idNum that lasts for the life of the process.
 */
package com.torvotia.general.ad;

import com.torvotia.general.utils.LogUtils;

import java.util.Random;

public class AdUtils {
    /**
     * Ten round-robin counters indexed by bitNum, each holding the index to use next, so bitNum
     * must lie in 0 to 9.
     */
    private static int[] idNum = new int[]{0,0,0,0,0,0,0,0,0,0,};

    public static String[] getAdIdArr(String id){
        String[] lst;
        try {
            // A null id throws here; the catch then yields a one-element array holding null, which
            // getMoreId returns as is.
            if(id.contains(",")){
                lst = id.split(",");
            } else {
                lst = new String[]{id};
            }
        } catch (Exception e){
            lst = new String[]{id};
            LogUtils.e("Get ad id arr error = "+e);
        }
        return lst;
    }

    public static String getMoreId(int bitNum,String id,int mode){
        String[] lst = getAdIdArr(id);
        String res = "0";
        // Reached for input such as ",", which split turns into an empty array; the fallback is
        // the string "0".
        if(lst.length == 0){
            LogUtils.d("getMoreId."+lst+"is null");
            return res;
        }
        if(lst.length == 1){
            return lst[0];
        }
        // With several ids, any mode other than 0 or 1 leaves res as "0".
        if(mode == 0){
            int randomNum = (new Random()).nextInt(lst.length);
            LogUtils.d("getMoreId.randomNum="+randomNum);
            res = lst[randomNum];
        } else if(mode == 1) {
            int curNum = 0;
            int num = idNum[bitNum];
            // With three ids the counter goes 0, 1, 2, giving those indices; at 3, index 0 is used
            // and the counter is reset to 1.
            if(num >= lst.length){
                // wrap around: index 0 is used now, so the next call continues at 1
                idNum[bitNum] = 1;
            } else {
                curNum = num;
                idNum[bitNum]++;
            }
            res = lst[curNum];
        }
        return res;
    }
}
