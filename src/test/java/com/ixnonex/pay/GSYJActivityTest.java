/*
 * Covers two screens of the pay package. HandleResultActivity picks its text from the type extra,
 * and can start a copy of itself and close it through statActivity. GSYJActivity is exercised
 * through the Screen subclass on a host layout. Its test checks that a click reaches onButtonClick
 * and plays the button sound through IxnoNexCommon's sound tool, and that onFocusChange recolours
 * an EditText's text and swaps its background. The reflection helpers read private fields to reach
 * that sound tool's SoundPool.
 */
package com.ixnonex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnonex.SdkHarness;
import com.ixnonex.tvpay.Constants;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.valrovo.mahjong.jdz.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GSYJActivityTest extends SdkHarness {

	/** A screen of the host on GSYJActivity. */
	public static class Screen extends GSYJActivity {
		/**
		 * Collects each view passed to onButtonClick; the override does not call super, so
		 * recording the view is all that a click does here.
		 */
		final List<View> clicked = new ArrayList<View>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_register);
		}

		@Override
		public void onButtonClick(View v) {
			clicked.add(v);
		}
	}

	@Test
	public void theWaitingScreenShowsTheCardTextAndCloses() {
		HandleResultActivity card = Robolectric.buildActivity(HandleResultActivity.class,
				new Intent().putExtra("type", "card")).setup().get();
		TextView text = card.findViewById(R.id.change_content);
		assertTrue(text.getText().toString().startsWith("若长时间未返回到账信息"));

		card.showWaittingActivity(card, "wechat");
		// showWaittingActivity starts a new HandleResultActivity rather than changing this one,
		// and statActivity then refers to the new instance.
		HandleResultActivity other = startedActivity(HandleResultActivity.class);
		assertEquals("正在确认支付结果,请稍候…", ((TextView) other.findViewById(R.id.change_content)).getText().toString());
		assertEquals(other, HandleResultActivity.statActivity);

		other.hideWaittingActivity();
		assertTrue(other.isFinishing());
	}

	@Test
	public void focusableViewsGetClicksWithTheSoundAndEditsShowTheirFocus() throws Exception {
		start();
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		View sure = screen.findViewById(R.id.btn_sure);
		sure.performClick();
		assertEquals(1, screen.clicked.size());
		// mSoundTool is read with a null owner, which works only for a static field; mSoundPool is
		// then read from the tool instance it holds.
		SoundPool sounds = (SoundPool) field(field(IxnoNexCommon.class, null, "mSoundTool"), "mSoundPool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.button));

		EditText phone = screen.findViewById(R.id.et_phone_number);
		assertEquals(Constants.GSGreen, phone.getCurrentHintTextColor());
		screen.onFocusChange(phone, true);
		assertEquals(Color.BLACK, phone.getCurrentTextColor());
		// The top-left pixel of the background bitmap tells the focused and unfocused backgrounds
		// apart by colour.
		int focused = ((BitmapDrawable) phone.getBackground()).getBitmap().getPixel(0, 0);
		screen.onFocusChange(phone, false);
		assertEquals(Constants.GSGreen, phone.getCurrentTextColor());
		int unfocused = ((BitmapDrawable) phone.getBackground()).getBitmap().getPixel(0, 0);
		assertEquals(Color.rgb(255, 244, 214), focused);
		assertEquals(Color.rgb(60, 60, 60), unfocused);
	}

	/**
	 * Looks the field up on the owner's own runtime class; getDeclaredField does not search
	 * superclasses, so an inherited field throws NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws Exception {
		return field(owner.getClass(), owner, name);
	}

	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		// Needed because the fields read here are not public.
		field.setAccessible(true);
		return field.get(owner);
	}
}
