/*
 * Lets the user choose between paying by card and paying on delivery, then moves to the matching
 * next screen. The two click handlers flip a pair of mutually exclusive flags and restyle both
 * options. goToOnDelivery is reached from either the confirm view or bt_save. It reads those flags
 * and replaces fragment_content with FragmentOnDelivery or CreditCardFragment, passing the same
 * SendOrder along, or only shows an alert when neither option is chosen.
 */
package net.zalbeto.android.neanderthal.view.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.SendOrder;
import net.zalbeto.android.neanderthal.util.AlertHelper;

public class FragmentChoosePayment extends Fragment {

    @BindView(R.id.view_pay_with_card_content)
    View viewPayWithCardContent;
    @BindView(R.id.view_pay_on_delivery_content)
    View viewPayOnDeliveryContent;
    /**
     * newInstance writes this argument key, but this class never reads it.
     */
    private static final String EXTRA_CHOOSE = "extra_choose";

    @BindView(R.id.view_pay_with_card)
    View viewPayWithCard;

    @BindView(R.id.view_pay_on_delivery)
    View viewPayOnDelivery;
    private SendOrder sendOrder;
    /**
     * Both flags start false, so nothing counts as chosen until the user taps an option. Each
     * handler sets one flag true and the other false.
     */
    private Boolean payWithCardChecked = false;
    private Boolean payOnDeliveryChecked = false;

    public static Fragment newInstance(int choose, SendOrder sendOrder) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CHOOSE, choose);
        bundle.putSerializable("sendOrder", sendOrder);
        FragmentChoosePayment myFragment = new FragmentChoosePayment();
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @OnClick(R.id.view_pay_with_card)
    public void onPayWithcCard(){
        // The chosen option gets the bordered shape and full alpha, and the other gets the plain
        // shape and 0.4 alpha; onPayOnDelivery mirrors this.
        viewPayWithCard.setBackground(getResources().getDrawable(R.drawable.shape_border_fourth));
        viewPayOnDelivery.setBackground(getResources().getDrawable(R.drawable.shape_light2_less_corner));

        viewPayOnDeliveryContent.setAlpha(0.4f);
        viewPayWithCardContent.setAlpha(1f);
        payWithCardChecked = true;
        payOnDeliveryChecked = false;
    }

    @OnClick(R.id.view_pay_on_delivery)
    public void onPayOnDelivery(){

        viewPayOnDeliveryContent.setAlpha(1f);
        viewPayWithCardContent.setAlpha(0.4f);

        viewPayOnDelivery.setBackground(getResources().getDrawable(R.drawable.shape_border_fourth));
        viewPayWithCard.setBackground(getResources().getDrawable(R.drawable.shape_light2_less_corner));
        payOnDeliveryChecked = true;
        payWithCardChecked = false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment_choose_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        initSendOrder();

        // bt_save is looked up directly rather than bound, and it does the same as the confirm
        // view.
        LinearLayout bt_save = view.findViewById(R.id.bt_save);
        bt_save.setOnClickListener(v -> {
            goToOnDelivery();
        });

    }

    private void initSendOrder() {
        // Read here so that goToOnDelivery can forward the order to the next fragment.
        sendOrder = (SendOrder) getArguments().getSerializable("sendOrder");
    }

    @OnClick(R.id.confirm)
    public void onClickConfirm(){
        goToOnDelivery();
    }
    /**
     * Handles both choices and checks delivery first. replace tags the new fragment with this
     * class's name, and addToBackStack lets Back return to the choice with the reverse animations.
     */
    private void goToOnDelivery() {
        if (payOnDeliveryChecked) {
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .replace(R.id.fragment_content, FragmentOnDelivery.newInstance(1, sendOrder), FragmentChoosePayment.class.getName())
                    .addToBackStack(null)
                    .commit();
        } else if (payWithCardChecked) {
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .replace(R.id.fragment_content, CreditCardFragment.newInstance(2, sendOrder), FragmentChoosePayment.class.getName())
                    .addToBackStack(null)
                    .commit();
        } else {
            // Reached when neither flag is set, for example on confirm before any option was
            // tapped; the user is prompted to choose and no transaction runs.
            AlertHelper.with(getContext())
                    .show(getString(R.string.select_payment));
        }
    }
}
