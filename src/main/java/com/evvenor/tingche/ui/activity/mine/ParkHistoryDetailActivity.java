/*
 * Displays one parking record passed in by the caller: license plate, parking status, place, fee,
 * space number and up to three vehicle photos. onCreate binds the views, then reads a serialized
 * record from the intent extra stored under DETAIL_INFO. If that extra is present, it fills each
 * text view and hands the non-empty image URLs to a three-column grid. Without the extra, the text
 * views keep their layout contents and the grid gets no adapter.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.ParkCarPicAdapter;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.ParkHistory;
import com.evvenor.tingche.tools.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class ParkHistoryDetailActivity extends DSBaseActivity {

    /**
     * Intent extra key; the caller must put a Serializable ParkHistory.ObjBean.RecordsBean under
     * it.
     */
    public static final String DETAIL_INFO = "detail_info";
    private RecyclerView recycler_view;
    private Button btn_login_commit;
    private TextView tv_car_num, tv_car_state, tv_park_place, tv_car_pay, tv_park_place_num;
    private ParkHistory.ObjBean.RecordsBean mParkHistoryInfo;
    private ParkCarPicAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_park_history_detail);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("停车记录详情"));
        tv_car_num = findViewById(R.id.tv_car_num);
        tv_car_state = findViewById(R.id.tv_car_state);
        tv_park_place = findViewById(R.id.tv_park_place);
        tv_car_pay = findViewById(R.id.tv_car_pay);
        tv_park_place_num = findViewById(R.id.tv_park_place_num);
        recycler_view = findViewById(R.id.recycler_view);
        // Three columns, so up to three photos fit in one row.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        btn_login_commit = findViewById(R.id.btn_login_commit);
        btn_login_commit.setText(LanguageUtil.getFinalLanguage("反向寻车"));

        Intent intent = getIntent();
        if (intent.hasExtra(DETAIL_INFO)) {
            mParkHistoryInfo = (ParkHistory.ObjBean.RecordsBean) intent.getSerializableExtra(DETAIL_INFO);
            tv_car_num.setText(mParkHistoryInfo.getLicense());//车牌号
            tv_car_state.setText(mParkHistoryInfo.getParkingstatus());//停车状态
            // The label and value are joined into HTML so that Html.fromHtml renders only the
            // value in color #5B8BFE, while the label keeps the view's default color.
            String info_park_place = String.format(LanguageUtil.getFinalLanguage("停车地点") + "：" + "<font color=\"#5B8BFE\">" + mParkHistoryInfo.getParkingname() + "</font>");
            tv_park_place.setText(Html.fromHtml(info_park_place));//停车地点
            // The amount shown is the currency flag followed by a fixed "0"; no fee field of the
            // record is read.
            String info_pay = String.format(LanguageUtil.getFinalLanguage("停车费") + "：" + "<font color=\"#5B8BFE\">" + MyApplication.getMoneyFlag() +"0"+
                    "</font>");
            tv_car_pay.setText(Html.fromHtml(info_pay));//停车费
            String info_park_number = String.format(LanguageUtil.getFinalLanguage("车位号") + "：" + "<font color=\"#5B8BFE\">" + mParkHistoryInfo.getParkingNumber() +
                    "</font>");
            tv_park_place_num.setText(Html.fromHtml(info_park_number));//车位号

            // Empty or null URLs are skipped, so the list holds 0 to 3 entries; for example, with
            // imgurl and imgurl3 set but imgurl2 empty, the grid gets two photos at positions 0
            // and 1.
            List<String> picList = new ArrayList<>();
            if (!TextUtils.isEmpty(mParkHistoryInfo.getImgurl())) {//车辆1
                picList.add(mParkHistoryInfo.getImgurl());
            }
            if (!TextUtils.isEmpty(mParkHistoryInfo.getImgurl2())) {//车辆2
                picList.add(mParkHistoryInfo.getImgurl2());
            }
            if (!TextUtils.isEmpty(mParkHistoryInfo.getImgurl3())) {//车辆3
                picList.add(mParkHistoryInfo.getImgurl3());
            }
            mAdapter = new ParkCarPicAdapter();
            recycler_view.setAdapter(mAdapter);
            mAdapter.setList(picList);

        }
    }
}
