/*
 * Checks Cart_List_Activity and DatabaseHelper under Robolectric. It covers listing the stored
 * cart with its total, handing that total to checkout, removing rows through the adapter, and the
 * empty-cart screen with its add-new button. It also checks the database's column order and its
 * delete-by-name count. The ly, ly2, ly3 and tvCart_pay views are static, so the tests read them
 * from the class.
 */
package com.obletro.patrafashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Cart_List_ActivityTest {

    private Cart_List_Activity openCartOfTwo() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Shirt at 250 × 2 and Scarf at 100 × 1 give a cart total of 600.
        db.insertData(5, "Shirt", "", 250.0, "2");
        db.insertData(7, "Scarf", "", 100.0, "1");
        Cart_List_Activity activity = Robolectric.buildActivity(Cart_List_Activity.class).setup().get();
        // Runs work queued on the main looper during setup, such as RecyclerView layout, before
        // the test reads the list's children.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsTheCartAndChecksOutItsTotal() {
        Cart_List_Activity activity = openCartOfTwo();
        RecyclerView list = activity.findViewById(R.id.recylcerViewItemsCartList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("600", Cart_List_Activity.tvCart_pay.getText().toString());
        assertEquals(View.INVISIBLE, Cart_List_Activity.ly.getVisibility());
        assertEquals(View.VISIBLE, Cart_List_Activity.ly2.getVisibility());

        activity.findViewById(R.id.cart_check_out).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartCheckoutAddressActivity.class.getName(), started.getComponent().getClassName());
        // The total is passed on as the "price" extra, still as the text "600".
        assertEquals("600", started.getExtras().getString("price"));
    }

    @Test
    public void removingRowsLowersTheTotalAndEmptiesTheCart() {
        Cart_List_Activity activity = openCartOfTwo();
        RecyclerView list = activity.findViewById(R.id.recylcerViewItemsCartList);

        // Child 0 is Shirt: removing it takes 500 off 600 and deletes its row, leaving only Scarf
        // in the database.
        list.getChildAt(0).findViewById(R.id.cart_item_remove).performClick();
        assertEquals("100", Cart_List_Activity.tvCart_pay.getText().toString());
        Cursor rows = new DatabaseHelper(activity).getAllData();
        assertEquals(1, rows.getCount());
        rows.moveToNext();
        assertEquals("Scarf", rows.getString(1));
        rows.close();

        // Lets the RecyclerView settle after the removal, so child 0 is now the Scarf row.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.cart_item_remove).performClick();
        // 100 − 100 × 1 = 0, and the empty list turns on the add-new layout.
        assertEquals("0", Cart_List_Activity.tvCart_pay.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
        assertOffersAddNew(activity);
    }

    @Test
    public void emptyCartOffersAddNew() {
        // With no rows inserted, the empty state must show straight after setup.
        assertOffersAddNew(Robolectric.buildActivity(Cart_List_Activity.class).setup().get());
    }

    private static void assertOffersAddNew(Cart_List_Activity activity) {
        assertEquals(View.VISIBLE, Cart_List_Activity.ly.getVisibility());
        assertEquals(View.INVISIBLE, Cart_List_Activity.ly2.getVisibility());
        assertEquals(View.INVISIBLE, Cart_List_Activity.ly3.getVisibility());
        activity.findViewById(R.id.bAddNew).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void databaseKeepsColumnOrderAndDeletesByName() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertData(5, "Shirt", "shirt.jpg", 250.0, "2");
        db.insertData(5, "Shirt", "shirt.jpg", 250.0, "1");
        db.insertData(7, "Scarf", "scarf.jpg", 100.0, "1");

        Cursor row = db.getAllData();
        row.moveToNext();
        // Columns come back as id, name, picture, price, quantity and product id; the first insert
        // gets id 1, and price 250.0 reads back as "250".
        assertEquals(1, row.getInt(0));
        assertEquals("Shirt", row.getString(1));
        assertEquals("shirt.jpg", row.getString(2));
        assertEquals("250", row.getString(3));
        assertEquals("2", row.getString(4));
        assertEquals(5, row.getInt(5));
        row.close();

        // Both Shirt rows match the name, so the delete reports 2 and only Scarf remains.
        assertEquals(Integer.valueOf(2), db.deleteAllData("Shirt"));
        Cursor rest = db.getAllData();
        assertEquals(1, rest.getCount());
        rest.moveToNext();
        assertFalse("Shirt".equals(rest.getString(1)));
        rest.close();
    }
}
