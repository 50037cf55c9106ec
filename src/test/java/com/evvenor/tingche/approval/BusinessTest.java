/*
 * Checks the business opportunity screens for an account that is not an admin. It covers the list
 * narrowed by the sales-stage spinner, and the detail whose second tab lists the project's
 * contracts. It also covers the web detail, which loads a page from the stub server and exchanges
 * calls with it through a JavaScript bridge. Taps that open another screen are checked through the
 * intent Robolectric records, including the project number passed along.
 */
package com.evvenor.tingche.approval;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.CrmBusioppoInfo;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.ui.activity.home.BusinessDetailActivity;
import com.evvenor.tingche.ui.activity.home.BusinessOpportunityActivity;
import com.evvenor.tingche.ui.activity.home.BusinessOpportunityDetailActivity;
import com.evvenor.tingche.ui.activity.task.ProjectDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/** Business opportunities: my list filtered by sales stage, one with its project's contracts, the web detail. */
public class BusinessTest extends OfficeTestCase {

    @Test
    public void myOpportunitiesByStageAndOneWithItsContracts() {
        signIn("13800000002"); // 李四, not an admin: only the opportunities he is on
        Activity list = start(BusinessOpportunityActivity.class);
        waitShown(list, "全部商机", "智慧停车场二期", "客户：杭州城投停车公司", "方案", "园区门禁系统升级", "报价");
        RecyclerView rows = waitFor(list, R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount()); // not 城市路侧停车平台

        tap(list.findViewById(R.id.niceSpinner));
        // Robolectric keeps the latest ListPopupWindow, here the spinner's dropdown; item 3 is its
        // fourth entry.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(3); // 方案
        // The filtered list arrives later, so the count is polled until it drops from 2 to 1.
        waitUntil("方案 only", () -> rows.getAdapter().getItemCount() == 1);
        waitShown(list, "智慧停车场二期");

        tapRow(list, R.id.recycler_view, "智慧停车场二期");
        Activity detail = next(list);
        assertEquals(BusinessOpportunityDetailActivity.class, detail.getClass());
        waitShown(detail, "商机详情", "总金额：\n1200000\n", "对应客户：\n杭州城投停车公司\n", "负责人：\n李四\n",
                "商机信息", "合同标题：\n智慧停车场二期\n");

        tapText(detail, "合同信息");
        ViewPager pages = detail.findViewById(R.id.viewpager);
        // A ViewPager slide only advances when computeScroll runs, which normally happens while
        // drawing, so the wait drives the slide itself. The second page, index 1, sits at scrollX
        // equal to one page width, e.g. 1 × 1080 = 1080.
        waitUntil("the contracts page", () -> {
            pages.computeScroll(); // the frames of the page sliding in
            return pages.getScrollX() == pages.getWidth();
        });
        waitShown(detail, "智慧停车场二期设备采购合同", "杭州城投停车公司");
        RecyclerView contracts = waitFor(detail, R.id.recycler_view);
        assertEquals(2, contracts.getAdapter().getItemCount()); // this project's two, not another project's
        tapRow(detail, R.id.recycler_view, "智慧停车场二期设备采购合同");
        Intent project = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), project.getComponent().getClassName());
        // The project number travels in the project_name extra.
        assertEquals("PRJ-2024-001", project.getStringExtra("project_name"));
    }

    @Test
    public void webDetailLoadsThePageGivesItTheIdAndOpensAProject() {
        Map<String, Object> record = server.get("crmbusioppoinfo", "5701");
        // The stub row is a map, so it goes to JSON and back to become the bean the activity
        // expects in detail_info.
        CrmBusioppoInfo.ObjBean.RecordsBean bean = GsonUtil.GsonToBean(GsonUtil.GsonString(record),
                CrmBusioppoInfo.ObjBean.RecordsBean.class);
        BusinessDetailActivity page = start(BusinessDetailActivity.class, new Intent().putExtra("detail_info", bean));
        assertEquals("商机详情", ((android.widget.TextView) page.findViewById(R.id.tv_main_title)).getText().toString());
        WebView webView = page.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(webView);
        String url = "http://127.0.0.1:" + server.port() + "/dist/#/Bussiness";
        assertEquals(url, web.getLastLoadedUrl());

        // Robolectric's WebView loads nothing, so the page-finished callback is invoked by hand;
        // the activity answers by loading a javascript: URL that hands the record's id to the
        // page.
        web.getWebViewClient().onPageFinished(webView, url); // the page has loaded
        assertEquals("javascript:getDataFromNative('5701')", web.getLastLoadedUrl());

        // the page's script calls $App.onItemClick(projectNo)
        ((BusinessDetailActivity) web.getJavascriptInterface("$App")).onItemClick("PRJ-2024-001");
        Intent project = shadowOf(page).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("PRJ-2024-001", project.getStringExtra("project_name"));
    }
}
