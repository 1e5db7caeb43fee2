/*
 * Holds the app's two custom permission names as string constants inside a nested permission
 * class.
 */
package com.example.administrator.haicangtiaojie;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.example.administrator.haicangtiaojie.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG="com.example.administrator.haicangtiaojie.permission.RECEIVE_MSG";
    }
}
