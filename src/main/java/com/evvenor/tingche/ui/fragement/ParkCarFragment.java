/*
 * Shows a map with the user's position and helps find parking. A typed destination goes to an AMap
 * POI search, a tapped POI's coordinates are posted to a server for nearby car parks, and a tapped
 * car park has its outline and marker drawn on the map. Fixes from a one-shot AMapLocationClient
 * are kept in mAMapLocation and scope later POI searches to the fix's city. showParkArea stores
 * the lot's name and first outline point in mStrDest, mDestLant and mDestLongt, which the bottom
 * sheet's route options pass to an installed navigation app through a URI intent. The MapView is
 * created in onCreateView and gets onResume, onPause and onDestroy forwarded from the fragment's
 * own lifecycle.
 */
package com.evvenor.tingche.ui.fragement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.LocationListAdapter;
import com.evvenor.tingche.adapter.TingCheChangListAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.bean.TingCheChangInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.CommonUtils;
import com.evvenor.tingche.tools.DensityUtil;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.activity.SearchUserActivity;
import com.evvenor.tingche.ui.activity.home.TingCheChangDetailActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 停车
 */

public class ParkCarFragment extends BaseLazyLoadFragment implements PoiSearch.OnPoiSearchListener {
    /**
     * Keys under which newInstance puts its two strings in the arguments bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * fl_bottom_view is shown with POI results, and ll_tingche_chang with the car park list. A
     * successful car park reply hides the first and shows the second, and the clear icon hides
     * both.
     */
    private FrameLayout fl_bottom_view;
    private RelativeLayout rl_search_parent;
    private RecyclerView mLocationRecycleView;
    private RecyclerView recycler_park;
    private LinearLayout ll_tingche_chang;
    private ImageView iv_search_clear;
    private ImageView iv_search_icon;
    private EditText edit_search;
    private AppCompatTextView tv_intro_detail;
    private LocationListAdapter mLocationListAdapter;
    private TingCheChangListAdapter mTingCheChangListAdapter;
    private MapView map_view;
    /**
     * Name of the car park last drawn by showParkArea, which the route launchers pass as the
     * destination label. It is null until a lot with an outline has been drawn.
     */
    private String mStrDest;

    /**
     * Last successful fix, or null before one arrives; initSearch and gotoSearch read its city.
     */
    private AMapLocation mAMapLocation;
    /**
     * At most one outline and one marker are on the map, because showParkArea removes these before
     * drawing the next lot's.
     */
    private Polygon mPolygon;
    private Marker mCurrentMarker;
    /**
     * First outline point of the last drawn lot, as latitude and longitude, and 0.0 until one is
     * drawn. Every route launcher uses these as its target.
     */
    private double mDestLant;
    private double mDestLongt;


    /**
     * Zoom level of the map: when it opens, on a location fix and on a car park.
     */
    private static final int MAP_LEVEL = 18;
    /**
     * Replaced by each search; the PoiSearch built from it reports back to onPoiSearched.
     */
    private PoiSearch.Query query;

    private AMap aMap;
    /**
     * Static, so shared by every instance; initView overwrites both entries with their localized
     * text.
     */
    private static String[] CHANNELS = {"距离优先", "价格优先"};

    MagicIndicator magicIndicator;

    /**
     * Arrays.asList gives a list backed by CHANNELS, so the localized strings that initView writes
     * into the array show up here as well.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * showLocation creates a new client and a new option each time it runs.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    //停车场功能
    TingCheChangListAdapter.OnItemClickListener mTingCheListener = new TingCheChangListAdapter.OnItemClickListener() {
        // A plain tap draws the lot's outline and marker and centres the map on it, without
        // opening the route sheet.
        @Override
        public void onItemClick(TingCheChangInfo.ObjBean objBean) {
            showParkArea(objBean);
        }

        // Draws the lot first, which sets the destination fields the route options read when
        // tapped, and then opens the sheet.
        @Override
        public void onDaohang(TingCheChangInfo.ObjBean objBean) {
            showParkArea(objBean);
            showBottomView(objBean);
        }
    };
    //定位功能
    private LocationListAdapter.OnItemClickListener mOnItemClickListener = new LocationListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(PoiItem bean) {
            // The tapped POI's coordinates, not the user's position, are the centre of the car
            // park request.
            LatLonPoint ll = bean.getLatLonPoint();
            double latitude = ll.getLatitude();
            double longitude = ll.getLongitude();
            getParking(latitude, longitude);

        }
    };

    /**
     * Needs an attached activity and edit_search already bound by initView. HIDE_NOT_ALWAYS leaves
     * a keyboard that was opened with SHOW_FORCED on screen.
     */
    private void hideSoftKeyBoard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_search.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Null until setupLocationStyle runs; onResume treats null as meaning the my-location layer is
     * not yet set up.
     */
    MyLocationStyle myLocationStyle;

    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // The last good fix (error code 0) is kept so initSearch and gotoSearch can scope POI
            // searches to its city; a failed fix leaves the camera and the kept fix as they were.
            if (aMapLocation.getErrorCode() == 0) {
                mAMapLocation = aMapLocation;
                Log.d("", "mAMapLocationListener aMapLocation.getLatitude() = " + aMapLocation.getLatitude() + " aMapLocation.getLongitude() =" + aMapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), MAP_LEVEL));
            }
        }
    };


    public static ParkCarFragment newInstance(String param1, String param2) {
        ParkCarFragment fragment = new ParkCarFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the lists, search box and panels, wires their listeners and asks for one location fix.
     * Both RecyclerViews get their adapters here, so later results only need setList.
     */
    @Override
    protected void initView() {
        // These writes show through mDataList, which wraps this array.
        CHANNELS[0] = LanguageUtil.getFinalLanguage("距离优先");
        CHANNELS[1] = LanguageUtil.getFinalLanguage("价格优先");
        mLocationRecycleView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mLocationRecycleView.setLayoutManager(manager);
        mLocationListAdapter = new LocationListAdapter(mOnItemClickListener);
        mLocationRecycleView.setAdapter(mLocationListAdapter);
        recycler_park = findViewById(R.id.recycler_park);
        recycler_park.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTingCheChangListAdapter = new TingCheChangListAdapter(mTingCheListener);
        recycler_park.setAdapter(mTingCheChangListAdapter);


        rl_search_parent = findViewById(R.id.rl_search_parent);
        rl_search_parent.setOnClickListener(this);
        iv_search_clear = findViewById(R.id.iv_search_clear);
        iv_search_clear.setOnClickListener(this);
        iv_search_icon = findViewById(R.id.iv_search_icon);
        iv_search_icon.setOnClickListener(this);
        edit_search = findViewById(R.id.edit_search);
        edit_search.setHint(LanguageUtil.getFinalLanguage("搜索目的地"));

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows whenever the box holds any text, even spaces only, which
                // gotoSearch still rejects after trimming.
                if (s.length() > 0) {
                    iv_search_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_search_clear.setVisibility(View.GONE);
                }

            }
        });
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only these three IME actions count, with a KeyEvent (a hardware Enter) or without
                // one (the soft keyboard's action key). Anything else returns false, which leaves
                // the editor's default handling to run.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE) {

                    // The keyboard is hidden even for a rejected rapid second press. Returning
                    // true in that case still consumes the action, so a quick repeat does not
                    // start another search.
                    hideSoftKeyBoard();
                    if (CommonUtils.isFastDoubleClick()) {
                        return true;
                    }
                    gotoSearch();

                    return true;
                }
                return false;
            }
        });

        // Starts the one-shot fix here; its result arrives later through mAMapLocationListener.
        showLocation();
        // These three panels are bound after the fix is requested; the callbacks that touch them
        // (search results, car park replies, the clear icon) run only after initView returns.
        fl_bottom_view = findViewById(R.id.fl_bottom_view);
        tv_intro_detail = findViewById(R.id.tv_intro_detail);
        ll_tingche_chang = findViewById(R.id.ll_tingche_chang);

    }

    /**
     * Sets up the map on the view that the base class inflates. The MapView gets its onCreate with
     * the saved state before getMap, is zoomed to MAP_LEVEL, and gets the my-location layer only
     * if fine location is already granted.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        map_view = findViewById(R.id.map_view);
        map_view.onCreate(savedInstanceState);
        aMap = map_view.getMap();

        // Zoom only, without a target; the camera centre changes later, when a fix or a car park
        // arrives.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_LEVEL));
        int hasLocationPermission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Without the fine location permission, the my-location layer is not set up here. The code
        // 123 identifies this permission request. onResume sets the layer up once it is granted.
        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {//没有权限，申请权限。
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    123);
        } else {
            showMyLocaton();
        }

        initMagicIndicator();


        // Any language other than these two leaves the map's own default.
        if (LanguageUtil.isCn()) {
            // 设置地图为中文
            aMap.setMapLanguage(AMap.CHINESE);
        } else if (LanguageUtil.isEn()) {
            // 设置地图为英文
            aMap.setMapLanguage(AMap.ENGLISH);
        }
        return view;
    }


    /**
     * An exception from either step is printed and swallowed; if setupLocationStyle throws,
     * setupMapView does not run.
     */
    private void showMyLocaton() {
        try {
            setupLocationStyle();
            setupMapView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupMapView() {
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // This enables the my-location layer and its button. It runs only once permission is
        // granted: in onCreateView, or in onResume when it was granted later.
        aMap.setMyLocationEnabled(true);

        // The listener is empty; camera moves on a fix come from mAMapLocationListener instead.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // 定位回调监听
            }
        });
        aMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_LEVEL));

    }

    /**
     * Builds the style for the my-location dot. Stroke and fill are transparent, so no accuracy
     * circle is visible around it.
     */
    private void setupLocationStyle() {
        // 自定义系统定位小蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.strokeColor(android.graphics.Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(android.graphics.Color.TRANSPARENT);// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        myLocationStyle.showMyLocation(true);

    }

    /**
     * Builds a tab strip with one title per entry of mDataList and a fixed-width underline, with
     * no ViewPager behind it.
     */
    private void initMagicIndicator() {
        magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles over the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_title_blue));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no pager attached, a tap moves the selection itself: onPageSelected
                        // recolours the titles, and onPageScrolled with offset 0 places the
                        // underline fully under the tapped tab.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0f, 0);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(DensityUtil.dip2px(60));
                // MODE_EXACTLY draws the line at the width set just above, not at the title's
                // width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setYOffset(DensityUtil.dip2px(1.5f));
                linePagerIndicator.setColors(getResources().getColor(R.color.main_title_blue));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * The city argument is only a fallback, because a kept fix replaces it with the fix's city.
     * When called from gotoSearch both are the same, so the search area is the fix's city, or an
     * empty string before any fix.
     */
    private void initSearch(String keyword, String city) {
        if (mAMapLocation != null) {
            city = mAMapLocation.getCity();
        }
        query = new PoiSearch.Query(keyword, "", city);
        //keyWord表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一
        //POI搜索类型共分为以下20种：汽车服务|汽车销售|
        //汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|
        //住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|
        //金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施
        //cityCode表示POI搜索区域，（这里可以时中文、中文全拼、citycode、adcode，
        query.setPageSize(300);// 设置每页最多返回多少条poiitem
        // Only this first page, of at most 300 items, is requested.
        query.setPageNum(0);//设置查询页码
        //构造 PoiSearch 对象
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        // The fragment itself is the listener, so results come back through onPoiSearched.
        poiSearch.setOnPoiSearchListener(this);
        //调用 PoiSearch 的 searchPOIAsyn() 方法发送请求
        poiSearch.searchPOIAsyn();
    }

    /**
     * 开始定位
     */
    private void showLocation() {
        // Starts one high-accuracy fix with address data, which the getCity calls in the search
        // path rely on. Each call builds a new client. An error during setup is printed, and then
        // no fix is asked for.
        try {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(mAMapLocationListener);
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setNeedAddress(true);
            // Once-only: the client stops after its first result, good or bad, so each call gives
            // at most one camera move.
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //进行搜索
    private void gotoSearch() {
        // Trimmed, so spaces alone count as empty. For example, "  mall " searches for "mall",
        // while "   " shows the prompt toast and stops.
        String key = edit_search.getText().toString().trim();
        if (key.length() == 0) {
            ZJToastUtil.showShort("请输入目的地");
            return;
        }
        initSearch(key, mAMapLocation != null ? mAMapLocation.getCity() : "");


    }

    /**
     * Handles the three views that initView registered with this fragment as their click listener.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            // Clearing the text also hides the clear icon through the text watcher. Both result
            // panels are hidden and the POI list is emptied, while the car park list keeps its
            // items behind its hidden panel.
            case R.id.iv_search_clear:
                //清空搜索内容
                edit_search.setText("");
                fl_bottom_view.setVisibility(View.GONE);
                mLocationListAdapter.setList(null);
                ll_tingche_chang.setVisibility(View.GONE);
                break;
            case R.id.rl_search_parent:
                // Opens a separate screen with startActivity, so no result comes back here.
                startActivity(new Intent(getActivity(), SearchUserActivity.class));

                break;
            // Unlike the keyboard action, the icon does not go through the fast double click
            // check.
            case R.id.iv_search_icon:
                hideSoftKeyBoard();
                gotoSearch();
                break;
        }
    }

    /**
     * Posts the coordinates as JSON and fills the car park list when the reply has success true. A
     * reply with success false shows its message as a toast. An unparsable reply or a transport
     * error leaves the screen unchanged.
     */
    private void getParking(double latitude, double longitude) {
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("latitude", latitude);
        paramsMap.put("longitude", longitude);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/parkinglotCustom/nearByParkingLot", paramsMap, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    TingCheChangInfo tingCheChangInfo = GsonUtil.GsonToBean(result, TingCheChangInfo.class);
                    if (tingCheChangInfo != null) {
                        boolean success = tingCheChangInfo.isSuccess();
                        String msg = tingCheChangInfo.getMsg();
                        if (success) {
                            mTingCheChangListAdapter.setList(tingCheChangInfo.getObj());
                            ll_tingche_chang.setVisibility(View.VISIBLE);
                            fl_bottom_view.setVisibility(View.GONE);
                            // The caption quotes whatever is in the search box now, which may
                            // differ from the text that found the tapped place if it was edited
                            // since.
                            tv_intro_detail.setText("“" + edit_search.getText() + "”" + LanguageUtil.getFinalLanguage("附近停车位"));

                        } else {

                            ZJToastUtil.showShort(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String result) {

            }

            @Override
            public void onError(Call call, IOException e) {

            }
        });

    }

    /**
     * A non-null list, even an empty one, shows the panel with those items. A null list hides the
     * panel and the list, and the adapter keeps its old items.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        ArrayList<PoiItem> poiItems = poiResult.getPois();
        if (poiItems != null) {
            fl_bottom_view.setVisibility(View.VISIBLE);
            mLocationRecycleView.setVisibility(View.VISIBLE);
            mLocationListAdapter.setList(poiItems);

        } else {
            fl_bottom_view.setVisibility(View.GONE);
            mLocationRecycleView.setVisibility(View.GONE);
        }

    }

    /**
     * Only searchPOIAsyn is used here, so no single-item result arrives.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Forwards onResume to the MapView so it redraws. The null check on myLocationStyle makes this
     * late setup run at most once, and only after the permission exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        map_view.onResume();
        // Granted since onCreateView asked: the user answers MainActivity's dialog, which asks for it
        // too (the request 123, made while that one is open, is answered at once with nothing). The
        // layer is set up and a fix asked for, as onCreateView and initView do.
        if (myLocationStyle == null && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // showLocation asks for a fresh fix so the camera can move to the user now that
            // location may be read.
            showMyLocaton();
            showLocation();
        }
    }

    /**
     * Forwards the pause to the MapView so it stops drawing while the fragment is not shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        map_view.onPause();
    }

    /**
     * onDestroy releases the MapView, so the map must not be used after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        map_view.onDestroy();
    }


    /**
     * Layout id the base class inflates; it must contain every view id looked up in this class.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_park_car;
    }

    /**
     * Builds a new bottom sheet on each call, with three route choices, a detail link and cancel,
     * all sharing one listener.
     */
    private void showBottomView(TingCheChangInfo.ObjBean objBean) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_choose_map_type, null, false);
        AppCompatTextView tv_gaode = view.findViewById(R.id.tv_gaode);
        AppCompatTextView tv_guge = view.findViewById(R.id.tv_guge);
        AppCompatTextView tv_tengxun = view.findViewById(R.id.tv_tengxun);
        AppCompatTextView tv_cancel = view.findViewById(R.id.tv_cancel);
        AppCompatTextView tv_see_detail = view.findViewById(R.id.tv_see_detail);
        tv_gaode.setText(LanguageUtil.getFinalLanguage("高德地图"));
        tv_guge.setText(LanguageUtil.getFinalLanguage("谷歌地图"));
        tv_tengxun.setText(LanguageUtil.getFinalLanguage("腾讯地图"));
        // A lot without an outline has no place to route to (showParkArea kept the previous
        // destination), so only its detail is offered.
        if (objBean.getLatAndLong() == null || objBean.getLatAndLong().size() == 0) {
            tv_gaode.setVisibility(View.GONE);
            tv_guge.setVisibility(View.GONE);
            tv_tengxun.setVisibility(View.GONE);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button dismisses the sheet first; cancel has no case of its own and only
                // dismisses, through default.
                mBottomSheetDialog.dismiss();
                switch (v.getId()) {
                    case R.id.tv_gaode:
                        openGaoDeMap();
                        break;
                    case R.id.tv_guge:
                        startNaviGoogle();
                        break;
                    case R.id.tv_tengxun:
                        openTencent();
                        break;
                    case R.id.tv_see_detail:
                        Intent intent = new Intent(getActivity(), TingCheChangDetailActivity.class);
                        // The whole lot object goes to the detail screen under the key "detail".
                        intent.putExtra("detail", objBean);
                        startActivity(intent);
                        break;
                    default:
                        break;


                }

            }
        };
        tv_gaode.setOnClickListener(listener);
        tv_guge.setOnClickListener(listener);
        tv_tengxun.setOnClickListener(listener);
        tv_see_detail.setOnClickListener(listener);

        tv_cancel.setOnClickListener(listener);

        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();

    }

    /**
     * Draws a lot from its outline, a list of "longitude,latitude" strings. It replaces the
     * previous lot's polygon and marker and moves the camera to the first point at MAP_LEVEL.
     */
    private void showParkArea(TingCheChangInfo.ObjBean objBean) {
        List<String> latAndLong = objBean.getLatAndLong();
        // A null or empty outline list changes nothing. The old polygon, marker and destination
        // fields all stay as they were, and showBottomView offers no route for such a lot.
        if (latAndLong != null && latAndLong.size() != 0) {
            if (mPolygon != null) {
                mPolygon.remove();
            }
            if (mCurrentMarker != null) {
                mCurrentMarker.remove();
            }
            mStrDest = objBean.getName();

            PolygonOptions polygonOptions = new PolygonOptions();
            LatLng start = null;
            // For example, "116.40,39.90" splits into split[0] 116.40, the longitude, and split[1]
            // 39.90, the latitude, giving LatLng(39.90, 116.40). An entry with one part or with
            // three comma-separated parts is skipped.
            for (int i = 0; i < latAndLong.size(); i++) {
                String[] split = latAndLong.get(i).split(",");
                if (split == null || split.length != 2) {
                    continue;
                }
                double destLant = Double.valueOf(split[1]);//纬度
                double destLongt = Double.valueOf(split[0]);//经度

                LatLng latLng = new LatLng(destLant, destLongt);
                // Only index 0 supplies the marker position and the route destination; the other
                // points only shape the polygon.
                if (i == 0) {
                    start = latLng;
                    mDestLant = Double.valueOf(split[1]);//纬度
                    mDestLongt = Double.valueOf(split[0]);//经度
                }
                polygonOptions.add(latLng);
            }
            // Stroke and fill use the same colour, fully opaque as parsed from a six-digit value,
            // so the fill covers the map beneath the outline.
            polygonOptions.strokeWidth(0.5f).strokeColor(Color.parseColor("#5B8BFE")).fillColor(Color.parseColor("#5B8BFE"));
            mPolygon = aMap.addPolygon(polygonOptions);

            MarkerOptions markerOption = new MarkerOptions().position(start);
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.park_small_icon)));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, MAP_LEVEL));
            mCurrentMarker = aMap.addMarker(markerOption);
            // Each call replaces the map's single marker click listener, so any marker tap opens
            // the sheet for the lot drawn last. Returning false lets the map's default marker
            // handling run as well.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    showBottomView(objBean);
                    return false;
                }
            });

        }


    }

    /**
     * Launches a route to the stored destination in the app with package com.autonavi.minimap, or
     * shows a toast if that app is not installed.
     */
    private void openGaoDeMap() {
//开启高德地图
        boolean hasMap = checkMapAppsIsExist(getActivity(), "com.autonavi.minimap");
        if (hasMap) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // The destination values come straight from the fields showParkArea set. Before any
            // lot is drawn they are 0.0, and the null name becomes the text "null" through string
            // concatenation.
            Uri uri = Uri.parse("androidamap://route?sourceApplication=2131623963&sname=" + "我的位置" + "&dlat=" + mDestLant+ "&dlon=" + mDestLongt + "&dname=" + mStrDest + "&dev=0&m=0&t=2");
            intent.setData(uri);
            startActivity(intent);
        } else {
            ZJToastUtil.showShort("高德地图未安装");
        }
    }


    /**
     * Same pattern for the app with package com.baidu.BaiduMap, with the destination sent as
     * "latlng:lat,lng" plus the stored name.
     */
    private void openBaiduMap() {
//开启百度地图
        boolean hasMap = checkMapAppsIsExist(getActivity(), "com.baidu.BaiduMap");
        if (hasMap) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=latlng:" + mDestLant + "," + mDestLongt + "|name:" + mStrDest + "&mode=driving&sy=3&index=0&target=1"));
            startActivity(intent);
        } else {
            ZJToastUtil.showShort("百度地图未安装");
        }
    }


    /**
     * For example, mDestLant 39.9 and mDestLongt 116.4 give the URI
     * google.navigation:q=39.9,116.4, which is opened only in the package
     * com.google.android.apps.maps.
     */
    public void startNaviGoogle() {
        if (checkMapAppsIsExist(getContext(), "com.google.android.apps.maps")) {
            Uri uri = Uri.parse("google.navigation:q=" + mDestLant + "," + mDestLongt + "");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } else {
            ZJToastUtil.showShort("您尚未安装谷歌地图或地图版本过低");
        }

    }

    /**
     * Routes to the stored name and coordinates in the app with package com.tencent.map, or shows
     * a toast if that app is not installed.
     */
    private void openTencent() {
//开启腾讯地图
        boolean hasMap = checkMapAppsIsExist(getActivity(), "com.tencent.map");
        if (hasMap) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=0,0&to=" + mStrDest + "&tocoord=" + mDestLant + "," + mDestLongt + "&policy=1&referer=myapp"));
            startActivity(intent);
        } else {
            ZJToastUtil.showShort("腾讯地图未安装");
        }
    }


    // 判断相对应的App是否安装
    public boolean checkMapAppsIsExist(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed. That
        // exception, or any other, is printed and counted as not installed.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
