package com.fenbetra.client.bean;

import com.fenbetra.client.bean.data.ThemeCarDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * A theme car line of the theme-car reply (ThemeCarInfoBean): its name, when it runs (startTime
 * to endTime, shown as showTime), its car types, its fixed pick-up and drop-off places (def_start,
 * def_end, when is_def_start / is_def_end is 1) and the addresses of its page and its rules.
 */
public class ThemeCarBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String startTime;
    private String endTime;
    private String showTime;
    private String pageinfo;
    private String url;
    private int is_def_start;
    private int is_def_end;
    private List<ThemeCarAddrBean> def_start;
    private List<ThemeCarAddrBean> def_end;
    private List<ThemeCarDataBean> carinfo;

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getPageinfo() {
        return pageinfo;
    }

    public String getUrl() {
        return url;
    }

    public int getIs_def_start() {
        return is_def_start;
    }

    public int getIs_def_end() {
        return is_def_end;
    }

    public List<ThemeCarAddrBean> getDef_start() {
        return def_start;
    }

    public List<ThemeCarAddrBean> getDef_end() {
        return def_end;
    }

    public List<ThemeCarDataBean> getCarinfo() {
        return carinfo;
    }
}
