/*
 * Exercises the personal-profile screens reached from the 我的 tab. userCenter opens the profile and
 * waits for its nickname row to load; each test then edits through a screen, checks the user
 * record on the test server, and checks the new value shows again once the app refetches the
 * profile that AccountUtils holds. Taps on the profile go through slowTap, since that screen drops
 * a tap within 300 ms of the one before, while taps on the child screens are plain. The avatar
 * test compares the served file with the picked one byte for byte.
 */
package com.evvenor.tingche.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.mine.ModifyBirthActivity;
import com.evvenor.tingche.ui.activity.mine.ModifyLikeActivity;
import com.evvenor.tingche.ui.activity.mine.ModifySexActivity;
import com.evvenor.tingche.ui.activity.mine.ModifyUserInfoActivity;
import com.evvenor.tingche.ui.activity.mine.ModifyWorkPlaceActivity;
import com.evvenor.tingche.ui.activity.mine.UserCenterActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

/** 个人资料: the avatar, the whole-profile form and the one-field screens; each saved value shows again. */
public class ProfileTest extends MineTestCase {

    /**
     * Opens the profile from the tab's right icon; waiting for the nickname row means the profile
     * data has arrived before any test reads or edits it.
     */
    private Activity userCenter() {
        MainActivity main = mineTab("13800000001");
        tap(mine(main).findViewById(R.id.iv_right_icon));
        Activity center = next(main);
        assertEquals(UserCenterActivity.class, center.getClass());
        waitUntil("profile", () -> text(center, R.id.tv_sign).equals("停车达人"));
        // The name row shows the account the test logged in with.
        assertEquals("13800000001", text(center, R.id.tv_name));
        return center;
    }

    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file is kept so its bytes can be compared with what the server serves.
        File photo = picture("me.png", 64);
        Activity center = userCenter();
        slowTap(center.findViewById(R.id.img_head));
        tapInDialog("从手机相册选择");
        waitForToast("修改成功");
        String url = String.valueOf(user("1").get("headUrl"));
        assertTrue(url, url.startsWith("/files/"));
        // Byte-for-byte equality shows the avatar is uploaded exactly as picked, without
        // recompression.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served(url));
        // AccountUtils' cached user updates only after the app refetches the profile, so the test
        // polls for it.
        waitUntil("profile refetched", () -> url.equals(AccountUtils.getUser().getHeadUrl()));
        // Once the refetch is done no loading dialog may remain.
        assertFalse(loadingShown());
    }

    @Test
    public void profileFormNameAndNicknameAreSavedAndShownAgain() throws Exception {
        Activity center = userCenter();

        slowTap(center.findViewById(R.id.iv_edit_info));
        Activity form = next(center);
        // The form opens with the stored address already filled in.
        assertEquals("杭州市滨江区江南大道100号", text(form, R.id.edit_dizhi));
        ((EditText) form.findViewById(R.id.edit_dizhi)).setText("杭州市上城区解放路1号");
        ((EditText) form.findViewById(R.id.edit_minzu)).setText("满族");
        tap(form.findViewById(R.id.tv_right));
        waitForToast("保存成功");
        assertTrue(form.isFinishing());
        assertEquals("杭州市上城区解放路1号", user("1").get("nomalAddress"));
        assertEquals("满族", user("1").get("nation"));
        // The phone field was not edited and must survive the save unchanged.
        assertEquals("0571-88880001", user("1").get("tellPhone"));
        slowTap(center.findViewById(R.id.iv_edit_info));
        Activity again = next(center);
        // The reopened form loads its values again, so the test polls until the saved address
        // appears.
        waitUntil("address shown again", () -> text(again, R.id.edit_dizhi).equals("杭州市上城区解放路1号"));

        slowTap(center.findViewById(R.id.rl_name));
        Activity name = next(center);
        assertEquals("张三", text(name, R.id.edit_name));
        // Clearing the field makes the commit fail with the empty-name message.
        tap(name.findViewById(R.id.iv_clean));
        tap(name.findViewById(R.id.btn_commit));
        waitForToast("姓名不能为空");
        ((EditText) name.findViewById(R.id.edit_name)).setText("张三丰");
        tap(name.findViewById(R.id.btn_commit));
        waitForToast("修改成功");
        // The new name is saved under both trueName and name.
        assertEquals("张三丰", user("1").get("trueName"));
        assertEquals("张三丰", user("1").get("name"));
        waitUntil("name refetched", () -> "张三丰".equals(AccountUtils.getUser().getTrueName()));
        slowTap(center.findViewById(R.id.rl_name));
        // Reopening after the refetch shows the saved name as the starting value.
        assertEquals("张三丰", text(next(center), R.id.edit_name));

        slowTap(center.findViewById(R.id.rl_sign));
        Activity nick = next(center);
        assertEquals("停车达人", text(nick, R.id.edit_signature));
        ((EditText) nick.findViewById(R.id.edit_signature)).setText("夜行停车侠");
        tap(nick.findViewById(R.id.btn_commit));
        // No toast is checked here: the server record, the screen closing and the profile row are
        // each polled in turn.
        waitUntil("nickname saved", () -> "夜行停车侠".equals(user("1").get("nickName")));
        waitUntil("nickname screen closed", nick::isFinishing);
        waitUntil("nickname row", () -> text(center, R.id.tv_sign).equals("夜行停车侠"));
    }

    /** Nothing in the app starts these: they work when started as declared, from the profile. */
    @Test
    public void hobbySexWorkplaceAndBirthScreensWorkWhenStarted() {
        // The profile is opened first so the user is logged in and the profile loaded before these
        // screens start.
        Activity center = userCenter();

        Activity like = start(ModifyLikeActivity.class);
        assertEquals("跑步", text(like, R.id.edit_like));
        tap(like.findViewById(R.id.iv_clean));
        tap(like.findViewById(R.id.btn_commit));
        waitForToast("爱好信息不能为空");
        ((EditText) like.findViewById(R.id.edit_like)).setText("游泳");
        tap(like.findViewById(R.id.btn_commit));
        waitForToast("修改成功");
        assertEquals("游泳", user("1").get("hobby"));

        Activity sex = start(ModifySexActivity.class);
        tap(sex.findViewById(R.id.rl_female));
        tap(sex.findViewById(R.id.btn_commit));
        waitUntil("sex saved", () -> "女".equals(user("1").get("sex")));

        Activity work = start(ModifyWorkPlaceActivity.class);
        assertEquals("杭州总部", text(work, R.id.edit_work_place));
        ((EditText) work.findViewById(R.id.edit_work_place)).setText("宁波分部");
        tap(work.findViewById(R.id.btn_commit));
        waitUntil("workplace saved", () -> "宁波分部".equals(user("1").get("workplace")));

        // The one-field screens are reopened only after the cached user holds the new workplace,
        // so their starting values reflect the saves.
        Supplier<Boolean> refetched = () -> "宁波分部".equals(AccountUtils.getUser().workplace);
        waitUntil("profile refetched", refetched::get);
        assertEquals("游泳", text(start(ModifyLikeActivity.class), R.id.edit_like));
        assertEquals("宁波分部", text(start(ModifyWorkPlaceActivity.class), R.id.edit_work_place));
        Activity form = start(ModifyUserInfoActivity.class);
        // The whole-profile form shows the sex saved on its own screen.
        waitUntil("sex on the profile form", () -> text(form, R.id.edit_sex).equals("女"));

        // The birth screen only has to start and stay open; the profile must still be open beneath
        // it all.
        assertFalse(start(ModifyBirthActivity.class).isFinishing());
        assertFalse(center.isFinishing());
    }
}
