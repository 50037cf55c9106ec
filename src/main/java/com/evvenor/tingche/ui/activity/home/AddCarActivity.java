/*
 * Lets the user bind a new vehicle plate or view, delete or re-submit one already bound, depending
 * on whether the launching intent carries the TYPE extra. onCreate localizes the four license-type
 * labels, builds the MagicIndicator tab strip from them and configures the PwdEditText length per
 * type. Tab clicks set mSelectType, which is later sent as licenseType. The confirm button and the
 * title-bar right button route through onViewClick to addCart, modifyCarInfo or deleteCar, each of
 * which calls the server over OkHttpManager and closes the screen when the response reports
 * success.
 */
package com.evvenor.tingche.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.CarInfo;
import com.evvenor.tingche.bean.HttpResBean;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DensityUtil;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.widget.PwdEditText;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

public class AddCarActivity extends DSBaseActivity {
    /**
     * Intent extra key; its presence switches the screen to edit mode and it also carries the
     * serialized record being edited.
     */
    public static final String TYPE = "EDIT";
    private PwdEditText psw_text;
    private AppCompatTextView tv_btn_commit;
    /**
     * Static array whose entries onCreate overwrites with localized labels; the indices are
     * positional, so index 0 and 2 mean 7-character plates and 1 and 3 mean 8.
     */
    private static String[] CHANNELS = new String[]{"蓝牌", "绿牌", "黄牌", "黄绿牌"};
    /**
     * Arrays.asList returns a list backed by CHANNELS, so the localized labels written in onCreate
     * also show up here and in the tab titles.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    MagicIndicator magicIndicator;
    /**
     * Label sent as licenseType; onCreate replaces it with the localized first label, and a tab
     * click or an edit-mode record changes it.
     */
    String mSelectType = "蓝牌";

    private CarInfo.ObjBean.RecordsBean mCarInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        // Localization has to happen before initMagicIndicator, because the tab titles are read
        // from mDataList when the navigator builds them.
        CHANNELS[0] = LanguageUtil.getFinalLanguage("蓝牌");
        CHANNELS[1] = LanguageUtil.getFinalLanguage("绿牌");
        CHANNELS[2] = LanguageUtil.getFinalLanguage("黄牌");
        CHANNELS[3] = LanguageUtil.getFinalLanguage("黄绿牌");
        mSelectType = LanguageUtil.getFinalLanguage("蓝牌");
        initMagicIndicator();
        psw_text = findViewById(R.id.psw_text);
        psw_text.setPwd(false);
        tv_btn_commit = findViewById(R.id.tv_btn_commit);
        tv_btn_commit.setOnClickListener(this);
        tv_btn_commit.setText(LanguageUtil.getFinalLanguage("确认"));
        Intent intent = getIntent();
        img_right.setVisibility(View.GONE);
        img_right1.setVisibility(View.GONE);
        // Edit mode makes the plate read-only, hides the confirm button and turns the right title
        // button into a delete action.
        if (intent.hasExtra(TYPE)) {
            tv_btn_commit.setVisibility(View.GONE);
            mCarInfo = (CarInfo.ObjBean.RecordsBean) intent.getSerializableExtra(AddCarActivity.TYPE);
            tv_main_title.setText(LanguageUtil.getFinalLanguage("修改车辆"));
            tv_right.setText(LanguageUtil.getFinalLanguage("删除"));
            tv_right.setOnClickListener(this);
            psw_text.setText(mCarInfo.getLicense());
            psw_text.setFocusable(false);
            psw_text.setClickable(false);
            int index = 0;
            // Record types are matched against the localized labels, so a stored type must equal
            // the current-language text; for example, a record whose type equals CHANNELS[1] gets
            // length 8 and tab 1. A type that matches no label leaves index 0 but still gets
            // length 8.
            if (mCarInfo.getLicenseType().equals(CHANNELS[0]) || mCarInfo.getLicenseType().equals(CHANNELS[2])) {
                psw_text.setTextLength(7);
            } else {
                psw_text.setTextLength(8);
            }
            if (mCarInfo.getLicenseType().equals(CHANNELS[0])) {
                index = 0;
            } else if (mCarInfo.getLicenseType().equals(CHANNELS[1])) {
                index = 1;
            } else if (mCarInfo.getLicenseType().equals(CHANNELS[2])) {
                index = 2;
            } else if (mCarInfo.getLicenseType().equals(CHANNELS[3])) {
                index = 3;
            }
            // There is no ViewPager behind the indicator, so selecting and scrolling to offset 0
            // by hand is what moves the highlight to the record's tab.
            magicIndicator.onPageSelected(index);
            magicIndicator.onPageScrolled(index, 0, 0);
            mSelectType = mDataList.get(index);
        } else {
            tv_main_title.setText(LanguageUtil.getFinalLanguage("添加车辆"));
            tv_right.setVisibility(View.GONE);
            // Add mode starts on the first label, which takes a 7-character plate.
            psw_text.setTextLength(7);
        }
    }

    /**
     * Posts the entered plate, the selected type and the current user id as JSON. On success it
     * shows a toast and finishes, and on a server failure it shows the server message. A transport
     * error or an unparsable reply gives no feedback.
     */
    private void addCart() {
        Map<Object, Object> queryMap = new HashMap<>();
        queryMap.put("license", psw_text.getText().toString());
        queryMap.put("licenseType", mSelectType);
        queryMap.put("userid", AccountUtils.getsUserId());
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/smartparking/license/bindingLicense", queryMap, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean httpResBean = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if (httpResBean != null) {
                        if (httpResBean.isSuccess()) {
                            ZJToastUtil.showShort(LanguageUtil.getFinalLanguage("添加车辆"));
                            finish();
                        } else {
                            ZJToastUtil.showShort(httpResBean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    /**
     * Builds one clickable clip-title per entry in mDataList, with a rounded line indicator behind
     * the selected title; adjust mode spreads the titles evenly across the strip.
     */
    private void initMagicIndicator() {
        magicIndicator = findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundResource(R.drawable.round_indicator_bg);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.text_color_black));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In edit mode the type of an existing record cannot be switched, so tab
                        // clicks are ignored.
                        if (getIntent().hasExtra(TYPE)) {
                            return;
                        }
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                        mSelectType = mDataList.get(index);
                        // The entered text is cleared because the new type may require a different
                        // plate length.
                        psw_text.clearText();
                        if (mSelectType.equals(CHANNELS[0]) || mSelectType.equals(CHANNELS[2])) {
                            psw_text.setTextLength(7);
                        } else {
                            psw_text.setTextLength(8);
                        }
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator fills the 44dp bar minus a 1dp border top and bottom, and its
                // radius of half that height makes it a pill. For example, at density 3 the bar is
                // 132px and the border 3px, giving a 126px line with a radius of 63.
                float navigatorHeight = DensityUtil.dip2px(44);
                float borderWidth = UIUtil.dip2px(context, 1);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setColors(getResources().getColor(R.color.main_title_blue));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.tv_btn_commit:
                // Seven is the shortest length of any type, so an 8-length type with only 7
                // characters entered still passes this check.
                if (psw_text.getText().toString().length() < 7) {
                    ZJToastUtil.showLong("请输入正确的车牌号码");
                } else {
                    if (getIntent().hasExtra(TYPE)) {
                        modifyCarInfo();
                    } else {
                        addCart();
                    }
                }
                break;
            // The right title button only gets this click listener in edit mode, so mCarInfo is
            // set whenever deleteCar runs.
            case R.id.tv_right:
                deleteCar();
                break;
        }
    }

    /**
     * Sends a DELETE for the bound-car record, addressed by the edited record's id. On success it
     * toasts and finishes, and on failure it shows the server message.
     */
    private void deleteCar() {
        String url = "http://203.0.113.10:9095/smartparking/userboundcar/" + mCarInfo.getId();
        OkHttpManager.getInstance().delete(url, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean httpResBean = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if (httpResBean != null) {
                        if (httpResBean.isSuccess()) {
                            ZJToastUtil.showShort(LanguageUtil.getFinalLanguage("删除成功"));
                            finish();
                        } else {
                            ZJToastUtil.showShort(httpResBean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    /**
     * Sends a PUT with the current plate text and selected type to the same id-addressed resource
     * that deleteCar removes. It handles the response the same way deleteCar does.
     */
    private void modifyCarInfo() {
        String url = "http://203.0.113.10:9095/smartparking/userboundcar/" + mCarInfo.getId();
        Map<Object, Object> queryMap = new HashMap<>();
        queryMap.put("license", psw_text.getText().toString());
        queryMap.put("licenseType", mSelectType);
        OkHttpManager.getInstance().putJson(url, queryMap, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean httpResBean = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if (httpResBean != null) {
                        if (httpResBean.isSuccess()) {
                            ZJToastUtil.showShort(LanguageUtil.getFinalLanguage("修改成功"));
                            finish();
                        } else {
                            ZJToastUtil.showShort(httpResBean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String result) {

            }
        });
    }
}
