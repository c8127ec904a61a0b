/*
 * Holds a single public static string setting with no other logic.
 */
package com.android.common.download.config;

/**
 * 包名前缀
 */
public class Config {
    /**
     * Not final, so any code can reassign it at runtime.
     */
    public static String prefix = "com.valrovo.mahjong.jdz";
}
