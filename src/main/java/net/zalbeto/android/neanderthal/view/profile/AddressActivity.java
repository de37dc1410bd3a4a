/*
 * Lets the user create, edit or delete an address. An "address" extra switches the screen to edit
 * mode and fills the form from it; without one a new address is created. State and city come from
 * a CityStateAddress picker that gets a list of names and returns a chosen position through
 * request codes 14 and 15. Saving checks the required text fields, builds a fresh Address from the
 * form and selections, then calls the view model's save or update according to isEdit. Each server
 * call closes the screen with RESULT_OK on success or shows an error alert.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.Address;
import net.zalbeto.android.neanderthal.model.City;
import net.zalbeto.android.neanderthal.model.State;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.AlertHelper;
import net.zalbeto.android.neanderthal.viewmodel.ProfileViewModel;

import org.json.JSONException;

public class AddressActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_zip_code)
    EditText editZipCode;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.edit_number)
    EditText editNumber;
    @BindView(R.id.edit_complement)
    EditText editComplement;
    @BindView(R.id.edit_neighborhood)
    EditText editNeighborhood;
    @BindView(R.id.selected_state)
    TextView textSelectedState;
    @BindView(R.id.selected_city)
    TextView textSelectedCity;
    @BindView(R.id.check_is_default)
    CheckBox checkIsDefault;

    @BindView(R.id.ll_check_is_default)
    LinearLayout ll_check_is_default;

    @BindView(R.id.tv_remove)
    TextView tv_remove;

    /**
     * When editing, selectedCity and selectedState start as bare objects holding only the stored
     * city name and uf. The pickers later replace them with full list entries.
     */
    City selectedCity;
    State selectedState;
    Address address;
    /**
     * Null for a new address. It is copied onto every Address sent to the server, so updates and
     * deletes target the stored record.
     */
    String addressGuid;
    /**
     * Set only when an "address" extra arrives; it selects update over save.
     */
    boolean isEdit = false;
    private ProfileViewModel profileViewModel;
    /**
     * Replaced by the view model's list in onCreate and each time the state picker opens. Picker
     * positions index into this list, so it must match the names that were shown.
     */
    private List<State> stateArrayList = new ArrayList<>();
    /**
     * Final, so it is cleared and refilled in place. City picker positions index into it.
     */
    private final List<City> cityArrayList = new ArrayList<>();

    @OnClick(R.id.tv_remove)
    void tv_remove() {
        // Reuses the address from the intent with its stored guid reapplied. The remove view is
        // visible only when a guid exists and the address is not default, so this address is set
        // whenever the click can happen.
        address.setGuid(addressGuid);
        deleteAdress(address);
    }

    @OnClick(R.id.bt_save)
    public void onClickBtSave() {

        String zip = editZipCode.getText().toString();
        String addrss = editAddress.getText().toString();
        String numbr = editNumber.getText().toString();
        String comple = editComplement.getText().toString();
        String neighb = editNeighborhood.getText().toString();

        // Checks run in order and stop at the first empty required field, which is marked with its
        // hint text and focused. The complement may be empty. Example: zip "12345" with an empty
        // street flags only the street field.
        if (TextUtils.isEmpty(zip)) {
            editZipCode.setError(getResources().getString(R.string.hint_zip_code));
            editZipCode.requestFocus();
            editZipCode.requestFocusFromTouch();

        } else if (TextUtils.isEmpty(addrss)) {
            editAddress.setError(getResources().getString(R.string.hint_address));
            editAddress.requestFocus();
            editAddress.requestFocusFromTouch();

        } else if (TextUtils.isEmpty(numbr)) {
            editNumber.setError(getResources().getString(R.string.hint_number));
            editNumber.requestFocus();
            editNumber.requestFocusFromTouch();

        } else if (TextUtils.isEmpty(neighb)) {
            editNeighborhood.setError(getResources().getString(R.string.hint_neighborhood));
            editNeighborhood.requestFocus();
            editNeighborhood.requestFocusFromTouch();
        } else if (selectedState != null && selectedCity != null) {

            // creatAddress must run first because saveOrUpdate sends the address field that it
            // builds.
            creatAddress(zip, addrss, numbr, comple, neighb);
            saveOrUpdate();

        }
    }

    private void saveOrUpdate() {

        if (isEdit) {
            updateAdress(address);
        } else {
            saveAdress(address);
        }
    }

    private void creatAddress(String zip, String addrss, String numbr, String comple, String neighb) {
        // A new object is built each time, so only the values set below reach the server; the
        // object read from the intent is replaced.
        address = new Address();
        address.setGuid(addressGuid);
        address.setZipcode(zip);
        address.setStreet(addrss);
        address.setNumber(numbr);
        address.setNeighborhood(neighb);
        address.setIsDefault(checkIsDefault.isChecked());
        // The state is stored by its uf and the city by its name, the same values onCreate reads
        // back when editing.
        address.setState(selectedState.getUf());
        address.setCity(selectedCity.getName());
        address.setComplement(comple);

    }

    private void updateAdress(Address address) {
        try {
            // Observed with this activity as lifecycle owner. On success, RESULT_OK makes the
            // address list reload.
            profileViewModel.updateAddress(address).observe(this, response -> {

                if (ApiResponse.isSuccess(response)) {

                    setResult(RESULT_OK);
                    finish();
                } else {
                    AlertHelper.with(AddressActivity.this).showError(response);
                }
            });
        } catch (JSONException e) {
            // A JSONException while building the request is only printed; the screen stays open
            // with no message.
            e.printStackTrace();
        }
    }

    private void deleteAdress(Address address) {
        try {
            profileViewModel.deleteAddress(address).observe(this, response -> {

                if (ApiResponse.isSuccess(response)) {

                    setResult(RESULT_OK);
                    finish();
                } else {
                    AlertHelper.with(AddressActivity.this).showError(response);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveAdress(Address address) {
        try {
            profileViewModel.saveAddress(address).observe(this, response -> {

                if (ApiResponse.isSuccess(response)) {

                    setResult(RESULT_OK);
                    finish();
                } else {
                    AlertHelper.with(AddressActivity.this).showError(response);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.view_city)
    public void onClickViewCity() {
        // Cities are fetched by the chosen state's uf, so the city view does nothing until a state
        // is set.
        if (selectedState != null) this.pickCity();
    }

    private void pickCity() {

        // The city list is fetched again on every tap. On failure the picker does not open and no
        // message is shown.
        profileViewModel.getCities(selectedState.getUf()).observe(this, response -> {

            if (ApiResponse.isSuccess(response)) {
                cityArrayList.clear();
                cityArrayList.addAll(response.data.getCities());
                afterLoadCities();
            }

        });

    }

    private void afterLoadCities() {

        ArrayList<String> stringArrayList = new ArrayList<>();

        // Names are sent in list order, so the position the picker returns maps back through
        // cityArrayList.get(position).
        for (City city : cityArrayList) {
            stringArrayList.add(city.getName());
        }
        Intent it = new Intent(this, CityStateAddress.class);

        it.putExtra("Items", stringArrayList);
        // Request code 15 routes the picker's answer to the city branch of onActivityResult.
        startActivityForResult(it, 15);
    }

    @OnClick(R.id.view_state)
    public void onClickViewState() {
        stateArrayList = profileViewModel.getStates();
        // When the view model has no state list, the picker does not open.
        if (stateArrayList != null) {
            ArrayList<String> stringArrayList = new ArrayList<>();

            for (State state : stateArrayList) {
                stringArrayList.add(state.getName());
            }
            Intent it = new Intent(this, CityStateAddress.class);
            it.putExtra("Items", stringArrayList);
            // Request code 14 routes the answer to the state branch of onActivityResult.
            startActivityForResult(it, 14);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        stateArrayList.clear();
        // Loaded here so the list exists even if the state view is never tapped.
        stateArrayList = profileViewModel.getStates();
        Object ad = getIntent().getSerializableExtra("address");
        // A first address shows neither the default toggle nor the remove view.
        if (getIntent().getBooleanExtra("isFirstAdress", false)) {
            ll_check_is_default.setVisibility(View.GONE);
            tv_remove.setVisibility(View.GONE);
        }
        if (ad != null) {
            address = (Address) ad;
            isEdit = true;
            // The default address shows no toggle to unmark it and no remove view.
            if (address.isDefault()) {
                ll_check_is_default.setVisibility(View.GONE);
                tv_remove.setVisibility(View.GONE);
            }

            // Only the uf and the city name are known from the stored address, so the selections
            // are rebuilt from them. Saving without re-picking sends the same values back.
            State state = new State();
            state.setUf(address.getState());
            selectedState = state;
            City city = new City();
            city.setName(address.getCity());
            selectedCity = city;
            addressGuid = address.getGuid();
            editZipCode.setText(address.getZipcode());
            editAddress.setText(address.getStreet());
            editNumber.setText(address.getNumber());
            editComplement.setText(address.getComplement());
            editNeighborhood.setText(address.getNeighborhood());
            textSelectedCity.setText(address.getCity());
            // Shows the stored uf, whereas a state chosen in the picker shows its full name.
            textSelectedState.setText(address.getState());
            checkIsDefault.setChecked(address.isDefault());

        }
        // Runs last: the remove view shows for a saved address (one with a guid) that is not the
        // default.
        tv_remove.setVisibility(TextUtils.isEmpty(addressGuid) || address.isDefault() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 14: state picked, 15: city picked
        if (requestCode == 14 && resultCode == RESULT_OK) {
            // The position defaults to 0 when the picker returns none, which selects the first
            // state.
            int position = data.getIntExtra("position", 0);
            selectedState = stateArrayList.get(position);
            State state = stateArrayList.get(position);
            textSelectedState.setText(state.getName());
            // Changing state clears the city, so saving is blocked until a city of the new state
            // is picked.
            textSelectedCity.setText(getResources().getString(R.string.select_city));
            textSelectedState.requestFocus();
            textSelectedState.requestFocusFromTouch();
            selectedCity = null;

        } else if (requestCode == 15 && resultCode == RESULT_OK) {

            int position = data.getIntExtra("position", 0);
            // An empty city list would make get(position) throw, so the selection is skipped then.
            if (cityArrayList.size() > 0) {
                selectedCity = cityArrayList.get(position);
                City city = cityArrayList.get(position);
                textSelectedCity.setText(city.getName());
                textSelectedCity.requestFocus();
                textSelectedCity.requestFocusFromTouch();
            }

        }

    }
}
