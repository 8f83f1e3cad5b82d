/*
 * Holds relative storage path segments; RECORD_PATH joins them into "wxr/record/".
 */
package com.peltevia.student.record.utils;

/**
 * 常量
 */
public class Constant {

    public static class FilePath {
        public static final String ROOT_PATH = "wxr/";

        public static final String RECORD_DIR = "record/";

        public static final String RECORD_PATH = ROOT_PATH + RECORD_DIR;
    }

}
