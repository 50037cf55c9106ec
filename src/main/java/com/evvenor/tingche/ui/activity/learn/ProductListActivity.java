/*
 * Lists the products of one product type and filters them by name as the user types. onCreate
 * wires the adapter and a text watcher, then reads the type from the PRODUCT_TYPE extra and loads
 * the first list. Every text change stores the trimmed text in mSearchInfo and calls
 * getProductList again. getProductList posts a request with the type and name in the query string
 * and hands the returned records to ProductListAdapter. Each reply is checked against the current
 * search text, so a reply for an older search never replaces the list.
 */
package com.evvenor.tingche.ui.activity.learn;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.learn.ProductListAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.ProductInfo;
import com.evvenor.tingche.bean.ProductTypeInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProductListActivity extends DSBaseActivity {


    private EditText edit_search;
    private RecyclerView recycler_view;
    /**
     * Set only from the PRODUCT_TYPE extra; getProductList reads its type name for every request,
     * so loading depends on that extra being present.
     */
    ProductTypeInfo.ObjBean.RecordsBean mProductType;
    private ProductListAdapter mProductListAdapter;
    /**
     * Latest trimmed search text. It starts empty, so the first load sends an empty productname,
     * and it is what each reply's captured text is compared against.
     */
    private String mSearchInfo = "";
    public static final String PRODUCT_TYPE = "product_type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_product_list);
        initTitleView();
        tv_main_title.setText("产品列表");

        edit_search = findViewById(R.id.edit_search);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager recyclerViewManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(recyclerViewManager);
        mProductListAdapter = new ProductListAdapter(this);
        recycler_view.setAdapter(mProductListAdapter);

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, so each keystroke sends its own request and several can be
                // in flight at once.
                mSearchInfo = edit_search.getText().toString().trim();
                getProductList();
            }
        });

        Intent intent = getIntent();
        if (intent.hasExtra(PRODUCT_TYPE)) {
            mProductType = (ProductTypeInfo.ObjBean.RecordsBean) intent.getSerializableExtra(PRODUCT_TYPE);
            getProductList();
        }
    }


    private void getProductList() {
        // Captures the text this request is for, so the callback can tell whether it still matches
        // the current search.
        final String searchInfo = mSearchInfo;
        Map<Object, Object> params = new HashMap<>();
        // Paging is fixed at page 1 with size 300, so only that single page is ever requested.
        params.put("current", 1);
        params.put("size", 300);
        // Both values are URL-encoded so spaces and non-ASCII text survive the query string; for
        // example, a search of "a b" is sent as productname=a+b.
        String path = "?producttype=" + encodeParam(mProductType.getTypename()) + "&productname=" + encodeParam(mSearchInfo);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/product/list" + path, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String info) {
                // Example: typing "a" then "ab" sends two requests. If the reply for "a" arrives
                // after mSearchInfo has become "ab", the captured "a" differs, so that reply is
                // dropped instead of overwriting the newer list.
                if (!searchInfo.equals(mSearchInfo)) {
                    return; // a reply to an earlier search text
                }
                try {
                    ProductInfo productInfo = GsonUtil.GsonToBean(info, ProductInfo.class);
                    if (productInfo != null) {
                        // The literal "200" is on the left, so a null status falls to the else
                        // branch and shows msg instead of throwing.
                        if ("200".equals(productInfo.getStatus())) {
                            mProductListAdapter.setList(productInfo.getObj().getRecords());
                        } else {
                            ZJToastUtil.showShort(productInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and a null obj end up here, leaving the list as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String info) {

            }

            // Network failures are ignored, so the list keeps whatever it last showed.
            @Override
            public void onError(Call call, IOException e) {

            }
        });
    }

    // Escapes a value for use inside the query string
    private static String encodeParam(String value) {
        try {
            // String.valueOf turns null into the text "null", so a null value is encoded as that
            // word rather than failing. Under UTF-8 each Chinese character becomes three %XX
            // escapes.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback of returning
            // the raw value is not expected to be reached.
            return String.valueOf(value);
        }
    }


    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
