/*
 * Walks the main screen's learn tab and the screens it opens, against stub server data; some tests
 * first insert rows so that a second page exists. Each tab is chosen by its title, and its page is
 * found by its index in the pager, from 0 for product types to 6 for project files. Text is
 * checked through shown, which joins visible texts with line breaks. Two tests point the server
 * setting at a free port to force a failed load. Others install a document viewer so that a file
 * row starts it with the file's URL.
 */
package com.evvenor.tingche.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.learn.InductionTrainingActivity;
import com.evvenor.tingche.ui.activity.learn.ProblemDetailActivity;
import com.evvenor.tingche.ui.activity.learn.ProductDetailActivity;
import com.evvenor.tingche.ui.activity.learn.ProductListActivity;
import com.evvenor.tingche.ui.activity.learn.TrainDetailActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/** The learn tab's pages: product types and products, trainings and one training, FAQ, knowledge files; the web page. */
public class LearnTest extends LearnTestCase {
    /**
     * Column id that all three training tabs list; trainings inserted with it join that column's
     * pages.
     */
    private static final String TRAININGS = "1264726817287036930";

    @Test
    public void learnTabShowsItsSevenPages() {
        ViewPager pager = openLearnTab();
        // Page 0 lists the product types; the texts are awaited because every page loads from the
        // server.
        waitShown(() -> page(pager, 0), "智慧停车", "安防监控", "云平台服务");
        String[] trainingTabs = {"入职培训", "晋级培训", "转正培训"}; // all three list the one training column
        for (int i = 0; i < 3; i++) {
            choose(pager, trainingTabs[i]);
            // The three training tabs follow the types page, so the tab at index i sits at pager
            // position i + 1.
            assertEquals(i + 1, pager.getCurrentItem());
            waitShown(() -> page(pager, pager.getCurrentItem()), "新员工入职培训", "停车收费系统操作培训");
        }
        choose(pager, "常见问题");
        waitShown(() -> page(pager, 4), "忘记打卡怎么办？\n2024-02-02 10:00:00", "车牌识别失败如何处理？");
        choose(pager, "岗位知识");
        // newest change first
        waitShown(() -> page(pager, 5), "巡检记录表\n2024-01-12 09:00:00\n收费员岗位职责\n2024-01-10 09:00:00");
        // The knowledge page leaves out the project plan, which appears only on the project files
        // page.
        assertFalse(shown(page(pager, 5)).contains("智慧停车项目方案"));
        choose(pager, "项目文档");
        waitShown(() -> page(pager, 6), "智慧停车项目方案");
        assertFalse(shown(page(pager, 6)).contains("草稿：验收报告")); // docstatus 1 is not published
    }

    @Test
    public void aTypesProductsFilterAsYouTypeAndOneShowsItsFields() {
        // Twenty more types plus the three seeded ones make 23, so the first page shows 20 and a
        // drag at the end loads the last 3.
        for (int i = 1; i <= 20; i++) server.insert("producttype", new HashMap<>(Map.of("typename", String.format("类型%02d", i))));
        ViewPager pager = openLearnTab();
        waitShown(() -> page(pager, 0), "智慧停车");
        RecyclerView types = list(pager, 0);
        assertEquals(20, count(types));
        dragUpAtEnd(types);
        waitUntil("page 2 of the types", () -> count(types) == 23);
        // Scrolls row 22 into sight so that its text is in the shown view tree.
        rowAt(types, 22);
        assertTrue(shown(types).contains("类型20"));

        // Scrolls back to the top so the 智慧停车 row is laid out before it is tapped.
        rowAt(types, 0);
        tap(rowOf(types, "智慧停车"));
        Activity products = next(main);
        assertEquals(ProductListActivity.class, products.getClass());
        View list = waitFor(products, R.id.recycler_view);
        // The type's three products show, each with its number and unit price, and 园区人脸门禁 is not
        // among them.
        waitShown(() -> list, "车牌识别一体机\n产品编号：CP-1001\n标准单价：¥12800", "停车收费系统", "车位引导屏");
        assertFalse(shown(list).contains("园区人脸门禁"));

        ((EditText) products.findViewById(R.id.edit_search)).setText("收费");
        waitUntil("only 停车收费系统", () -> shown(list).equals("停车收费系统\n产品编号：CP-1002\n标准单价：¥36000\n"));
        tap(rowOf(list, "停车收费系统"));
        Activity detail = next(products);
        assertEquals(ProductDetailActivity.class, detail.getClass());
        String all = all(detail.findViewById(R.id.rl_hetong_title).getRootView());
        // The detail shows each field as a label followed by its value, so each expected entry
        // joins the two with a line break.
        for (String field : new String[] {"产品名称：\n停车收费系统", "产品编号：\nCP-1002", "所属阶梯：\n二级", "标准单价：\n36000",
                "销售单位：\n套", "单位成本：\n15000", "毛利率：\n58.3%", "产品是否退税：\n否", "产品分类：\n智慧停车",
                "软件著作权：\n2020SR0654321", "产品证书：\n软件产品证书", "产品介绍：\n出入场计费、电子支付与报表",
                "docker仓库：\nregistry.example.com/charge", "测试及培训负责人：\n张三", "服务器配置：\n8核16G，500G硬盘"}) {
            // The failure message carries the whole collected text, so a failure shows what was
            // rendered instead.
            assertTrue(field + " in " + all, all.contains(field));
        }
    }

    @Test
    public void trainingsPageAndOneShowsItsVideoDetailDocumentsAndChecks() {
        // Nine more trainings in the column make eleven: ten on the first page and one more after
        // the drag.
        for (int i = 3; i <= 11; i++) {
            server.insert("entrytraining", new HashMap<>(Map.of("columnid", TRAININGS, "docstatus", "0", "title", "培训课程" + i,
                    "crUser", "王五", "cover", "/files/c.jpg", "video", "/files/v.mp4")));
        }
        ViewPager pager = openLearnTab();
        choose(pager, "入职培训");
        waitShown(() -> page(pager, 1), "新员工入职培训\n发布时间：2024-03-01 09:00:00   发布人：张三");
        RecyclerView trainings = list(pager, 1);
        assertEquals(10, count(trainings));
        dragUpAtEnd(trainings);
        waitUntil("page 2 of the trainings", () -> count(trainings) == 11);

        rowAt(trainings, 0);
        tap(rowOf(trainings, "新员工入职培训"));
        Activity a = next(main);
        assertEquals(TrainDetailActivity.class, a.getClass());
        assertEquals("新员工入职培训", text(a, R.id.tv_title));
        assertEquals("发布人：张三  |  发布时间：2024-03-01 09:00:00", text(a, R.id.tv_time));

        StandardGSYVideoPlayer player = a.findViewById(R.id.video_player);
        String video = "http://127.0.0.1:" + server.port() + "/files/train-entry.mp4";
        assertTrue(shown(player).contains(video));
        // Once it is tapped, the player's shown text switches to the playing state, followed by
        // the same video URL.
        tap(((ViewGroup) player).getChildAt(2)); // the start button in the middle
        assertTrue(shown(player).contains("播放中  " + video));
        // Fullscreen plays through a second player object, so getCurrentPlayer differs from the
        // embedded one until back is pressed.
        tap(player.getFullscreenButton());
        assertNotSame(player, player.getCurrentPlayer());
        a.onBackPressed(); // leaves fullscreen only
        assertSame(player, player.getCurrentPlayer());
        assertFalse(a.isFinishing());

        ViewPager tabs = a.findViewById(R.id.viewpager);
        waitShown(() -> page(tabs, 0), "欢迎加入公司。本课介绍公司概况、考勤制度与安全规范。");
        choose(tabs, "相关文档");
        waitShown(() -> page(tabs, 1), "员工手册\n2024-03-01 09:10:00", "考勤制度");
        assertFalse(shown(page(tabs, 1)).contains("收费标准表")); // the other training's file
        // With the viewer installed, a file row starts it directly, with the file's server URL as
        // the intent data.
        installWps();
        tap(rowOf(page(tabs, 1), "员工手册"));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("cn.wps.moffice_eng", open.getComponent().getPackageName());
        assertEquals("http://127.0.0.1:" + server.port() + "/files/handbook.docx", open.getDataString());
        choose(tabs, "考核");
        waitShown(() -> page(tabs, 2), "新员工入职考核\n张三", "安全规范考核\n李四");
    }

    /** The training record is an optional extra: without it the screen still opens, pauses and resumes with its tabs. */
    @Test
    public void aTrainingScreenWithoutItsRecordPausesAndResumes() {
        // An empty intent leaves out the training record, and the screen must come through a full
        // pause, stop, restart and resume cycle with its three tabs still shown.
        ActivityController<TrainDetailActivity> screen = launch(TrainDetailActivity.class, new Intent());
        screen.pause().stop().restart().resume();
        waitShown(() -> screen.get().findViewById(R.id.magic_indicator), "详情", "相关文档", "考核");
    }

    @Test
    public void aFailedLoadOfMoreTrainingsShowsTheErrorView() throws Exception {
        for (int i = 3; i <= 11; i++) {
            // These rows need only enough fields to fill the first page of ten and leave one for
            // the next page.
            server.insert("entrytraining", new HashMap<>(Map.of("columnid", TRAININGS, "docstatus", "0", "title", "培训课程" + i)));
        }
        ViewPager pager = openLearnTab();
        choose(pager, "入职培训");
        RecyclerView trainings = list(pager, 1);
        waitUntil("page 1 of the trainings", () -> count(trainings) == 10);
        // The redirect happens after page 1 has loaded, so only the load started by the drag
        // fails.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("tingche.server", "127.0.0.1:" + free.getLocalPort());
        }
        dragUpAtEnd(trainings);
        waitUntil("the error view", () -> shown(page(pager, 1)).contains("加载失败"));
    }

    @Test
    public void aQuestionOfTheFaqOpens() {
        ViewPager pager = openLearnTab();
        choose(pager, "常见问题");
        waitShown(() -> page(pager, 4), "忘记打卡怎么办？");
        tap(rowOf(page(pager, 4), "忘记打卡怎么办？"));
        Activity a = next(main);
        assertEquals(ProblemDetailActivity.class, a.getClass());
        assertEquals("问题详情", text(a, R.id.tv_main_title));
        assertEquals("忘记打卡怎么办？", text(a, R.id.tv_title));
        // The detail shows a different time from the one listed on the FAQ row for the same
        // question.
        assertEquals("2024-02-01 10:00:00", text(a, R.id.tv_time));
        // The content is compared trimmed, so whitespace around the rendered text does not matter.
        assertEquals("在服务页提交补卡申请，由上级审批。", text(a, R.id.tv_content).trim());
    }

    @Test
    public void aKnowledgeFileOpensInWpsOrAsksToInstallIt() {
        ViewPager pager = openLearnTab();
        choose(pager, "岗位知识");
        waitShown(() -> page(pager, 5), "收费员岗位职责");
        tap(rowOf(page(pager, 5), "收费员岗位职责"));
        // Without the viewer installed, the tap only shows this toast and starts nothing.
        assertEquals("您还没安装WPS,请下载", ShadowToast.getTextOfLatestToast());

        installWps();
        tap(rowOf(page(pager, 5), "收费员岗位职责"));
        // The start is read from main, since the knowledge page is a fragment inside the main
        // screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("cn.wps.moffice_eng", open.getComponent().getPackageName());
        assertEquals("http://127.0.0.1:" + server.port() + "/files/duty.docx", open.getDataString());
    }

    /** Nothing in the app opens this page (LearnFragment's web view is never made), so it is started as declared. */
    @Test
    public void theLearningPageLoadsFromTheSetting() {
        InductionTrainingActivity a = start(InductionTrainingActivity.class);
        WebView web = a.findViewById(R.id.web_view);
        // The loaded URL is built from the stub server's port, so the web view points at the test
        // server.
        assertEquals("http://127.0.0.1:" + server.port() + "/dist/#/learndetail", shadowOf(web).getLastLoadedUrl());
        tap(a.findViewById(R.id.img_local_back));
        assertTrue(a.isFinishing());
    }
}
