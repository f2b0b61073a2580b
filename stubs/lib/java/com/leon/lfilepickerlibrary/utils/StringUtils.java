// Stand-in for LFilePicker's utils.StringUtils: the null-safe empty check the app calls.
package com.leon.lfilepickerlibrary.utils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
