/*
 * Shows the text of the privacy.txt asset, decoded as GBK, in the user_agreement_text view of the
 * activity_user_agreement layout, and closes when img_back is clicked. onCreate sets the layout
 * before initView, because findViewById only finds views once the layout has been inflated.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.tools.CommonUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PrivacyActivity extends DSBaseActivity {

	TextView user_agreement_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusbarColor(getResources().getColor(R.color.main_title_blue));
		setContentView(R.layout.activity_user_agreement);
		initTitleView();
		initView();
	}

	public void initView() {
		 tv_main_title.setText("隐私政策");
		user_agreement_text = findViewById(R.id.user_agreement_text);
		user_agreement_text.setText(readAssetsString());
	}


	public String readAssetsString() {
		String text = null;
		try {
			InputStream is = getAssets().open("privacy.txt");
			// available() sets the buffer size, and readFully must then fill that whole buffer or
			// throw EOFException, which the catch below handles as an IOException.
			int size = is.available();

			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			new DataInputStream(is).readFully(buffer);
			is.close();

			// Convert the buffer into a string.
			text = new String(buffer, "GBK");

		} catch (IOException e) {
			e.printStackTrace();

		}
		// Stays null when opening or reading the asset threw.
		return text;
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		// A click that CommonUtils.isFastDoubleClick reports as too quick is ignored before any
		// action.
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		}
	}

}
