package com.ixnonex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.valrovo.mahjong.jdz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

	@Test
	public void shortPhoneAndShortPasswordAreRefusedOnTheScreen() {
		AccountLoginActivity activity = Robolectric.setupActivity(AccountLoginActivity.class);
		EditText phone = activity.findViewById(R.id.et_phone_number);
		EditText password = activity.findViewById(R.id.et_password_number);

		phone.setText("1380013");
		password.setText("12345678");
		activity.findViewById(R.id.btn_sure).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("手机号输入有误,请重新输入", ShadowToast.getTextOfLatestToast());

		phone.setText("13800138000");
		password.setText("123");
		activity.findViewById(R.id.btn_sure).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("密码输入有误,请重新输入", ShadowToast.getTextOfLatestToast());
	}
}
