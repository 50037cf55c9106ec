/*
 * Drives the learn tab's check screens end to end against the stub server. A shared helper goes
 * from login through the entry training's 考核 tab, and two small helpers find an option's check
 * icon inside a question row to tap it or read its tick. One test takes an unanswered check,
 * submits it, then follows the result screen back into the quiz that is still open. Another opens
 * a check that is already answered, which goes straight to the result and then to a new review
 * screen. Two more start CheckListActivity directly from a hand-built check record: one shows an
 * incomplete quiz is not sent, the other that an unfinished quiz never fetches right answers.
 */
package com.evvenor.tingche.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.learn.CheckInfo;
import com.evvenor.tingche.ui.activity.learn.CheckListActivity;
import com.evvenor.tingche.ui.activity.learn.SubjectResultActivity;
import com.evvenor.tingche.ui.activity.learn.TrainDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** A training's checks: take the quiz, submit, the score, the right answers; an answered check; an unanswered question. */
public class QuizTest extends LearnTestCase {

    /** The learn tab → 入职培训 → 新员工入职培训 → 考核; returns the training screen on that tab. */
    private Activity checksOfTheEntryTraining() {
        ViewPager pager = openLearnTab();
        choose(pager, "入职培训");
        // The page's list fills from a server reply, so the test waits for the row's text before
        // tapping it.
        waitShown(() -> page(pager, 1), "新员工入职培训");
        tap(rowOf(page(pager, 1), "新员工入职培训"));
        // next(main) picks up the screen that MainActivity started from the row tap; the check
        // rows below use waitNext instead, because those screens start only after a reply.
        Activity training = next(main);
        assertEquals(TrainDetailActivity.class, training.getClass());
        ViewPager tabs = training.findViewById(R.id.viewpager);
        choose(tabs, "考核");
        // Page index 2 is the 考核 tab; both check names are awaited because each test taps a
        // different one.
        waitShown(() -> page(tabs, 2), "新员工入职考核", "安全规范考核");
        return training;
    }

    /** Taps the check icon of an option of question q. */
    private static void answer(RecyclerView questions, int q, String option) {
        tap(rowOf(rowAt(questions, q), option).findViewById(R.id.iv_check));
    }

    /** Whether the option row of question q that shows this text is ticked. */
    private static boolean ticked(RecyclerView questions, int q, String option) {
        ImageView check = rowOf(rowAt(questions, q), option).findViewById(R.id.iv_check);
        // Ticked means the icon was last set from the check_selected drawable resource; an icon
        // set from any other resource counts as unticked.
        return shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.check_selected;
    }

    @Test
    public void aCheckIsTakenScoredAndItsRightAnswersReviewed() {
        Activity training = checksOfTheEntryTraining();
        ViewPager tabs = training.findViewById(R.id.viewpager);
        tap(rowOf(page(tabs, 2), "新员工入职考核"));
        Activity quiz = waitNext(training); // no answers yet: the quiz
        assertEquals(CheckListActivity.class, quiz.getClass());
        assertEquals("新员工入职培训考试", text(quiz, R.id.tv_main_title));
        RecyclerView questions = waitFor(quiz, R.id.recycler_view);
        waitShown(() -> questions, "公司的上班时间是？\nA. 9:00\nB. 10:00\nC. 8:00");
        // Four question rows; question index 1 will be answered wrong, so the score expected below
        // is 3 right out of 4.
        assertEquals(4, count(questions));

        answer(questions, 0, "B. 10:00");
        answer(questions, 0, "A. 9:00"); // changed her mind
        answer(questions, 1, "C. 7天"); // wrong
        answer(questions, 2, "C. 报警并疏散");
        answer(questions, 3, "A. 行政部");
        // Answering question 0 a second time moves the tick rather than adding one: A is ticked
        // and B is cleared, so each question keeps a single answer.
        assertTrue(ticked(questions, 0, "A. 9:00"));
        assertFalse(ticked(questions, 0, "B. 10:00"));
        assertEquals("提交", text(quiz, R.id.btn_commit));
        tap(quiz.findViewById(R.id.btn_commit));

        Activity result = waitNext(quiz);
        assertEquals(SubjectResultActivity.class, result.getClass());
        // The score arrives after the screen opens, hence the wait; 3 of 4 right shows as 75/100
        // and as 3/4.
        waitUntil("the score", () -> text(result, R.id.tv_hour).equals("75/100"));
        assertEquals("张三", text(result, R.id.tv_name));
        assertEquals("3/4", text(result, R.id.tv_right_count));
        // One stored answer row per question for this check and user shows that the submit wrote
        // all four answers.
        assertEquals(4, server.select("answertable", Map.of("colid", "4211", "userid", "1")).size());

        // the right-answer row goes back to the open quiz, now showing the right keys
        tap(result.findViewById(R.id.ll_right_count));
        // Going back finishes the result screen instead of starting a new one; the quiz left
        // underneath hides its submit button as INVISIBLE, whereas a review opened fresh uses
        // GONE.
        assertTrue(result.isFinishing());
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.btn_commit).getVisibility());
        assertTrue(shown(rowAt(questions, 1)).contains("B. 1天(正确答案)"));
        assertTrue(ticked(questions, 1, "C. 7天")); // her own answer stays ticked beside it
        // Right keys are appended to the option text, so even the user's own right choice is
        // looked up by its text with the 正确答案 suffix.
        assertTrue(ticked(questions, 0, "A. 9:00(正确答案)"));
    }

    @Test
    public void anAnsweredCheckOpensItsScoreAndItsReview() {
        Activity training = checksOfTheEntryTraining();
        ViewPager tabs = training.findViewById(R.id.viewpager);
        tap(rowOf(page(tabs, 2), "安全规范考核")); // 张三 answered it: one right, one wrong
        Activity result = waitNext(training);
        assertEquals(SubjectResultActivity.class, result.getClass());
        waitUntil("the score", () -> text(result, R.id.tv_hour).equals("50/100"));
        assertEquals("1/2", text(result, R.id.tv_right_count));

        tap(result.findViewById(R.id.ll_right_count));
        // Unlike after a fresh submit, no quiz is open underneath here, so the right-answer row
        // starts a new CheckListActivity as the review.
        Activity review = next(result);
        assertEquals(CheckListActivity.class, review.getClass());
        assertEquals(View.GONE, review.findViewById(R.id.btn_commit).getVisibility());
        RecyclerView questions = waitFor(review, R.id.recycler_view);
        waitShown(() -> questions, "进入机房需要？\nA. 登记(正确答案)\nB. 直接进入", "灭火器应放在？\nA. 仓库里\nB. 显眼处(正确答案)");
        assertTrue(ticked(questions, 0, "A. 登记(正确答案)"));
        // On question index 1 the user's own wrong choice A stays ticked while B carries the
        // right-answer mark, which matches the 1/2 score.
        assertTrue(ticked(questions, 1, "A. 仓库里"));
    }

    @Test
    public void aQuizWithAnUnansweredQuestionIsNotSent() {
        // A hand-built record with only the channel id and name, passed under the check_info
        // extra, opens the quiz without going through the lists.
        CheckInfo.ObjBean.RecordsBean check = new CheckInfo.ObjBean.RecordsBean();
        check.setChannelid("4211");
        check.setChnlname("新员工入职考核");
        Activity quiz = start(CheckListActivity.class, new Intent().putExtra("check_info", check));
        RecyclerView questions = waitFor(quiz, R.id.recycler_view);
        waitShown(() -> questions, "公司的上班时间是？");
        answer(questions, 0, "A. 9:00");
        answer(questions, 1, "B. 1天");
        // Index 2 is skipped, which leaves one of the four questions unanswered.
        answer(questions, 3, "A. 行政部");
        tap(quiz.findViewById(R.id.btn_commit));
        waitForToast("很抱歉，您还有未答完的题目");
        // The refusal comes before any request: no result screen is started and nothing is stored
        // for this check.
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertTrue(server.select("answertable", Map.of("colid", "4211")).isEmpty());
    }

    /** A quiz opened as not yet finished asks for its questions only: its right answers stay on the server. */
    @Test
    public void anUnfinishedQuizDoesNotFetchItsRightAnswers() throws Exception {
        CheckInfo.ObjBean.RecordsBean check = new CheckInfo.ObjBean.RecordsBean();
        check.setChannelid("4211");
        check.setChnlname("新员工入职考核");
        // isfinish is set to false here, whereas the previous test leaves this extra out.
        Activity quiz = start(CheckListActivity.class, new Intent().putExtra("check_info", check).putExtra("isfinish", false));
        RecyclerView questions = waitFor(quiz, R.id.recycler_view);
        waitShown(() -> questions, "公司的上班时间是？");
        // The check relies on the getRightKey log tag being written when right answers are
        // fetched; settle() runs first so that a fetch made after the questions appear is not
        // missed.
        settle();
        assertTrue("the right answers were fetched", ShadowLog.getLogsForTag("getRightKey").isEmpty());
        assertTrue(quiz.findViewById(R.id.btn_commit).isShown());
    }
}
