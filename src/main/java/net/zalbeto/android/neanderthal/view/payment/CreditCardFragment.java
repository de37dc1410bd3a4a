/*
 * Collects card payment details for an order and submits it. onViewCreated runs its steps in a
 * fixed order: it binds views, obtains the OrderViewModel, reads the SendOrder from the arguments
 * into the view model, prepares a Payment of method "inappCard", attaches input masks and fills
 * the summary texts. On confirm, isFieldEmpty gates createObject, which copies the fields into an
 * InappCard on the shared payment and sendOrder. insertOrder then submits the order and observes
 * the response, either opening PaymentFinishActivity or re-enabling the button and showing the
 * error.
 */
package net.zalbeto.android.neanderthal.view.payment;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.InappCard;
import net.zalbeto.android.neanderthal.model.OrderSucess;
import net.zalbeto.android.neanderthal.model.Payment;
import net.zalbeto.android.neanderthal.model.SendOrder;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.AlertHelper;
import net.zalbeto.android.neanderthal.util.Mask;
import net.zalbeto.android.neanderthal.viewmodel.OrderViewModel;

public class CreditCardFragment extends Fragment {
    /**
     * newInstance writes this argument key, but this class never reads it back.
     */
    private static final String EXTRA_CHOOSE = "extra_choose";
    /**
     * Deserialized from the arguments in initSendOrder; createObject attaches the payment to this
     * same instance before it is submitted.
     */
    private SendOrder sendOrder;
    @BindView(R.id.edit_card_number)    EditText       edit_card_number;
    @BindView(R.id.delivery_items)      TextView       delivery_items;
    @BindView(R.id.edit_expire_date)    EditText       edit_expire_date;
    @BindView(R.id.bt_continue)         View           bt_continue;
    @BindView(R.id.edit_card_name)      EditText       edit_card_name;
    @BindView(R.id.delivery_tax)        TextView       delivery_tax;
    @BindView(R.id.text_bt_continue)    TextView       text_bt_continue;
    @BindView(R.id.text_total)          TextView       text_total;
    @BindView(R.id.edit_cpf)            EditText       edit_cpf;
    @BindView(R.id.edit_phone)          EditText       edit_phone;
    @BindView(R.id.edit_cvv)            EditText       edit_cvv;
    private OrderViewModel orderViewModel;
    /**
     * Created in initPayament with method "inappCard"; createObject replaces its card on each
     * confirm.
     */
    private Payment payment;


    /**
     * Stores the order as Serializable under "sendOrder", the same key initSendOrder reads back.
     */
    public static Fragment newInstance(int choose, SendOrder sendOrder) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CHOOSE, choose);
        bundle.putSerializable("sendOrder", sendOrder);
        CreditCardFragment myFragment = new CreditCardFragment();
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /**
     * Nothing is built or sent while any field is blank; the error markers set by isFieldEmpty are
     * then the only feedback.
     */
    @OnClick(R.id.bt_continue)
    public void onConfirm(){
        if(!isFieldEmpty()){
            createObject();
            insertOrder();
        }
    }

    private void createObject() {
        String name_card = edit_card_name.getText().toString();
        String number_card = edit_card_number.getText().toString();
        String date_expire = edit_expire_date.getText().toString();
        String cpf = edit_cpf.getText().toString();
        String phone = edit_phone.getText().toString();
        String codigo = edit_cvv.getText().toString();

        InappCard inappCard = new InappCard();
        inappCard.setHolderName(name_card);
        inappCard.setCardNumber(number_card);
        inappCard.setCvv(codigo);
        inappCard.setHolderDocument(cpf);
        inappCard.setHolderPhone(phone);
        // Slashes are stripped, so a masked "12/25" is stored as "1225".
        inappCard.setDueDate(date_expire.replace("/",""));
        payment.setInappCard(inappCard);
        sendOrder.setPayament(payment);
    }

    /**
     * Checks every field instead of stopping at the first blank one, so all empty inputs get an
     * error marker at once. Only an empty string counts as empty, so text made only of spaces
     * passes.
     */
    private boolean isFieldEmpty() {
        boolean isEmpty = false;
        if(edit_card_name.getText().toString().isEmpty()){
            isEmpty = true;
            edit_card_name.setError(getString(R.string.field_requeres));
        }

        if(edit_card_number.getText().toString().isEmpty()){
            isEmpty = true;
            edit_card_number.setError(getString(R.string.field_requeres));
        }

        if(edit_cvv.getText().toString().isEmpty()){
            isEmpty = true;
            edit_cvv.setError(getString(R.string.field_requeres));
        }

        if(edit_expire_date.getText().toString().isEmpty()){
            isEmpty = true;
            edit_expire_date.setError(getString(R.string.field_requeres));
        }

        if(edit_cpf.getText().toString().isEmpty()){
            isEmpty = true;
            edit_cpf.setError(getString(R.string.field_requeres));
        }

        if(edit_phone.getText().toString().isEmpty()){
            isEmpty = true;
            edit_phone.setError(getString(R.string.field_requeres));
        }

        return isEmpty;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_credit_card, container, false);
    }
    /**
     * Must run after initViewModel, since it hands the order to orderViewModel.
     */
    private void initSendOrder() {
        sendOrder = (SendOrder) getArguments().getSerializable("sendOrder");
        orderViewModel.setSendOrder(sendOrder);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        initViewModel();
        initSendOrder();
        initPayament();
        initEditPhone();
        initEditDate();
        initDeliveryTax();
        initDeliveryItems();
        initValueTotal();

    }

    /**
     * mutate() gives this background its own drawable state, so lowering its alpha to 140 of 255
     * leaves other views that share the drawable unchanged.
     */
    private void disableButtonCOntinue(){
        bt_continue.setEnabled(false);
        bt_continue.getBackground().mutate().setAlpha(140);
        text_bt_continue.setAlpha(0.5f);
    }

    private void enableButtonCOntinue(){
        bt_continue.setEnabled(true);
        text_bt_continue.setAlpha(1f);
        bt_continue.getBackground().mutate().setAlpha(255);
    }

    private void initValueTotal() {
        text_total.setText(orderViewModel.getValueTotal());
    }

    private void initDeliveryItems() {
        delivery_items.setText(orderViewModel.getDeliveryTotItems());
    }

    private void initDeliveryTax() {
        delivery_tax.setText(orderViewModel.getDeliveryTax());
    }

    private void initViewModel() {
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel.class);
    }


    /**
     * Disables the button before the request so a second tap cannot submit again while waiting.
     * Both failure paths re-enable it.
     */
    private void insertOrder() {

        try {
            disableButtonCOntinue();
            orderViewModel.insertOrder(sendOrder).observe(this, response -> {
                if (ApiResponse.isSuccess(response)) {
                    OrderSucess orderSucess = response.data;
                    getActivity().finish();
                    PaymentFinishActivity.start(getContext(), orderSucess, sendOrder);
                } else {
                    AlertHelper.with(getContext()).show(response.exception.getMessage());
                    enableButtonCOntinue();
                }
            });
        } catch (Exception e) {
            enableButtonCOntinue();
            AlertHelper.with(getContext()).show(e.getMessage());
        }
    }


    private void initEditDate() {
        TextWatcher mask = Mask.insertDateExpire(edit_expire_date);
        edit_expire_date.addTextChangedListener(mask);
    }

    private void initEditPhone() {

        TextWatcher mask = Mask.insertForPhone(edit_phone);
        edit_phone.addTextChangedListener(mask);
    }

    private void initPayament() {
        payment = new Payment();
        payment.setMethod("inappCard");
    }
}
