/*
 * Lets the user choose how to pay on delivery, either with a card brand picked from a grid or with
 * cash plus an optional change amount, and then submits the order. onViewCreated binds the views,
 * gets the view model, creates a Payment, reads the SendOrder from the arguments, wires up the
 * price field and fills the brand grid. Choosing cash or a brand sets the payWithMoney and
 * payWithCardChecked flags and restyles both panels. onConfirm reads those flags to decide which
 * payment to put on the SendOrder. insertOrder then posts the order and, on success, closes the
 * activity and opens the summary screen.
 */
package net.zalbeto.android.neanderthal.view.payment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.OrderSucess;
import net.zalbeto.android.neanderthal.model.Payment;
import net.zalbeto.android.neanderthal.model.SendOrder;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.AlertHelper;
import net.zalbeto.android.neanderthal.viewmodel.OrderViewModel;

public class FragmentOnDelivery extends Fragment
{

    /**
     * Created once per view in initPayament; whichever insert path runs changes it before it is
     * attached to sendOrder.
     */
    private Payment payment;

    @BindView(R.id.bt_save)         View bt_save;
    @BindView(R.id.text_bt_continue)TextView text_bt_continue;
    @BindView(R.id.recycler_view)   RecyclerView recyclerView;
    @BindView(R.id.edit_price)      EditText edit_price;
    @BindView(R.id.view_pay_with_card) View viewPayWithCard;
    @BindView(R.id.view_pay_with_money) View viewPayWithMoney;
    @BindView(R.id.view_pay_with_money_content) View viewPayMoneyContent;
    @BindView(R.id.view_pay_with_card_content) View viewPayWithCardContent;

    private OrderViewModel orderViewModel;
    /**
     * Both selection paths set this flag and payWithMoney to opposite values, so at most one is
     * true; both stay false until the user picks, which onConfirm reports as no selection.
     */
    private boolean payWithCardChecked;
    private boolean payWithMoney;
    /**
     * Set only in selectViewCard, which also sets payWithCardChecked, so the card insert path
     * always finds a brand here.
     */
    private CardBrand cardBrandSelected;
    private SendOrder sendOrder;

    private static final String EXTRA_CHOOSE = "extra_choose";

    /**
     * The "sendOrder" key must match the one initSendOrder reads back from the arguments.
     */
    public static Fragment newInstance(int choose, SendOrder sendOrder)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CHOOSE, choose);
        bundle.putSerializable("sendOrder", sendOrder);
        Fragment fragment = new FragmentOnDelivery();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Tapping the row around the price field counts as choosing cash.
     */
    @OnClick(R.id.ll_edit_price)
    public void onCLickEditPrice() {
        onPayOnDelivery();
    }

    @OnClick(R.id.bt_save)
    public void onConfirm()
    {
        // Cash is checked first, but the two flags are never both true, so the order of the checks
        // does not change the result.
        if (payWithMoney) {
            insertOrderWithPayMoney();
        } else if (payWithCardChecked) {
            insertOrderWithPayCard();
        } else {
            AlertHelper.with(getContext()).show(getString(R.string.select_payment));
        }
    }

    private void insertOrderWithPayCard() {
        payment.setMethod("creditCard");
        // The brand is sent as the string form of the chosen brand's id.
        payment.setBrand(String.valueOf(cardBrandSelected.getId()));
        sendOrder.setPayament(payment);
        insertOrder();
    }

    private void insertOrderWithPayMoney() {

        // An empty field means no change is needed, and it is sent as 0.
        if (edit_price.getText().toString().isEmpty()) {
            payment.setChangeFor(0.00f);
        } else {
            // The field uses dots between thousands and a comma as its decimal mark, so
            // "1.234,56" is parsed as 1234.56.
            float price = Float.parseFloat(edit_price.getText().toString().replace(".", "").replace(",","."));
            payment.setChangeFor(price);
        }
        payment.setMethod("cash");
        sendOrder.setPayament(payment);
        insertOrder();
    }

    /**
     * Disables the button before posting so that a second tap cannot submit the same order while
     * the request is pending. The observer is tied to this fragment's lifecycle. A success result
     * finishes the host activity and starts PaymentFinishActivity with the response data and the
     * same SendOrder. A failure re-enables the button and shows the exception's message. The catch
     * covers only exceptions thrown while the call is being set up.
     */
    private void insertOrder() {
        try {
            disableButtonContinue();
            orderViewModel.insertOrder(sendOrder).observe(this, response -> {
                if (ApiResponse.isSuccess(response))
                {
                    OrderSucess orderSucess = response.data;

                    // Finishing the payment screen means that going back from the summary does not
                    // return to it.
                    getActivity().finish();
                    PaymentFinishActivity.start(getContext(), orderSucess, sendOrder);
                }
                else {
                    enableButtonContinue();
                    AlertHelper.with(getContext()).show(response.exception.getMessage());
                }
            });
        } catch (Exception e) {
            enableButtonContinue();
            AlertHelper.with(getContext()).show(e.getMessage());
        }
    }

    /**
     * Both insert paths replace this method before anything is sent.
     */
    private void initPayament()
    {
        payment = new Payment();
        payment.setMethod("inappCard");
    }

    @OnClick(R.id.view_pay_with_card)
    public void onPayWithcCard(){
    }

    /**
     * Reached from the cash panel, the price row, a click on the price field and the field gaining
     * focus. It enables the price entry, highlights the cash panel with the bordered shape and
     * dims the card panel to 0.4.
     */
    @OnClick(R.id.view_pay_with_money)
    public void onPayOnDelivery()
    {
        edit_price.setEnabled(true);
        viewPayMoneyContent.setAlpha(1.0f);
        viewPayWithCardContent.setAlpha(0.4f);
        viewPayWithMoney.setBackground(getResources().getDrawable(R.drawable.shape_border_fourth));
        viewPayWithCard.setBackground(getResources().getDrawable(R.drawable.shape_light2_less_corner));
        payWithMoney = true;
        payWithCardChecked = false;
    }

    /**
     * The position indexes CardBrand.getBrands(), the same list handed to the adapter, so a grid
     * position maps to the brand shown there.
     */
    private void selectViewCard(int position)
    {
        cardBrandSelected = CardBrand.getBrands().get(position);
        viewPayWithCard.setBackground(getResources().getDrawable(R.drawable.shape_border_fourth));
        viewPayWithMoney.setBackground(getResources().getDrawable(R.drawable.shape_light2_less_corner));
        viewPayMoneyContent.setAlpha(0.4f);
        viewPayWithCardContent.setAlpha(1.0f);
        this.payWithCardChecked = true;
        this.payWithMoney = false;
        // Goes through the text watcher: "R$ 0,00" fails the pattern, its digits "000" gain a
        // comma, and setText writes "0,00", which matches and stops the loop.
        edit_price.setText("R$ 0,00");
        edit_price.clearFocus();
        // Any failure in hiding the keyboard is ignored inside hideKeyboard, so selecting a card
        // cannot crash here.
        hideKeyboard(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_fragment_on_delivery, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because the init steps after it use the bound views, and
        // initEditText and initRecycleView in particular need them to exist.
        ButterKnife.bind(this, view);
        initViewModel();
        initPayament();
        initSendOrder();
        initEditText();
        initRecycleView();
    }

    private void initViewModel() {
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel.class);
    }

    private void initRecycleView() {
        // Shows the brands in four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(new CardBrandAdapter(CardBrand.getBrands()));
    }

    private void initEditText()
    {
        // The click listener and the focus listener both lead to cash selection, so touching the
        // field always switches payment to cash.
        edit_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPayOnDelivery();
            }
        });

        edit_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    onPayOnDelivery();
                }
            }
        });

            // Rewrites every edit as a cents amount with a comma. Typing 1, 2 and 3 after "0,00"
            // gives "0,001", which becomes digits "0001", then "001", then "0,01". The next key
            // gives "0,012", then "012" and "0,12", and the one after gives "0,123", then "123"
            // and "1,23". Calling setText inside onTextChanged runs this watcher again, but the
            // rewritten text matches the pattern, so the second pass does nothing.
            edit_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text that is already formatted, such as "1,23", "1.234,56" or "12345,67", is
                    // left alone. This check also ends the repeated call.
                    if (!s.toString().matches("^(\\d{1,3}(\\.\\d{3})*|(\\d+))\\,\\d{2}?$") ){
                        String userInput= ""+s.toString().replaceAll("[^\\d]", "");
                    StringBuilder cashAmountBuilder = new StringBuilder(userInput);
                    // Drops leading zeros but keeps at least three digits.
                    while (cashAmountBuilder.length() > 3 && cashAmountBuilder.charAt(0) == '0') {
                        cashAmountBuilder.deleteCharAt(0);
                    }
                    // Pads to three digits so there is always one whole digit and two decimals;
                    // clearing the field gives "" and then "000" and "0,00".
                    while (cashAmountBuilder.length() < 3) {
                        cashAmountBuilder.insert(0, '0');
                    }
                    // The comma goes before the last two digits, which are the cents.
                    cashAmountBuilder.insert(cashAmountBuilder.length() - 2, ',');
                    edit_price.setText(cashAmountBuilder.toString());
                    // keeps the cursor always to the right
                    Selection.setSelection(edit_price.getText(), cashAmountBuilder.toString().length());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
    }

    private void initSendOrder() {
        // Relies on the same key that newInstance stores.
        sendOrder = (SendOrder) getArguments().getSerializable("sendOrder");
    }

    /**
     * Takes the service and the focused view from getActivity(); with no focused view the null
     * dereference is caught and nothing happens.
     */
    public void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    private void disableButtonContinue() {
        bt_save.setEnabled(false);
        // mutate() keeps the alpha change on this button's drawable rather than on drawable state
        // shared with other views.
        bt_save.getBackground().mutate().setAlpha(140);
        text_bt_continue.setAlpha(0.5f);
    }

    private void enableButtonContinue() {
        bt_save.setEnabled(true);
        text_bt_continue.setAlpha(1.0f);
        // 255 is full opacity on the Drawable alpha scale, which restores what
        // disableButtonContinue dimmed.
        bt_save.getBackground().mutate().setAlpha(255);
    }

    /**
     * Shows the brand icons and tracks which one was tapped; only the selected icon is drawn at
     * full alpha.
     */
    class CardBrandAdapter extends RecyclerView.Adapter<CardBrandAdapter.CardBrandHolder>
    {
        ArrayList<CardBrand> cardBrands;

        /**
         * Null until the first tap, so every icon starts dimmed.
         */
        Integer selectedPosition;

        CardBrandAdapter(ArrayList<CardBrand> cardBrands) {
            this.cardBrands = cardBrands;
        }

        @NonNull
        @Override
        public CardBrandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_brand, parent, false);
            return new CardBrandHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CardBrandHolder holder, int position)
        {
            holder.image.setImageResource(cardBrands.get(position).getDrawable());
            if (selectedPosition != null && selectedPosition.intValue() == holder.getAdapterPosition()) {
                holder.image.setAlpha(1.0f);
            } else {
                holder.image.setAlpha(0.4f);
            }
            // The listener reads the adapter position when it is clicked, so it stays correct
            // after rows are rebound. notifyDataSetChanged rebinds every row, which dims the icon
            // that was selected before.
            holder.image.setOnClickListener(v -> {
                selectedPosition = holder.getAdapterPosition();
                selectViewCard(holder.getAdapterPosition());
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return cardBrands.size();
        }

        /**
         * ButterKnife.bind fills image through the matching holder binding class.
         */
        class CardBrandHolder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.image) ImageButton image;
            CardBrandHolder(@NonNull View itemView)
            {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
