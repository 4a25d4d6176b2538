/*
 * Groups the string keys of stored preference values into nested classes by topic. The fields are
 * public and non-final, so any code can reassign a key at run time, and a value saved under the
 * old text is then no longer found. Nesting does not separate keys, so equal text in two groups
 * would name one entry if both are used in the same preferences file.
 */
package com.fenbetra.client.base.api;

/**
 *
 * 配置文件缓存的配置
 *
 */
public class PreferenceKeys {

    /**
     *
     * 极光推送
     *
     */
    public static class PushKeys {
        /**
         * Values are stored and looked up under this text. Changing the string, not the field
         * name, loses values already saved.
         */
        public static String registrationId="registration_id";
        public static String isSendServer="is_send_server";
    }

    public static class LoginKeys {
        public static String isLogin="login_islogin";
        public static String userId="login_userid";
        public static String loginData="login_logindata";
        public static String userData="login_userdata";
        public static String loginPhone="login_phone";
    }


    public static class ChatKeys{
        public static String isDriver = "sf_isdriver";
        public static String cityListJson = "sf_city_list_json";//城市列表的缓存
        public static String driverData = "sf_driver_data";
        public static String chatTokenData = "sf_chat_token_data";
        public static String chatToken = "sf_chat_token";

    }



    public static class MainKeys{

        public static String zengSongTitle="zengsong_title";
        public static String paramValueData = "sf_paramvalue_data";
        public static String advertData = "sf_advert_data";
        public static String accessToken="acess_token";
        public static String mainToken="main_token";
        public static String tabCurrentIndex="tab_current_lindex";
        public static String xxbTabCurrentIndex="xxb_tab_current_lindex";
        public static String  showMiniBus="show_minibus";//是否展示微巴
    }

    public static class CityKeys{

        public static String locationCityCode="city_location_city_code";
        public static String cityId ="city_city_id";

    }


    public static class GuideKeys{

        public static String showGuide="guide_showGuide";
        public static String advert="guide_advert";
        public static String isShow="guide_isShow";
    }


}
