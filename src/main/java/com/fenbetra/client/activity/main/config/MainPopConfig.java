/*
 * Holds the constants the main screen uses for its pop-up choices, action name strings, and the
 * numeric codes and display names of ride types. The two id arrays have four entries each in
 * matching order, so position i of one goes with position i of the other.
 */
package com.fenbetra.client.activity.main.config;

import com.fenbetra.client.R;

public class MainPopConfig {
    public static int[] POP_TITLE_IDS = new int[]{
            R.id.tv_star,R.id.tv_jsj,R.id.tv_jsz, R.id.tv_company
    };

    public static int[] POP_ICON_IDS = new int[]{
            R.drawable.main_pop_star, R.drawable.map_pop_plane, R.drawable.map_pop_station, R.drawable.main_pop_company
    };

    /**
     * Returns four titles when isBusiness is true and three otherwise, with the first three the
     * same in both cases. The fourth title id and icon therefore have a matching title only in the
     * business case. Example: false gives NAME_1, NAME_7, NAME_8.
     */
    public static String[] getPopTitles(boolean isBusiness) {
        return isBusiness ? new String[]{
                CarTypeNames.NAME_1, CarTypeNames.NAME_7, CarTypeNames.NAME_8, CarTypeNames.NAME_5
        } : new String[]{
                CarTypeNames.NAME_1, CarTypeNames.NAME_7, CarTypeNames.NAME_8
        };
    }

    public static class ActionNames {
        public static final String REFRESH_USER = "action_main_refresh_user";
        public static final String SHOW_ORDERING = "action_main_show_ordering";
        public static final String HIDE_ORDERING = "action_main_hide_ordering";
        public static final String OUT_LOGIN = "action_main_out_login";
        public static final String CHANGE_CITY = "main_change_city";
        public final static String REFRESH_UNPAY_TICKETS = "action_sf_index_refresh_unpay_tickets";
    }

    /**
     * The codes are not consecutive: they run 1 to 6, then 13 to 15.
     */
    public static class CarTypeCodes {
        public final static int CODE_1 = 1;

        public final static int CODE_2 = 2;

        public final static int CODE_3 = 3;

        public final static int CODE_4 = 4;

        public final static int CODE_5 = 5;

        public final static int CODE_6 = 6;

        public final static int CODE_13 = 13;

        public final static int CODE_14 = 14;

        public final static int CODE_15 = 15;
    }

    public static class CarTypeNames {
        //星星车
        public final static String NAME_1 = "星星车";

        //星优选
        public final static String NAME_2 = "星优选";

        //顺风车
        public final static String NAME_3 = "顺风车";

        public final static String NAME_4 = "包车";

        //企业用车
        public final static String NAME_5 = "企业用车";

        //广深线
        public final static String NAME_6 = "广深线";

        //机场接送
        public final static String NAME_7 = "接送机";

        public final static String NAME_8 = "接送站";

        //深一线
        public final static String NAME_9 = "深一线";
    }
}
