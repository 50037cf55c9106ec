/*
 * Drives the my-cars screen as the admin: it checks the two listed cars, adds a third through
 * AddCarActivity, then opens that car again and deletes it. Each time AddCarActivity comes on top,
 * the cars screen's controller is paused, and it is resumed only after that screen finishes, as
 * the system would do. Row counts are awaited on the same list object after each resume, because
 * the list changes asynchronously.
 */
package com.evvenor.tingche.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.home.AddCarActivity;
import com.evvenor.tingche.ui.activity.home.CarManageActivity;
import com.evvenor.tingche.ui.widget.PwdEditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My cars, listed, one added (a plate of the wrong length refused), one opened and deleted. */
public class CarManageTest extends BillsTestCase {

    @Test
    public void listAddAndDeleteACar() {
        // Grid entry 0 opens the cars screen, and the controller is kept so the test can pause and
        // resume that screen around each AddCarActivity.
        ActivityController<CarManageActivity> carsScreen = openFromMine(loginAsAdmin(), 0, CarManageActivity.class);
        Activity cars = carsScreen.get();
        RecyclerView list = waitFor(cars, R.id.recycler_view);
        // The cars come from the stub server asynchronously, so rows are read only after both of
        // the admin's cars are listed.
        waitUntil("the user's cars", () -> count(list) == 2);
        assertEquals("浙A12345", rowText(list, 0, R.id.tv_title_name));
        assertEquals("蓝牌", rowText(list, 0, R.id.tv_type));
        assertEquals("添加车辆", text(cars, R.id.tv_add_car));

        tap(cars.findViewById(R.id.ll_add_car));
        carsScreen.pause();
        AddCarActivity add = next(cars, AddCarActivity.class);
        PwdEditText plate = add.findViewById(R.id.psw_text);
        // Six characters, one fewer than the listed blue plate, so the commit is refused with a
        // toast and the add screen stays open.
        plate.setText("浙A1234");
        tap(add.findViewById(R.id.tv_btn_commit));
        assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // Switching to the green plate tab clears the typed plate, which is why the field is
        // checked empty before the next plate is typed.
        clickText(add.findViewById(R.id.magic_indicator), "绿牌");
        assertEquals("", plate.getText().toString());
        // The field uppercases letters and keeps eight characters, so 浙af123456, which has nine,
        // ends up as 浙AF12345.
        plate.setText("浙af123456");
        assertEquals("浙AF12345", plate.getText().toString());
        tap(add.findViewById(R.id.tv_btn_commit));
        waitUntil("the car is bound", add::isFinishing);
        carsScreen.resume();
        waitUntil("the new car listed", () -> count(list) == 3);
        // The newly bound car is listed last, at index 2, with the plate type that was chosen on
        // the add screen.
        assertEquals("浙AF12345", rowText(list, 2, R.id.tv_title_name));
        assertEquals("绿牌", rowText(list, 2, R.id.tv_type));

        // The row's edit icon opens the same AddCarActivity, this time titled for changing a car
        // and filled with its plate.
        tap(row(list, 2, R.id.iv_edit));
        carsScreen.pause();
        AddCarActivity opened = next(cars, AddCarActivity.class);
        assertEquals("修改车辆", text(opened, R.id.tv_main_title));
        assertEquals("浙AF12345", ((PwdEditText) opened.findViewById(R.id.psw_text)).getText().toString());
        clickText(opened.findViewById(R.id.tv_right), "删除");
        waitForToast("删除成功");
        waitUntil("the screen closes", opened::isFinishing);
        carsScreen.resume();
        waitUntil("the car is gone", () -> count(list) == 2);
        // The list is back to two rows, and row 1 now holds 浙AD12345 rather than the deleted green
        // plate.
        assertEquals("浙AD12345", rowText(list, 1, R.id.tv_title_name));
    }
}
