/*
 * Builds a 30-character string by interleaving the current Unix time in seconds and a random
 * five-digit number with characters of an MD5 digest. The digest covers the time, the number and
 * the key.
 */
package com.renledex.browser.newfram.utils;

import java.util.Random;

public class MakeHash {
    /**
     * 生成哈希hash计算函数
     *
     * @param key 传入key
     * @return
     */
    public static String makeHashStr(String key) {

        // nuberlength sets the random number to 5 digits and, together with 25, sets the output
        // and digest slice length to 30.
        long nuberlength = 5;
        String time = System.currentTimeMillis() / 1000 + "";
        int num = 0;
        int eggint1 = 1, eggint2 = 1;
        for (int i = 0; i < nuberlength - 1; i++)
            eggint1 *= 10;
        for (int i = 0; i < nuberlength; i++)
            eggint2 *= 10;
        System.out.println("egg [" + eggint1 + "," + eggint2 + "]");
        Random r = new Random();
        // The loop retries until num lies in 10000..99999, so num always has exactly five digits.
        while (num < eggint1 || num >= eggint2) {
            num = r.nextInt(eggint2);
        }

        System.out.println("time " + time);
        System.out.println("num " + num);
        String key1 = time + String.valueOf(num) + key;
        String md5Str = MD5Util.getMD5(key1).substring(0, 25 + (int) nuberlength);
        System.out.println("md5Str " + md5Str + " " + md5Str.length());
        StringBuilder sb = new StringBuilder();

        String str2 = time + String.valueOf(num);
        System.out.println();
        int j = 0;
        // Even positions take the next character of time+num, and odd positions take md5Str at the
        // same index. A 10-digit seconds value plus 5 digits supplies exactly the 15 characters
        // that the even positions use.
        for (int i = 0; i < 25 + nuberlength; i++) {
            if (i % 2 == 0) {
                sb.append("" + str2.charAt(j));
                j++;
            } else {
                sb.append("" + md5Str.charAt(i));
            }
        }
        return sb.toString();
    }
}
