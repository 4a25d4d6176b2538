/*
 * Lets a driver set a fare for each leg of a trip and hands the priced stops back to the caller.
 * The stops arrive in the launching intent. buildPriceItems adds one input row per pair of
 * neighbouring stops and starts a driving-route search for each row. Each search result puts a
 * suggested fare into that row's hint and counts toward hiding the loading indicator. On submit,
 * collectSectionPrices checks every row and writes each fare onto the stop object tagged to the
 * row. onClick then either returns that list with the tags and description, or, when linkage is
 * set, passes it to TravelRemarkActivity and relays that screen's result.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.TagsData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.base.list.TrackedSimpleActivity;

import java.util.ArrayList;

public class TravelSectionPriceActivity extends TrackedSimpleActivity
{
   
    @BindView(R.id.ll_set_section_price)
    LinearLayout llSetSectionPrice;
    
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    
    /**
     * Stops in travel order, filled from the intent in initView. Row i covers stops i to i+1, so n
     * stops give n-1 rows.
     */
    private ArrayList<SFLocationData> stops = new ArrayList<SFLocationData>();
    /**
     * When true, submitting goes on to TravelRemarkActivity instead of returning at once.
     */
    boolean linkage = false;
    /**
     * Passed through unchanged into the result intent, together with tags.
     */
    private String description = "";
    private ArrayList<TagsData.SourceTagListBean> tags = new ArrayList<TagsData.SourceTagListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_travel_section_price);
        ButterKnife.bind(this);
        setBackTitle("票价");
        initView();
    }

    private void initView() {
    	// These extras must be read before buildPriceItems, which indexes stops. The result intent
    	// reuses the same keys.
    	stops = getIntent().getParcelableArrayListExtra("sfLocationDatas");
    	linkage = getIntent().getBooleanExtra("linkage",false);
    	tags = getIntent().getParcelableArrayListExtra("tagsDatas");
    	description = getIntent().getStringExtra("des");
    	buildPriceItems();
    }

    private void buildPriceItems() {
     // Shown before the route searches start. The driving-result callback in fetchSuggestedPrice
     // dismisses it once every leg's result has come back.
     showLoading("正在加载...");
     
    	// The bound size()-1 gives one row per leg: with stops A, B, C the rows are A→B and B→C.
    	for(int i=0; i<stops.size()-1; i++) {
    		
    		// 动态addView
    		View view = View.inflate(this, R.layout.sf_activity_travel_section_price_item, null);
    		// The row is tagged with the section's destination stop. collectSectionPrices reads it
    		// back and writes the fare onto that same object.
    		view.setTag(R.id.view_tag, stops.get(i+1));
    		TextView origin = (TextView) view.findViewById(R.id.tv_section_origin);
    		TextView destination = (TextView) view.findViewById(R.id.tv_section_destination);
    		final EditText price = (EditText) view.findViewById(R.id.et_section_price);
    		origin.setText(stops.get(i).getName());
    		destination.setText(stops.get(i+1).getName());
    		price.setHint("请输入票价");
    		fetchSuggestedPrice(price,stops.get(i).getLatLng(),stops.get(i+1).getLatLng());
    		// A fare already stored on the destination stop pre-fills the field. Zero or a
    		// negative fare leaves the field empty, so only the hint shows.
    		if(stops.get(i+1).getPrice()>0) {
    			price.setText(stops.get(i+1).getPrice()+"");
    		}
    		
    		// Each watcher is tied to its own row's EditText through the final local price. The
    		// setText calls inside it fire the watcher again on the new text.
    		price.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {
					String stemp = s.toString();
					// 第一个不能是.选项
					int posDot = stemp.indexOf(".");
					// A leading dot becomes "0.", so ".5" can't stay as typed.
					if(posDot==0) {
						price.setText("0.");
						price.setSelection(price.getText().length());// 将光标设置到可用数据区域末尾
					}
					// 不能以00开头
					if(stemp.indexOf("00")==0) {
						price.setText("0");
						price.setSelection(price.getText().length());// 将光标设置到可用数据区域末尾
					}
					// 钱数最多不能超过4位
					try {
						// Integer.parseInt throws on empty text or text with a dot, and the catch
						// ignores that, so this cap applies to whole-number text: "12345" becomes
						// "9999".
						if(Integer.parseInt(stemp)>9999) {
							price.setText("9999");
							price.setSelection(price.getText().length());// 将光标设置到可用数据区域末尾
						}
					} catch(Exception e) {
						
					}
					
					
					// 小数点后面只有两位
					if(posDot<0) return;
					// Digits after the second decimal place are removed one at a time: "1.234" has
					// posDot 1 and 3 decimals, so index 4 is deleted, giving "1.23".
					if(stemp.length()-posDot-1>2) {
						s.delete(posDot+3, posDot+4);
					}
					
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
					
				}
    			
    		});
    		
    		// Rows are added in stop order, so child order in the layout matches leg order when
    		// collectSectionPrices walks it.
    		llSetSectionPrice.addView(view);
    		
    	}
	}

    /**
     * Returns the legs' destination stops with fares set, in row order. It returns null after a
     * toast when any field is empty or below 0.01. Fares are written onto the tagged objects,
     * which are the same objects held in stops, so stops changes as well.
     */
    public ArrayList<SFLocationData> collectSectionPrices()
    {
    	ArrayList<SFLocationData> pricedStops = new ArrayList<SFLocationData>();
        for(int i=0;i<llSetSectionPrice.getChildCount();i++) {
        	View childView = llSetSectionPrice.getChildAt(i);
        	EditText price = (EditText) childView.findViewById(R.id.et_section_price);
        	SFLocationData tmpLocation = (SFLocationData) childView.getTag(R.id.view_tag);
        	// A row lacking the tag or the price field is skipped, so it doesn't fail the whole
        	// list.
        	if(tmpLocation==null||price==null) continue;
        	
        	if(price.getText().length()==0) {
        		showToast("请输入票价");
        		return null;
        	} else {
        		// "0." parses to 0.0 and is rejected here, as is "0.00".
        		if(Double.parseDouble(price.getText().toString())<0.01) {
        		showToast("票价必须大于0元");
        		return null;
        		} else {
        			tmpLocation.setPrice(Double.parseDouble(price.getText().toString()));
        			pricedStops.add(tmpLocation);
        		}
        	}
        }        
        return pricedStops;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// 6202 is the request code onClick uses for TravelRemarkActivity. When that screen returns
    	// OK, its data becomes this screen's result.
    	if(resultCode==RESULT_OK&&requestCode==6202) {
    		setResult(RESULT_OK, data);
        	finish();
    	}
    }
    @OnClick(R.id.tv_submit)
    @Override
    public void onClick(View view)
    {
    	   Intent intent = new Intent();
    	   ArrayList<SFLocationData> locationDatas = new ArrayList<SFLocationData>();
           // The first stop ends no leg, so it goes in unpriced ahead of the priced stops, giving
           // the full stop list again.
           locationDatas.add(stops.get(0));
           // A null result means a toast has already named the failed rule, so nothing is returned
           // yet.
           if(collectSectionPrices()==null) {
        	   return;
           }
           locationDatas.addAll(collectSectionPrices());
           if(locationDatas.size()>0) {
        	   intent.putParcelableArrayListExtra("sfLocationDatas", locationDatas);
        	   intent.putParcelableArrayListExtra("tagsDatas",  tags);
        	   intent.putExtra("des", description);
        	   // With linkage set, the result is sent only after TravelRemarkActivity returns OK
        	   // (see onActivityResult).
        	   if(linkage) {
        		   intent.setClass(getActivity(), TravelRemarkActivity.class);
        		   startActivityForResult(intent,6202);
        		   return;
        	   }
        	   setResult(RESULT_OK, intent);
        	   finish();
           }
    	
    }
    
    // 已返回的路线数 + 1，与站点数相等时全部完成
    private int routesResolved = 1;
    /**
     * Starts one asynchronous driving-route search from origin to destination. Its listener writes
     * a suggested fare into price's hint.
     */
    private void fetchSuggestedPrice(final EditText price,LatLng origin,LatLng destination){
        
        RoutePlanSearch search = RoutePlanSearch.newInstance();
        
        OnGetRoutePlanResultListener mRoutePlanResultListener = new OnGetRoutePlanResultListener(){
            
            @Override
            public void onGetTransitRouteResult(TransitRouteResult arg0){
            }
            
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult arg0){
                try{
                    // The suggested fare is the first route's distance divided by 1000 and rounded
                    // up: a distance of 12300 gives 12.3, so 13. An empty or missing result throws
                    // here, and the hint stays as it was.
                    int priceSuggested = (int)Math.ceil(Double.parseDouble(arg0.getRouteLines().get(0).getDistance()+"") / 1000d);
                    price.setHint("建议票价" + priceSuggested + "元");
                    search.destroy();
                } catch (Exception e){
                    
                }
                // The count advances even when the result failed, so loading still ends. It starts
                // at 1, n stops give n-1 searches, and after the last one the count reaches n.
                routesResolved++;
                if(routesResolved==stops.size()) {
                	dismissLoading();
                }
            }
            
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult arg0){
            }
            
            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult arg0){
            }
            
            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult arg0){
            }
            
            @Override
            public void onGetBikingRouteResult(BikingRouteResult arg0){
            }
        };
        search.setOnGetRoutePlanResultListener(mRoutePlanResultListener);
        
        // The listener is registered first. With fewer than two stops no search is sent, so the
        // callback never runs.
        if (stops == null || stops.size() < 2) return;
        PlanNode originNode = PlanNode.withLocation(origin);
        PlanNode destinationNode = PlanNode.withLocation(destination);
        search.drivingSearch(new DrivingRoutePlanOption().from(originNode).to(destinationNode));
    }

}
