/*
 * Launches the calculator activity Main through its launcher intent, presses buttons by id and
 * reads the CalcField text to check entry, arithmetic, sign, clearing and length rules. Before the
 * activity is built, setup registers the raw click resource with the shadow media player and
 * captures every created player through a listener. The test therefore holds the player the
 * activity clicks with. Menu items are chosen by index to toggle sound and to start the mail and
 * share choosers. A drawing check records CalcField onto a canvas and compares the colours of its
 * first two rectangles.
 */
package org.spring.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private Main activity;
	/**
	 * Set by the create listener during setup, and null if the activity never creates a player.
	 */
	private MediaPlayer player;

	@Before
	public void startFromLauncher() {
		// Registering the click resource lets the shadow player accept it as a source lasting 100
		// ms with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://org.spring.calc/" + R.raw.click),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("org.spring.calc");
		// Confirms that the package's launcher entry resolves to Main before the activity is built
		// from that same intent.
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(Main.class, launch).setup().get();
	}

	private void press(int... ids) {
		for (int id : ids)
			activity.findViewById(id).performClick();
	}

	private String display() {
		return ((CalcField) activity.findViewById(R.id.expressionField)).getText().toString();
	}

	@Test
	public void opensScreenWithDisplayAndButtons() {
		int[] buttons = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7,
				R.id.btn8, R.id.btn9, R.id.btnAdd, R.id.btnSub, R.id.btnMulti, R.id.btnDiv, R.id.btnResult,
				R.id.btnDot, R.id.btnSign, R.id.btnClean};
		for (int id : buttons)
			assertFalse(((Button) activity.findViewById(id)).getText().toString().isEmpty());
		assertEquals("0", display());

		CalcField field = (CalcField) activity.findViewById(R.id.expressionField);
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888));
		field.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		// The first rectangle drawn must be grey 90,90,90 and the second a pale green 180,212,192.
		assertEquals(Color.rgb(90, 90, 90), shadow.getDrawnRect(0).paint.getColor());
		assertEquals(Color.rgb(180, 212, 192), shadow.getDrawnRect(1).paint.getColor());
	}

	@Test
	public void entersNumber() {
		press(R.id.btnClean, R.id.btn1, R.id.btn2, R.id.btnDot, R.id.btn5);
		assertEquals("12.5", display());
	}

	@Test
	public void calculates() {
		press(R.id.btnClean, R.id.btn7, R.id.btnDiv, R.id.btn2, R.id.btnResult);
		// The result 7 divided by 2 keeps its fraction and shows as 3.5.
		assertEquals("3.5", display());
	}

	@Test
	public void switchesSign() {
		press(R.id.btnClean, R.id.btnSign);
		// Changing the sign of zero leaves the display at 0, with no minus sign.
		assertEquals("0", display());
		press(R.id.btn5, R.id.btnSign);
		assertEquals("-5", display());
		press(R.id.btnSign);
		assertEquals("5", display());
	}

	@Test
	public void clearsDisplayAndPendingOperation() {
		// Clearing after 5 + 2 drops the pending addition, so 3 = then shows 3 rather than 8.
		press(R.id.btnClean, R.id.btn5, R.id.btnAdd, R.id.btn2, R.id.btnClean);
		assertEquals("0", display());
		press(R.id.btn3, R.id.btnResult);
		assertEquals("3", display());
	}

	@Test
	public void clicksUnlessSoundIsOff() {
		// Going by the results, menu item 2 silences the click and item 1 turns it back on.
		shadowOf(activity).clickMenuItem(2);
		press(R.id.btn1);
		assertFalse(player.isPlaying());
		shadowOf(activity).clickMenuItem(1);
		press(R.id.btn1);
		assertTrue(player.isPlaying());
	}

	/** Chooses the menu item and returns the ACTION_SEND intent of the chooser that it starts. */
	private Intent sentThroughChooser(int menuItem) {
		shadowOf(activity).clickMenuItem(menuItem);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent as its EXTRA_INTENT extra.
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		return sent;
	}

	@Test
	public void sendsFeedbackMail() {
		Intent mail = sentThroughChooser(3);
		assertEquals("plain/text", mail.getType());
		assertEquals(activity.getString(R.string.feedBackTitle), mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void sharesHtmlText() {
		Intent share = sentThroughChooser(4);
		assertEquals("text/html", share.getType());
		assertEquals(activity.getString(R.string.shareTitle), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Calculator: a simple calculator for Android.",
				share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void entryKeepsLengthAndDotRules() {
		// A dot pressed on a fresh 0 changes nothing, and a second dot in 1.2 is ignored.
		press(R.id.btnClean, R.id.btnDot);
		assertEquals("0", display());
		press(R.id.btn1, R.id.btnDot, R.id.btn2, R.id.btnDot);
		assertEquals("1.2", display());
		// Twelve 9s are pressed, but the display stops at thirteen characters, 1.2 plus ten 9s, so
		// the last two presses are dropped.
		for (int i = 0; i < 12; i++)
			press(R.id.btn9);
		assertEquals("1.29999999999", display());
		press(R.id.btnAdd, R.id.btn4);
		// A digit after an operator starts a new number instead of appending to 1.29999999999.
		assertEquals("4", display());
		press(R.id.btnResult, R.id.btn6);
		// A digit after = also starts a fresh entry.
		assertEquals("6", display());
	}

	@Test
	public void chainsOperatorsAndShowsWholeResults() {
		// Each operator first applies the pending one: 2+3 shows 5 on ×, 5×4 shows 20 on −, and
		// 20−6=14 ÷7 shows 2, a whole result without a decimal part.
		press(R.id.btnClean, R.id.btn2, R.id.btnAdd, R.id.btn3, R.id.btnMulti);
		assertEquals("5", display());
		press(R.id.btn4, R.id.btnSub);
		assertEquals("20", display());
		press(R.id.btn6, R.id.btnDiv, R.id.btn7, R.id.btnResult);
		assertEquals("2", display());
	}

	@Test
	public void divisionByZeroGivesZero() {
		// Dividing by zero shows 0 rather than an error or infinity.
		press(R.id.btnClean, R.id.btn8, R.id.btnDiv, R.id.btn0, R.id.btnResult);
		assertEquals("0", display());
	}
}
