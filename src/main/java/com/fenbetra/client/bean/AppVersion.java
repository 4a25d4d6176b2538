/*
 * Wraps two lists of version records, AppVersionData and AppVersionShowData, with getters and
 * setters. The getters hand back the same list object that was set, not a copy, so changes made to
 * it show through this object. A list that was never set is null.
 */
package com.fenbetra.client.bean;

import com.fenbetra.client.bean.data.AppVersionData;
import com.fenbetra.client.bean.data.AppVersionShowData;

import java.util.List;

public class AppVersion {
    /**
     * 版本类
     */
    private List<AppVersionData> listVersion;
    private List<AppVersionShowData> listShowVersion;

    public List<AppVersionShowData> getListShowVersion() {
        return listShowVersion;
    }

    public List<AppVersionData> getListVersion() {
        return listVersion;
    }

    public void setListShowVersion(List<AppVersionShowData> listShowVersion) {
        this.listShowVersion = listShowVersion;
    }

    public void setListVersion(List<AppVersionData> listVersion) {
        this.listVersion = listVersion;
    }
}
