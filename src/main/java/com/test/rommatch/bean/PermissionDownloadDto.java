/*
 * Gson fills these fields by reflection from the JSON keys of the same names, so renaming a field
 * stops it from being read.
 */
package com.test.rommatch.bean;

import java.util.List;

/** The server's list of ROM scripts: {"code":0,"data":{"scriptList":[{"scriptName","scriptFile"}]}}. */
public class PermissionDownloadDto {
    private int code;
    private Data data;

    public boolean isFailure() {
        // A reply without "code" leaves the int at 0, so it counts as success.
        return code != 0;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the reply has no data object or no scriptList.
         */
        private List<PermissionInfo> scriptList;

        public List<PermissionInfo> getScriptList() {
            return scriptList;
        }
    }

    public static class PermissionInfo {
        private String scriptName;
        private String scriptFile;

        public String getScriptName() {
            return scriptName;
        }

        public String getScriptFile() {
            return scriptFile;
        }
    }
}
