package com.evvenor.tingche.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.AppTestCase;
import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.mine.LoginActivity;

/** Reading an office screen and tapping its rows and words, as a user does. */
public abstract class OfficeTestCase extends AppTestCase {

    protected static String screen(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** Waits until the screen shows every one of texts. */
    protected void waitShown(Activity a, String... texts) {
        try {
            waitUntil(String.join(", ", texts), () -> {
                String s = screen(a);
                for (String t : texts) if (!s.contains(t)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "\nshown:\n" + screen(a), e);
        }
    }

    /** Logs in on the login screen, terms ticked, and stops where it would open MainActivity. */
    protected void signIn(String account) {
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.edit_account)).setText(account);
        ((TextView) login.findViewById(R.id.edit_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login_commit).performClick();
        waitUntil("login", login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Waits for the list's row that shows text, and taps it. */
    protected void tapRow(Activity a, int listId, String text) {
        RecyclerView list = a.findViewById(listId);
        waitUntil("row " + text, () -> shown(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row " + text);
    }

    /** The shown TextView under root whose text is exactly text. */
    protected static TextView word(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = word(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void tapWord(Activity a, String text) {
        TextView v = word(a.getWindow().getDecorView(), text);
        if (v == null) fail("no word " + text + " in\n" + screen(a));
        v.performClick();
    }
}
