package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;
import java.util.List;

/**
 * A driver's shift as a passenger sees it: the shift (route, price, seats left, remark), the
 * driver and car, the order behind it (id, departure time), its remark tags (comma-joined) and
 * its stops in order (point type 1 start, 2 end, 3 way point).
 */
public class SFShiftDetailData implements Serializable {

    private ShiftBean shift;
    private DriverInfo driverInfo;
    private OrderBean order;
    private String tagNames;
    private List<TransitListBean> transitList;

    public ShiftBean getShift() {
        return shift;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public OrderBean getOrder() {
        return order;
    }

    public String getTagNames() {
        return tagNames;
    }

    public List<TransitListBean> getTransitList() {
        return transitList;
    }

    public static class ShiftBean implements Serializable {
        private String shiftId;
        private String startName;
        private String endName;
        private String transitNames;
        private double pricePassenger;
        private int remainingCount;
        private String remark;

        public String getShiftId() {
            return shiftId;
        }

        public String getStartName() {
            return startName;
        }

        public String getEndName() {
            return endName;
        }

        public String getTransitNames() {
            return transitNames;
        }

        public double getPricePassenger() {
            return pricePassenger;
        }

        public int getRemainingCount() {
            return remainingCount;
        }

        public String getRemark() {
            return remark;
        }
    }

    public static class OrderBean implements Serializable {
        private long id;
        private String jieSongTime;

        public long getId() {
            return id;
        }

        public String getJieSongTime() {
            return jieSongTime;
        }
    }

    /**
     * One stop. price is the fare of the section that ends here; startToPointPrice is the sum from
     * the start, which the ticket screen works out and keeps on the stop.
     */
    public static class TransitListBean implements Serializable {
        private int pointId;
        private int pointType;
        private String name;
        private String pointStr;
        private double lat;
        private double lng;
        private double price;
        private String estimateArrivalTime;
        private double startToPointPrice;

        public int getPointId() {
            return pointId;
        }

        public int getPointType() {
            return pointType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPointStr() {
            return pointStr;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public double getPrice() {
            return price;
        }

        public String getEstimateArrivalTime() {
            return estimateArrivalTime;
        }

        public double getStartToPointPrice() {
            return startToPointPrice;
        }

        public void setStartToPointPrice(double startToPointPrice) {
            this.startToPointPrice = startToPointPrice;
        }
    }
}
