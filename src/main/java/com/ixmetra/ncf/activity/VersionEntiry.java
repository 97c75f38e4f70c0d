/*
 * Response model for a version check: data.latest_version carries the newest build's number,
 * version string, download url, release notes and a force flag, all read-only through getters.
 */
package com.ixmetra.ncf.activity;

import com.ixmetra.ncf.base.BaseEntity;

/**
 * 版本检查 get_version_info
 */
public class VersionEntiry extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private VersionBean latest_version;

        public VersionBean getLatest_version() {
            return latest_version;
        }

        public static class VersionBean {
            /**
             * buildValue is the only numeric field, so it is the one that can be compared directly
             * with an integer build code.
             */
            private int buildValue;
            private String version_num;
            private String url;
            private String content;
            /**
             * is_force is a String, not a boolean, so any test of it is a text comparison.
             */
            private String is_force;

            public int getBuildValue() {
                return buildValue;
            }

            public String getVersion_num() {
                return version_num;
            }

            public String getUrl() {
                return url;
            }

            public String getContent() {
                return content;
            }

            public String getIs_force() {
                return is_force;
            }
        }
    }
}
