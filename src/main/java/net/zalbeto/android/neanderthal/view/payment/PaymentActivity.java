/*
 * Hosts the payment flow. start passes a SendOrder as an intent extra. On first creation, onCreate
 * reads it and adds FragmentChoosePayment with that order into fragment_content. The toolbar's
 * navigation button behaves like the back button.
 */
package net.zalbeto.android.neanderthal.view.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.SendOrder;

public class PaymentActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener
{
    /**
     * The "sendOrder" key must match the one onCreate reads.
     */
    public static void start(Context context, SendOrder sendOrder)
    {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("sendOrder", sendOrder);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar) Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        SendOrder sendOrder = (SendOrder)getIntent().getSerializableExtra("sendOrder");
        // Binding must come before the toolbar is used below.
        ButterKnife.bind(this);
        // Uses add without addToBackStack, so back leaves the activity instead of emptying the
        // container; a recreated activity keeps the fragment it restores.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, FragmentChoosePayment.newInstance(0, sendOrder), FragmentChoosePayment.class.getName()).commit();
        }
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // The navigation icon takes the same path as the system back button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackStackChanged() {
        getSupportFragmentManager().getBackStackEntryCount();
    }
}
