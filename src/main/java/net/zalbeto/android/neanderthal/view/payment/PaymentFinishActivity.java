/*
 * Shows the order summary after a successful submission. start puts the OrderSucess and SendOrder
 * extras. onCreate binds the views, gets OrderViewModel, sets up the toolbar and reads both
 * extras. Only when both are present does bindOrder fill in the address, the item list, the
 * delivery time range and three money amounts formatted for the pt-BR locale, then refresh the
 * order list and clear the cart.
 */
package net.zalbeto.android.neanderthal.view.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.Address;
import net.zalbeto.android.neanderthal.model.OrderModel;
import net.zalbeto.android.neanderthal.model.OrderSucess;
import net.zalbeto.android.neanderthal.model.SendOrder;
import net.zalbeto.android.neanderthal.model.SendOrderItems;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.view.adapters_util.OrderDetailAdapter;
import net.zalbeto.android.neanderthal.viewmodel.OrderListViewModel;
import net.zalbeto.android.neanderthal.viewmodel.OrderViewModel;

public class PaymentFinishActivity extends AppCompatActivity
{
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.text_address)TextView text_address;
    @BindView(R.id.text_address_2)TextView text_address_2;
    @BindView(R.id.text_address_3)TextView text_address_3;
    @BindView(R.id.text_zip)TextView text_zip;
    @BindView(R.id.delivery_tax)TextView delivery_tax;
    @BindView(R.id.time_delivery) TextView time_delivery;
    @BindView(R.id.prod_value)TextView prod_value;
    @BindView(R.id.text_total)TextView text_total;
    @BindView(R.id.toolbar)Toolbar toolbar;

    private OrderSucess orderSucess;
    private SendOrder sendOrder;
    private OrderViewModel orderViewModel;

    public static void start(Context context, OrderSucess orderSucess, SendOrder sendOrder) {
        Intent intent = new Intent(context, PaymentFinishActivity.class);
        intent.putExtra("orderSucess", orderSucess);
        intent.putExtra("sendOrder", sendOrder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_finish);
        ButterKnife.bind(this);
        // The view model must exist before initOrderSucess, because bindOrder clears the cart
        // through it.
        initViewModel();
        initToolbar();
        initOrderSucess();

    }

    private void initOrderSucess() {
        orderSucess = (OrderSucess)getIntent().getSerializableExtra("orderSucess");
        sendOrder = (SendOrder) getIntent().getSerializableExtra("sendOrder");
        // If either extra is missing, the screen keeps its layout defaults and the cart is not
        // cleared.
        if (orderSucess != null && sendOrder != null) {
            bindOrder();
        }
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initViewModel() {
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel.class);
    }

    private void bindOrder() {

        Address address = sendOrder.getAddress();

        // The address is spread over three lines: street and number, then neighborhood, then city
        // and state.
        text_address.setText(String.format("%s, %s", address.getStreet(), address.getNumber()));
        text_address_2.setText(String.format("%s", address.getNeighborhood()));
        text_address_3.setText(String.format("%s - %s", address.getCity(), address.getState()));
        text_zip.setText(address.getZipcode());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The items come from the sent order, not from the server response.
        recyclerView.setAdapter(new OrderDetailAdapter(this, sendOrder.getItems(), new ArrayList<>()));

        String minTime = orderSucess.getOrderSucessItem().getMinTime();
        String maxTime = orderSucess.getOrderSucessItem().getMaxTime();
        // For example, "30" and "45" display as "30 - 45 min".
        time_delivery.setText(minTime.concat(" - ").concat(maxTime).concat(" min"));
        float shipment = sendOrder.getShipment();

        // The sum of finalPrice times quantity: items at 12.5 × 2 and 5.0 × 1 give 30.0.
        float totalProd = 0.0f;
        for (SendOrderItems sendOrderItems : sendOrder.getItems())
        {
            totalProd = totalProd + sendOrderItems.getFinalPrice() * sendOrderItems.getQuantity().intValue();
        }
        // With the pt-BR locale, currency uses a comma for decimals, so 30.0 shows as "R$ 30,00",
        // with spacing taken from the platform's locale data.
        Locale locale = new Locale("pt", "br");
        String prod = NumberFormat.getCurrencyInstance(locale).format(totalProd);
        prod_value.setText(prod);
        String ship = NumberFormat.getCurrencyInstance(locale).format(shipment);
        delivery_tax.setText(ship);
        // The total is shipment plus products, so 30.0 + 7.5 gives 37.5.
        float totalPay = shipment + totalProd;
        String total = NumberFormat.getCurrencyInstance(locale).format(totalPay);
        text_total.setText(total);
        OrderListViewModel orderListViewModel = ViewModelProviders.of(this).get(OrderListViewModel.class);
        // The user's orders, the new one included, go on to the list that MainActivity's badge observes
        orderListViewModel.getOrders().observe(this, response -> {
            if (ApiResponse.isSuccess(response)) {
                orderListViewModel.setOrders(orderListViewModel.transformationProduct((OrderModel) response.data));
            }
        });
        // Runs right after the observer is registered, without waiting for the order list
        // response.
        orderViewModel.clearCart();
    }
}
