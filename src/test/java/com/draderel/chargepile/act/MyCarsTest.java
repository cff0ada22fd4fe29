/*
 * Walks the add-car flow from the my tab through MyCarsAct, power type, brand list and model list
 * to AddCarAct. There the plate prefix comes from two wheels and the number from a text field, and
 * the saved car is then reopened for editing. Other tests cover marking a default car by long
 * press, refusing a car without a plate number, and tapping the letter bar before the brand rows
 * have loaded.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.wifi.probuffer.charge.MEUserCars.MsgUserCarsInfo;
import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.WheelView;
import com.draderel.chargepile.widget.sortlistview.SortModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 14: a car added through power type, brand (pinyin order), model and the plate wheel, then edited. */
public class MyCarsTest extends AppTestBase {

	/**
	 * Waits until the list has an adapter with at least one row, since the rows arrive after the
	 * screen opens, so callers can click row 0 right away.
	 */
	private static ListView list(Activity a, int id) {
		ListView lv = a.findViewById(id);
		waitFor("rows of " + a.getClass().getSimpleName(), () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		return lv;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void carIsAddedThroughTheChoicesThenEdited() {
		signInNewUser("13800000306", "123456");
		FramgAg frame = open(FramgAg.class);
		click(frame, R.id.my);
		click(frame.getCurrentActivity(), R.id.ll_mycar);
		MyCarsAct cars = follow(frame, MyCarsAct.class);
		click(cars, R.id.mycars_btnadd);
		ActChoosePowerType power = follow(cars, ActChoosePowerType.class);
		shadowOf(list(power, R.id.carnext_listview)).performItemClick(0);
		SortListViewAct brands = follow(power, SortListViewAct.class);
		ListView bl = list(brands, R.id.country_lvcountry);
		// Rows 1 and 2 check the pinyin ordering of the brands. Row 0 is then picked, and together
		// with model row 0 it yields the label checked on AddCarAct.
		assertEquals("北汽新能源", ((SortModel) bl.getAdapter().getItem(1)).getName());
		assertEquals("特斯拉", ((SortModel) bl.getAdapter().getItem(2)).getName());
		shadowOf(bl).performItemClick(0);
		CarNextAct models = follow(brands, CarNextAct.class);
		shadowOf(list(models, R.id.carnext_listview)).performItemClick(0);
		idle();
		// Picking a model closes all three choice screens, leaving AddCarAct, started from the
		// model list, as the next screen.
		assertTrue(power.isFinishing() && brands.isFinishing() && models.isFinishing());

		AddCarAct add = follow(models, AddCarAct.class);
		assertEquals("比亚迪 e6", text(add, R.id.addcar_tvpp));
		// Tapping the plate row shows the wheels. Province item 13 and letter item 3 are what the
		// edit screen later shows as the 苏D prefix of 苏D12345.
		click(add, R.id.addcar_relayoutcp);
		((WheelView) add.findViewById(R.id.wvProv)).setCurrentItem(13);
		((WheelView) add.findViewById(R.id.wvStr)).setCurrentItem(3);
		click(add, R.id.btnSure);
		type(add, R.id.addcar_editcarnum, "12345");
		click(add, R.id.addcar_confrim);
		waitFor("car saved", () -> add.isFinishing());

		MyCarsAct again = open(MyCarsAct.class);
		ListView cl = list(again, R.id.mycars_listv);
		// The row's own click listener is reached through a fresh view from the adapter. It opens
		// AddCarAct with the saved plate split over the two prefix labels and the number field.
		cl.getAdapter().getView(0, null, cl).performClick();
		AddCarAct edit = follow(again, AddCarAct.class);
		assertEquals("苏D12345", text(edit, R.id.addcar_tvjx) + text(edit, R.id.addcar_tvyw) + text(edit, R.id.addcar_editcarnum));
		type(edit, R.id.addcar_editcarnum, "67890");
		click(edit, R.id.addcar_confrim);
		waitFor("car updated", () -> edit.isFinishing());
		MyCarsAct last = open(MyCarsAct.class);
		ListView updated = list(last, R.id.mycars_listv);
		// Editing replaces the car rather than adding one, so the list still holds one row.
		// Clicking that row sends the new plate as licencePlate.
		assertEquals(1, updated.getAdapter().getCount());
		updated.getAdapter().getView(0, null, updated).performClick();
		assertEquals("苏D67890", shadowOf(last).getNextStartedActivity().getStringExtra("licencePlate"));
	}

	@Test
	public void defaultCarIsListedFirst() {
		signInNewUser("13800000307", "123456");
		// Both cars share plate number A0000 and carId 111. Model S, saved first, is listed first
		// until a default is set.
		for (String model : new String[] { "Model S", "Model X" }) {
			AddCarAct add = open(AddCarAct.class, new Intent().putExtra("brandName", "特斯拉").putExtra("carName", model).putExtra("carId", "111"));
			type(add, R.id.addcar_editcarnum, "A0000");
			click(add, R.id.addcar_confrim);
			waitFor("car saved", () -> add.isFinishing());
		}
		MyCarsAct cars = open(MyCarsAct.class);
		ListView lv = list(cars, R.id.mycars_listv);
		assertEquals("特斯拉 Model S", ((MsgUserCarsInfo) lv.getAdapter().getItem(0)).getName());
		// A long press on row 1 makes it the default: its marker icon becomes visible, row 0's
		// becomes invisible, and a freshly opened list puts Model X first.
		lv.getAdapter().getView(1, null, lv).performLongClick();
		idle();
		assertEquals(View.INVISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.itemmycars_imgs).getVisibility());
		assertEquals(View.VISIBLE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.itemmycars_imgs).getVisibility());
		ListView again = list(open(MyCarsAct.class), R.id.mycars_listv);
		waitFor("default first", () -> "特斯拉 Model X".equals(((MsgUserCarsInfo) again.getAdapter().getItem(0)).getName()));
	}

	@Test
	public void carWithoutPlateNumberIsRefused() {
		AddCarAct add = open(AddCarAct.class, new Intent().putExtra("brandName", "宝马").putExtra("carName", "i8").putExtra("carId", "221"));
		// No plate number was typed, so the confirm tap is refused with a toast and the screen
		// stays open.
		click(add, R.id.addcar_confrim);
		assertEquals("请填写车牌号", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}

	@Test
	public void letterTappedBeforeBrandsArriveAndFocusedPlateRowAreHandled() {
		ActChoosePowerType power = open(ActChoosePowerType.class);
		shadowOf(list(power, R.id.carnext_listview)).performItemClick(0);
		SortListViewAct brands;
		synchronized (server) { // the brands are still on their way
			brands = follow(power, SortListViewAct.class);
			// Item 19 of the letter bar is tapped while the brand list is still empty. The list
			// call afterwards shows that the rows still arrive.
			shadowOf((ListView) brands.findViewById(R.id.listbar)).performItemClick(19);
		}
		list(brands, R.id.country_lvcountry);

		AddCarAct add = open(AddCarAct.class, new Intent().putExtra("brandName", "宝马").putExtra("carName", "i8").putExtra("carId", "221"));
		View row = add.findViewById(R.id.addcar_relayoutcp);
		shadowOf(add).setCurrentFocus(row); // Robolectric's getCurrentFocus reports only what it is told
		// With the plate row holding the focus, requesting focus on it shows the wheel panel.
		assertTrue(row.requestFocus());
		assertEquals(View.VISIBLE, add.findViewById(R.id.linear_wheel).getVisibility());
	}
}
