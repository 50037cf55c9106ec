/*
 * Shows one product's fields as a fixed list of fifteen labelled rows. onCreate binds each
 * MultiRelativeLayout row and gives it a caption through setViewContext, then calls setDataOnView.
 * setDataOnView reads the product record from the intent and fills each row's value through
 * setViewIntro. No network call is made: everything shown comes from the record the caller
 * serialized into the DETAIL_INFO extra, and the back image closes the screen.
 */
package com.evvenor.tingche.ui.activity.learn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.ProductInfo;
import com.evvenor.tingche.ui.widget.MultiRelativeLayout;

/**
 * Read-only detail screen for one product record handed over in the intent under DETAIL_INFO.
 */
public class ProductDetailActivity extends DSBaseActivity {


    /**
     * Row fields keep the names of the layout ids they bind to, and the caption set in onCreate,
     * not the name, tells what each row shows. For example, rl_hetong_title carries the product
     * name and rl_duiying_kehu the product number.
     */
    private MultiRelativeLayout rl_hetong_title;
    private MultiRelativeLayout rl_duiying_kehu;
    private MultiRelativeLayout rl_yuyue_baifang_riqi;
    private MultiRelativeLayout rl_duiying_shangji;
    private MultiRelativeLayout rl_hetong_total_price;
    private MultiRelativeLayout rl_lvyue_money;
    private MultiRelativeLayout rl_hetong_start_date;
    private MultiRelativeLayout rl_hetong_end_date;
    private MultiRelativeLayout rl_yihuikuan_money;
    private MultiRelativeLayout rl_wei_huikuan_money;
    private MultiRelativeLayout rl_yikaipiao_money;
    private MultiRelativeLayout rl_weikaipiao_money;
    private MultiRelativeLayout rl_fukuan_money;
    private MultiRelativeLayout rl_sign_date;
    private MultiRelativeLayout rl_sign_tiaojian;
    private RecyclerView recycler_view;
    /**
     * Intent extra key under which the caller puts a serializable ProductInfo.ObjBean.RecordsBean;
     * setDataOnView reads it back with the same key and cast.
     */
    public static final String DETAIL_INFO = "detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_product_detail);
        initTitleView();
        tv_main_title.setText("产品详情");

        // Captions are assigned here, before setDataOnView runs, so every row shows its caption
        // even when the intent carries no record and no value is ever set.
        rl_hetong_title = findViewById(R.id.rl_hetong_title);
        rl_hetong_title.setViewContext("产品名称：");

        rl_duiying_kehu = findViewById(R.id.rl_duiying_kehu);
        rl_duiying_kehu.setViewContext("产品编号：");

        rl_yuyue_baifang_riqi = findViewById(R.id.rl_yuyue_baifang_riqi);
        rl_yuyue_baifang_riqi.setViewContext("所属阶梯：");

        rl_duiying_shangji = findViewById(R.id.rl_duiying_shangji);
        rl_duiying_shangji.setViewContext("标准单价：");

        rl_hetong_total_price = findViewById(R.id.rl_hetong_total_price);
        rl_hetong_total_price.setViewContext("销售单位：");

        rl_lvyue_money = findViewById(R.id.rl_lvyue_money);
        rl_lvyue_money.setViewContext("单位成本：");

        rl_hetong_start_date = findViewById(R.id.rl_hetong_start_date);
        rl_hetong_start_date.setViewContext("毛利率：");

        rl_hetong_end_date = findViewById(R.id.rl_hetong_end_date);
        rl_hetong_end_date.setViewContext("产品是否退税：");

        rl_yihuikuan_money = findViewById(R.id.rl_yihuikuan_money);
        rl_yihuikuan_money.setViewContext("产品分类：");

        rl_wei_huikuan_money = findViewById(R.id.rl_wei_huikuan_money);
        rl_wei_huikuan_money.setViewContext("软件著作权：");

        rl_yikaipiao_money = findViewById(R.id.rl_yikaipiao_money);
        rl_yikaipiao_money.setViewContext("产品证书：");

        rl_weikaipiao_money = findViewById(R.id.rl_weikaipiao_money);
        rl_weikaipiao_money.setViewContext("产品介绍：");

        rl_fukuan_money = findViewById(R.id.rl_fukuan_money);
        rl_fukuan_money.setViewContext("docker仓库：");

        rl_sign_date = findViewById(R.id.rl_sign_date);
        rl_sign_date.setViewContext("测试及培训负责人：");

        rl_sign_tiaojian = findViewById(R.id.rl_sign_tiaojian);
        rl_sign_tiaojian.setViewContext("服务器配置：");

        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager recyclerViewManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(recyclerViewManager);
        // Must come after every row above has been bound, since it writes a value into each of
        // them.
        setDataOnView();
    }

    private void setDataOnView() {
        Intent intent = getIntent();
        // Without the extra nothing is filled and the rows keep only their captions. With it, the
        // cast assumes the extra is exactly a RecordsBean, and any other Serializable under this
        // key throws ClassCastException.
        if (intent.hasExtra(DETAIL_INFO)){
            ProductInfo.ObjBean.RecordsBean recordsBean = (ProductInfo.ObjBean.RecordsBean) intent.getSerializableExtra(DETAIL_INFO);
            // Each getter is paired with the row whose caption matches it, in the same order as
            // the captions in onCreate. Changing a caption there means changing the getter here as
            // well.
            rl_hetong_title.setViewIntro(recordsBean.getProductname());
            rl_duiying_kehu.setViewIntro(recordsBean.getProductnumber());
            rl_yuyue_baifang_riqi.setViewIntro(recordsBean.getLeveltype());
            rl_duiying_shangji.setViewIntro(recordsBean.getPrice());
            rl_hetong_total_price.setViewIntro(recordsBean.getSalesunit());
            rl_lvyue_money.setViewIntro(recordsBean.getUnitcost());
            rl_hetong_start_date.setViewIntro(recordsBean.getGrossmargin());
            rl_hetong_end_date.setViewIntro(recordsBean.getProductisrefunded());
            rl_yihuikuan_money.setViewIntro(recordsBean.getProducttype());
            rl_wei_huikuan_money.setViewIntro(recordsBean.getCopyright());
            rl_yikaipiao_money.setViewIntro(recordsBean.getProductcertificate());
            rl_weikaipiao_money.setViewIntro(recordsBean.getProductinto());
            rl_fukuan_money.setViewIntro(recordsBean.getDockerstore());
            rl_sign_date.setViewIntro(recordsBean.getPersonincharge());
            rl_sign_tiaojian.setViewIntro(recordsBean.getServerset());
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Only the back image is handled; any other id does nothing further after the base class
        // has seen the click.
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
