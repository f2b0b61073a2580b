/*
 * One page of shared items. hasNextPage says whether another page exists, and data holds this
 * page's entries, which may be null if the key is absent.
 */
package com.ixrero.arrows.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分享列表的一页（服务器 JSON）
 */
public class ShareListResult {

    private boolean hasNextPage;
    private List<DataBean> data;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * This is Serializable, so a whole entry can be put into a Bundle. Every field is a string,
     * the id and the timestamp included.
     */
    public static class DataBean implements Serializable {

        private String id;
        /** 毫秒时间戳 */
        private String createtime;
        private String userId;
        private String username;
        private String webUrl;

        public String getId() {
            return id;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getWebUrl() {
            return webUrl;
        }
    }
}
