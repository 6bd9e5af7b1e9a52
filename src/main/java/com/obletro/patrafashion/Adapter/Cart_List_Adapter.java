/*
 * Binds the cart rows into a RecyclerView and handles their removal. A click on a row's remove
 * button deletes that product's rows through DatabaseHelper and drops the entry from the list. It
 * then lowers the payable total shown in Cart_List_Activity's static tvCart_pay view. When the
 * last row goes, it switches the activity's static ly, ly2 and ly3 layouts to the empty-cart
 * state. The list passed to the constructor is kept by reference and shrinks in place.
 */
package com.obletro.patrafashion.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obletro.patrafashion.Cart_List_Activity;
import com.obletro.patrafashion.DatabaseHelper;
import com.obletro.patrafashion.R;
import com.obletro.patrafashion.model.Cart_List_Model;

import java.util.List;

/**
 * Shows each cart row: picture, name, price and quantity, with a button that removes the item.
 */
public class Cart_List_Adapter extends RecyclerView.Adapter<Cart_List_Adapter.ProductViewHolder> {

    private Context mCtx;
    private List<Cart_List_Model> productList;
    /**
     * Opened once per adapter and used only by the remove handler to delete rows.
     */
    DatabaseHelper myDb;

    public Cart_List_Adapter(Context mCtx, List<Cart_List_Model> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
        myDb = new DatabaseHelper(mCtx);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.cart_list_item, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        Cart_List_Model product = productList.get(position);

        Glide.with(mCtx)
                .load(product.getPic())
                .into(holder.imageView);
        holder.textViewName.setText(product.getName());
        // Price and quantity are shown as they are stored, e.g. "₹ 250" and "Qty : 2".
        holder.textViewPrice.setText("₹ " + product.getPrice());
        holder.textViewQty.setText("Qty : " + product.getQty());

        holder.buttonRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position rather than the bound one, because earlier
                // removals shift the rows after they were bound.
                int index = holder.getAdapterPosition();
                Cart_List_Model item = productList.get(index);
                // The model has no row ID, so every row of this product name goes.
                myDb.deleteAllData(item.getName());
                // The entry is removed from the list before notifying, so the item count that
                // RecyclerView reads already reflects the smaller size.
                productList.remove(index);
                notifyItemRemoved(index);

                // The new total is the shown total minus price × quantity, e.g. 600 − 250 × 2 =
                // 100 after removing two shirts; the shown text must parse as a whole number.
                int total = Integer.parseInt(Cart_List_Activity.tvCart_pay.getText().toString())
                        - item.getPrice() * Integer.parseInt(item.getQty());
                Cart_List_Activity.tvCart_pay.setText(String.valueOf(total));
                // Once the list is empty, the empty-cart layout is shown and the other two are
                // hidden.
                if (productList.isEmpty()) {
                    Cart_List_Activity.ly.setVisibility(View.VISIBLE);
                    Cart_List_Activity.ly2.setVisibility(View.INVISIBLE);
                    Cart_List_Activity.ly3.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textViewName, textViewPrice, textViewQty;
        Button buttonRemove;

        public ProductViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.cart_item_image);
            textViewName = itemView.findViewById(R.id.cart_item_name);
            textViewPrice = itemView.findViewById(R.id.cart_item_price);
            textViewQty = itemView.findViewById(R.id.cart_item_qty);
            buttonRemove = itemView.findViewById(R.id.cart_item_remove);
        }
    }
}
