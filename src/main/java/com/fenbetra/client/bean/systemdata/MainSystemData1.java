/*
 * Holds one bundle of app configuration: lists of cities, hot spots, station keywords, airports,
 * cancel reasons, evaluation levels and product server schemes, plus a service phone number, a
 * status code, a version string and the awaitSijiJiedanTime string. Extending LitePal's
 * DataSupport lets it be saved as a database row, and Serializable lets it be written with Java
 * serialization. Each getter returns the stored reference itself. The UnionPay flag is exposed
 * only indirectly, through a PayParamsConfig built on demand.
 */
package com.fenbetra.client.bean.systemdata;

import com.fenbetra.client.bean.data.CopyOfEvaluateDatas;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MainSystemData1  extends DataSupport implements Serializable {

    /**
     * Fixed so that objects serialized before a change to this class still deserialize; changing
     * the value makes those older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8755213839384254559L;

    /*****重要配置信息**********/
    private List<Citys> citys ;
    private List<CityHots> cityHotSpots;
    private List<StationKeyword> stationKeyword;
    private List<Airports> airports;
    private String servicePhoneNumber;//客服电话
    private List<CancelReasons> cancelReasons;
    private int status;
    private String version;
    private String awaitSijiJiedanTime;
    /**
     * Has no getter or setter of its own; it starts at 0 and is read only through
     * getPayParamsConfig.
     */
    private int isOpenUnionpay;//是否开启银联支付
    private List<CopyOfEvaluateDatas> evaluateDatas;//用户评价档位

    private List<ProductServerBean> productServerScheme;


    public List<Airports> getAirports() {
        return airports;
    }

    public String getAwaitSijiJiedanTime() {
        return awaitSijiJiedanTime;
    }

    public List<CancelReasons> getCancelReasons() {
        return cancelReasons;
    }

    public List<CityHots> getCityHotSpots() {
        return cityHotSpots;
    }

    public List<Citys> getCitys() {
        return citys;
    }

    public List<CopyOfEvaluateDatas> getEvaluateDatas() {
        return evaluateDatas;
    }


    /**
     * Builds a fresh PayParamsConfig on every call, so edits to the result never reach this
     * object. If the flag was never set, the result carries 0, which replaces PayParamsConfig's
     * own default of -1.
     */
    public PayParamsConfig getPayParamsConfig() {
        PayParamsConfig config = new PayParamsConfig();
        config.setIsOpenUnionpay(isOpenUnionpay);
        return config;
    }

    public List<ProductServerBean> getProductServerScheme() {
        return productServerScheme;
    }

    public String getServicePhoneNumber() {
        return servicePhoneNumber;
    }

    public List<StationKeyword> getStationKeyword() {
        return stationKeyword;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public void setAirports(List<Airports> airports) {
        this.airports = airports;
    }

    public void setAwaitSijiJiedanTime(String awaitSijiJiedanTime) {
        this.awaitSijiJiedanTime = awaitSijiJiedanTime;
    }

    public void setCancelReasons(List<CancelReasons> cancelReasons) {
        this.cancelReasons = cancelReasons;
    }

    public void setCityHotSpots(List<CityHots> cityHotSpots) {
        this.cityHotSpots = cityHotSpots;
    }

    public void setCitys(List<Citys> citys) {
        this.citys = citys;
    }

    public void setEvaluateDatas(List<CopyOfEvaluateDatas> evaluateDatas) {
        this.evaluateDatas = evaluateDatas;
    }


    public void setProductServerScheme(List<ProductServerBean> productServerScheme) {
        this.productServerScheme = productServerScheme;
    }

    public void setServicePhoneNumber(String servicePhoneNumber) {
        this.servicePhoneNumber = servicePhoneNumber;
    }

    public void setStationKeyword(List<StationKeyword> stationKeyword) {
        this.stationKeyword = stationKeyword;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
