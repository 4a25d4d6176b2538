/*
 * Holds a list of advertisement records, each carrying a title, a link URL, three image URLs of
 * different sizes, online and offline times kept as raw strings, and an int id. There is no logic:
 * setters store references as given and getters hand back the same ones, so whatever fills the
 * bean decides its contents.
 */
package com.fenbetra.client.bean.main;

import java.io.Serializable;
import java.util.List;

public class AdvertListBean implements Serializable {

    /**
     * Stays null until setAdvertisements is called; the list is kept by reference, not copied, so
     * later changes to the caller's list show through getAdvertisements.
     */
    private List<AdvertisementsBean> advertisements;

    public List<AdvertisementsBean> getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(List<AdvertisementsBean> advertisements) {
        this.advertisements = advertisements;
    }

    /**
     * Static, so it can be created without an outer AdvertListBean instance; it implements
     * Serializable itself because serializing the outer list writes each element too.
     */
    public static class AdvertisementsBean implements Serializable {

        private String articleBigImageUrl;

        private String articleLinkUrl;

        private String articleMiddleImageUrl;

        /**
         * Both times are plain strings with no parsing or ordering check here, so an offline time
         * earlier than the online time is stored as is.
         */
        private String articleOfflineTime;

        private String articleOnlineTime;

        private String articleSmallImageUrl;

        private String articleTitle;

        /**
         * Primitive, so an unset id reads 0 rather than null.
         */
        private int id;

        public String getArticleBigImageUrl() {
            return articleBigImageUrl;
        }

        public String getArticleLinkUrl() {
            return articleLinkUrl;
        }

        public String getArticleMiddleImageUrl() {
            return articleMiddleImageUrl;
        }

        public String getArticleOfflineTime() {
            return articleOfflineTime;
        }

        public String getArticleOnlineTime() {
            return articleOnlineTime;
        }

        public String getArticleSmallImageUrl() {
            return articleSmallImageUrl;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public int getId() {
            return id;
        }

        public void setArticleBigImageUrl(String articleBigImageUrl) {
            this.articleBigImageUrl = articleBigImageUrl;
        }

        public void setArticleLinkUrl(String articleLinkUrl) {
            this.articleLinkUrl = articleLinkUrl;
        }

        public void setArticleMiddleImageUrl(String articleMiddleImageUrl) {
            this.articleMiddleImageUrl = articleMiddleImageUrl;
        }

        public void setArticleOfflineTime(String articleOfflineTime) {
            this.articleOfflineTime = articleOfflineTime;
        }

        public void setArticleOnlineTime(String articleOnlineTime) {
            this.articleOnlineTime = articleOnlineTime;
        }

        public void setArticleSmallImageUrl(String articleSmallImageUrl) {
            this.articleSmallImageUrl = articleSmallImageUrl;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
