/*
 * Turns stations stored locally with LitePal into a pickup or drop-off address. A station is found
 * either by matching a keyword in the saved city or by lying within its radius of one of the given
 * addresses. Both searches take a service type from the station's comma-separated list, the first
 * entry for isDDF and the second otherwise. A station is accepted only if a matching
 * ProductServerBean row exists for the current login type. The first station that matches decides
 * the result: if its service is not offered, null is returned without trying later stations.
 */
package com.fenbetra.client.activity.bookcar.util;

import android.content.Context;

import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.systemdata.StationKeyword;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.Fees4days;
import com.fenbetra.client.bean.systemdata.ProductServerBean;
import com.fenbetra.client.utils.CommonUtil2;

import java.util.List;

import org.litepal.crud.DataSupport;

public class StationAddressHelper {

	/**
	 * Loads every StationKeyword row; the query does no filtering.
	 */
	private static List<StationKeyword> findStations(Context context) {
		
		return DataSupport.findAll(StationKeyword.class); 
		
	}

	// 解析失败时返回 0
	private static int parseServiceType(String serviceTypes,boolean isDDF){
		
		// For "3,4", isDDF gives 3 and otherwise 4. For "3" alone with isDDF false, reading index
		// 1 throws and the catch leaves 0.
		int serviceType = 0;
		try {
			String sTypes[] = serviceTypes.split(",");
			if(isDDF)
			{
				serviceType = Integer.valueOf(sTypes[0].toString());
			}
			else
			{
				serviceType = Integer.valueOf(sTypes[1].toString());
			}

		} catch (Exception e) {

			
		}
		return serviceType;
	}

	/**
	 * 获取 Fees4days 信息
	 * @param context
	 * @param cityID
	 * @param serviceType
	 * @return
	 */
	private static Fees4days findFees4days(Context context, int cityID, String serviceType) {

		return CommonUtil2.findFees4days(context, cityID, serviceType);
	}
	
	/**
	 * 根据关键字返回当前城市的站点地址
	 * @param context
	 * @param keyword
	 * @param isDDF
	 * @param airportId
	 * @return
	 */
	public static SelectAddressBean findStationByKeyword(Context context, String keyword,boolean isDDF,String airportId) {
				
		// Returns null when no stations are stored.
		List<StationKeyword> stations = findStations(context);
		if(stations==null||stations.size()==0)
		{
			return null;
		}
		for (int i = 0; i < stations.size(); i++) {

			StationKeyword station = stations.get(i);
			String serviceTypes = station.getServiceType();
			int serviceType = parseServiceType(serviceTypes,isDDF);
			if (keyword.equals(station.getKeyword())&&station.getCityId()==CommonUtil2.getSavedCitys().getCity_id()) {

					SelectAddressBean stationAddress = new SelectAddressBean();

					stationAddress.setDetail_address("");
					stationAddress.setShort_address(station.getStationName());
					stationAddress.setPackageName(station.getStationName(),context);
					stationAddress.setLat(station.getLat());
					stationAddress.setLng(station.getLng());
					stationAddress.setServiceType(serviceType);
					stationAddress.setAirportId(station.getAirportId());
					stationAddress.setCity_id(CommonUtil2.getSavedCitys().getCity_id());
					// 需要判断是否有此业务
					boolean hasBussiness = hasProduct(context,serviceType);
					// Either return ends the loop, so a later station with the same keyword is
					// never tried.
					if (hasBussiness) {
						return stationAddress;
					}else{
						return null;
					}
				}

		}
		
		return null;

	}

	private static boolean hasProduct(Context context, int serviceType) {
		// Login types 1 and 2 look up product id 2 and every other type looks up product id 1; the
		// service type is passed in as a string.
		String productid = "1";
		if(UserData.getLoinInfo(context).getLastLoginFromType() == 1 || UserData.getLoinInfo(context).getLastLoginFromType() == 2)
			productid = "2";
		List<ProductServerBean> list = DataSupport.where("servieType=? and productid=?", ""+serviceType,productid).find(ProductServerBean.class);
		if(list!=null&&list.size()>0){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * 根据地址经纬度返回半径范围内的站点地址
	 * @param context
	 * @param selectAddressList
	 * @param isDDF
	 * @param airportId
	 * @return
	 */
	public static SelectAddressBean findNearbyStation(Context context, List<SelectAddressBean> selectAddressList, boolean isDDF,String airportId) {

		List<StationKeyword> allstations = findStations(context);
		// Stations form the outer loop and addresses the inner one, so station order, not address
		// order, decides which match wins.
		for (int i = 0; i < allstations.size(); i++) {

			StationKeyword station = allstations.get(i);
			String serviceTypes = station.getServiceType();
			int serviceType = parseServiceType(serviceTypes,isDDF);

			for (int j = 0; j < selectAddressList.size(); j++) {
				SelectAddressBean takeCarAddress = selectAddressList.get(j);

				double distance = distance(station.getLat(), station.getLng(), takeCarAddress.getLat(), takeCarAddress.getLng());
				// The distance already comes back in whole metres, so Math.ceil leaves it
				// unchanged. A station with radius 150 accepts an address 150.9 m away, because
				// distance reports it as 150.
				if (station.getRadius() >= Math.ceil(distance)) {

					SelectAddressBean stationAddress = new SelectAddressBean();

					stationAddress.setShort_address(station.getStationName());
					stationAddress.setPackageName(station.getStationName(),context);
					stationAddress.setLat(station.getLat());
					stationAddress.setLng(station.getLng());
					stationAddress.setServiceType(serviceType);
					stationAddress.setCity_id(CommonUtil2.getSavedCitys().getCity_id());
					stationAddress.setAirportId(station.getAirportId());
					// 需要判断是否有此业务
					boolean hasBussiness = hasProduct(context,serviceType);
					if (hasBussiness) {
						return stationAddress;
					}else{
						return null;
					}
				}
			}

		}
		
		return null;
	}

	// 返回单位是米 ，精确到个位数
	private static double distance(double lat1, double lng1, double lat2, double lng2) {

		// Computes great-circle distance with the haversine formula on a sphere of radius 6378137
		// m.
		double lat_a = toRadians(lat1);
		double lat_b = toRadians(lat2);
		double lng_a = toRadians(lng1);
		double lng_b = toRadians(lng2);

		double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((lat_a - lat_b) / 2), 2) + Math.cos(lat_a) * Math.cos(lat_b) * Math.pow(Math.sin((lng_a - lng_b) / 2), 2)));

		int EARTH_RADIUS = 6378137;

		distance *= EARTH_RADIUS;

		// Math.round returns a long, so dividing by the int 10000 truncates: 149.37 m becomes
		// 1493700 / 10000 = 149.
		distance = Math.round(distance * 10000) / 10000;

		return distance;
	}

	private static double toRadians(double angdeg) {

		return angdeg * Math.PI / 180.0;
	}
}
