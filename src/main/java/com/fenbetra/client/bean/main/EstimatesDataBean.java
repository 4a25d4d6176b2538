/*
 * Empty class; EstimateData and EstimateBaoCheData shadow it with their own nested
 * EstimatesDataBean.
 */
package com.fenbetra.client.bean.main;

public class EstimatesDataBean {
}
