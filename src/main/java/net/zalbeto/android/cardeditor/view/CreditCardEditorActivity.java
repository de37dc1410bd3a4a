/*
 * Lets the user enter or edit a card and hands it back to the caller as an activity result. One of
 * the two start methods may put an existing card into the launching Intent under the
 * Extra.creditCard name. onCreate binds the views, pre-fills them from that extra, and wires the
 * toolbar and the OK button. onClickOk requires every field to be non-empty, builds a new
 * CreditCard from the text and finishes with RESULT_OK. The toolbar's back arrow finishes without
 * setting a result, so the caller receives RESULT_CANCELED.
 */
package net.zalbeto.android.cardeditor.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import net.zalbeto.android.cardeditor.R;
import net.zalbeto.android.cardeditor.model.CreditCard;

public class CreditCardEditorActivity extends AppCompatActivity {

    /**
     * Launches from a fragment, so onActivityResult with request_code is delivered to that
     * fragment; a null card opens an empty form.
     */
    public static void start(Fragment fragment, CreditCard credit_card, int request_code) {

        Intent intent = new Intent(fragment.getContext(), CreditCardEditorActivity.class);
        if (credit_card != null) {
            intent.putExtra(Extra.creditCard.name(), credit_card);
        }
        fragment.startActivityForResult(intent, request_code);
    }

    /**
     * Works like the fragment variant, but the result goes to the given activity.
     */
    public static void start(AppCompatActivity activity, CreditCard credit_card, int request_code) {

        Intent intent = new Intent(activity, CreditCardEditorActivity.class);
        if (credit_card != null) {
            intent.putExtra(Extra.creditCard.name(), credit_card);
        }
        activity.startActivityForResult(intent, request_code);
    }

    private Button button_ok;
    private EditText edit_card_name;
    private EditText edit_card_number;
    private EditText edit_expire_date;
    private EditText edit_cvv;
    private EditText edit_cpf;
    private EditText edit_rg;
    private EditText edit_phone;
    private ImageView image_card_brand;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_editor);

        /*------------------------------------------------------------------------
         * find the view by ID
         *------------------------------------------------------------------------*/

        toolbar = findViewById(R.id.toolbar);

        edit_card_name = findViewById(R.id.edit_card_name);
        edit_expire_date = findViewById(R.id.edit_expire_date);
        edit_card_number = findViewById(R.id.edit_card_number);
        edit_cvv = findViewById(R.id.edit_cvv);
        image_card_brand = findViewById(R.id.image_card_brand);

        edit_cpf = findViewById(R.id.edit_cpf);
        edit_rg = findViewById(R.id.edit_rg);
        edit_phone = findViewById(R.id.edit_phone);

        button_ok = findViewById(R.id.button_ok);

        // Leaving through the navigation icon never calls setResult, so the caller sees
        // RESULT_CANCELED and gets no card back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOk();
            }
        });


        // The extra is present only when start was given a card; without it the fields keep their
        // layout defaults.
        CreditCard credit_card = (CreditCard) getIntent().getSerializableExtra(Extra.creditCard.name());

        if (credit_card != null) {
            edit_card_number.setText(credit_card.cardNumber);
            edit_expire_date.setText(credit_card.expireDate);
            edit_cvv.setText(credit_card.cardCVV);

            // Holder fields are filled only when the holder object exists, so a card without one
            // leaves name, CPF, RG and phone empty.
            if (credit_card.holder != null) {
                edit_card_name.setText(credit_card.holder.name);
                edit_cpf.setText(credit_card.holder.cpf);
                edit_rg.setText(credit_card.holder.rg);
                edit_phone.setText(credit_card.holder.phone);
            }
        }
    }

    /**
     * Fields are checked in screen order and && short-circuits, so only the first empty field gets
     * the error and focus. For example, with the name filled and the expiry empty, number through
     * phone are not checked until the next tap.
     */
    void onClickOk() {

        if (isValid(edit_card_name)
                && isValid(edit_expire_date)
                && isValid(edit_card_number)
                && isValid(edit_cvv)
                && isValid(edit_cpf)
                && isValid(edit_rg)
                && isValid(edit_phone)
                ) {

            // The result is a new object built from the fields' text, not the card passed in; the
            // caller reads it from the result Intent under the same extra name.
            CreditCard credit_card = new CreditCard();
            credit_card.cardNumber = edit_card_number.getText().toString();
            credit_card.cardCVV = edit_cvv.getText().toString();
            credit_card.expireDate = edit_expire_date.getText().toString();

            credit_card.holder = new CreditCard.Holder();
            credit_card.holder.name = edit_card_name.getText().toString();
            credit_card.holder.cpf = edit_cpf.getText().toString();
            credit_card.holder.rg = edit_rg.getText().toString();
            credit_card.holder.phone = edit_phone.getText().toString();

            Intent intent = new Intent();
            intent.putExtra(Extra.creditCard.name(), credit_card);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * A field is valid when its text is non-empty; whitespace alone counts as content. On failure
     * it sets the mandatory-field error and moves focus to the field, first in touch mode and then
     * normally.
     */
    private static boolean isValid(EditText edittext) {

        boolean is_valid = true;
        if (is_valid) {
            is_valid = edittext.getText().toString().isEmpty() == false;
            if (is_valid == false) {
                edittext.setError(edittext.getContext().getString(R.string.error_mandatory_field));
                edittext.requestFocusFromTouch();
                edittext.requestFocus();
            }
        }
        return is_valid;
    }

    /**
     * Constant names serve as Intent extra keys, shared by the launch Intent and the result
     * Intent.
     */
    public enum Extra {
        creditCard,
    }
}
