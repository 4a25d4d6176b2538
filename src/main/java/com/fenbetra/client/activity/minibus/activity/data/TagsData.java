/*
 * Holds two tag lists as a Serializable value object, with plain getters and setters and no logic
 * between them. CustomTagListBean carries three int values, while SourceTagListBean pairs an int
 * id with text and can also be written to an Android Parcel. Both lists are kept by reference, so
 * code that edits a returned list changes this object's own state.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class TagsData implements Serializable {

    /**
     * customTagList : [{"customId":0,"tagId":0,"tagType":0}]
     * sourceTagList : [{"id":0,"content":"string"}]
     */

    private List<CustomTagListBean> customTagList;
    /**
     * Both list fields start as null and stay null until a setter runs, so callers must null-check
     * before iterating instead of expecting an empty list.
     */
    private List<SourceTagListBean> sourceTagList;

    public List<CustomTagListBean> getCustomTagList() {
        return customTagList;
    }

    public List<SourceTagListBean> getSourceTagList() {
        return sourceTagList;
    }

    public void setCustomTagList(List<CustomTagListBean> customTagList) {
        this.customTagList = customTagList;
    }

    public void setSourceTagList(List<SourceTagListBean> sourceTagList) {
        this.sourceTagList = sourceTagList;
    }

    public static class CustomTagListBean implements Serializable {
        /**
         * customId : 0
         * tagId : 0
         * tagType : 0
         */

        private int customId;
        private int tagId;
        /**
         * These int fields read 0 when never set, so an unset value looks the same as a real 0.
         */
        private int tagType;

        public int getCustomId() {
            return customId;
        }

        public int getTagId() {
            return tagId;
        }

        public int getTagType() {
            return tagType;
        }

        public void setCustomId(int customId) {
            this.customId = customId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagType(int tagType) {
            this.tagType = tagType;
        }
    }

    public static class SourceTagListBean implements Parcelable, Serializable {
        /**
         * id : 0
         * content : string
         */

        private int id;
        private String content;

        /**
         * This no-arg constructor is needed because declaring the Parcel constructor below removes
         * Java's implicit default one.
         */
        public SourceTagListBean() {
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written id first, then content. The Parcel constructor reads them back in
            // that same order, so changing one side alone would hand back mismatched values.
            dest.writeInt(this.id);
            dest.writeString(this.content);
        }

        protected SourceTagListBean(Parcel in) {
            this.id = in.readInt();
            this.content = in.readString();
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this public static CREATOR to rebuild beans from a Parcel.
         * createFromParcel delegates to the protected constructor, and newArray only allocates an
         * array of nulls.
         */
        public static final Creator<SourceTagListBean> CREATOR = new Creator<SourceTagListBean>() {
            @Override
            public SourceTagListBean createFromParcel(Parcel source) {
                return new SourceTagListBean(source);
            }

            @Override
            public SourceTagListBean[] newArray(int size) {
                return new SourceTagListBean[size];
            }
        };
    }
}
