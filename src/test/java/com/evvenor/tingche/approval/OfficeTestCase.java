package com.evvenor.tingche.approval;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.AppTestCase;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.mine.LoginActivity;

/** Reading an office screen and tapping its rows and words, as a user does. */
public abstract class OfficeTestCase extends AppTestCase {

    protected static String screen(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** Waits until the screen shows every one of texts. */
    protected void waitShown(Activity a, String... texts) {
        waitShown(() -> a.getWindow().getDecorView(), texts);
    }

    /** Logs in on the login screen, terms ticked, and stops where it would open MainActivity. */
    protected void signIn(String account) {
        LoginActivity login = submitLogin(account, "123456");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Waits for the list's row that shows text, and taps it. */
    protected void tapRow(Activity a, int listId, String text) {
        RecyclerView list = a.findViewById(listId);
        waitUntil("row " + text, () -> row(list, text) != null);
        tap(row(list, text));
    }
}
