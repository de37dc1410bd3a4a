/*
 * Shows the user's addresses and opens AddressActivity to add or edit one. The profile is fetched
 * from the view model with the token from Preferences. On success the user is kept and a new
 * adapter over the user's address list is set on the recycler view. Any child screen returning
 * RESULT_OK triggers a fresh fetch, so the list reflects saves, updates and deletes.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.Address;
import net.zalbeto.android.neanderthal.model.User;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.Preferences;
import net.zalbeto.android.neanderthal.viewmodel.ProfileViewModel;

public class AddressActivityList extends AppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    ProfileViewModel profileViewModel;
    AddressAdapter addressAdapter;
    private User user;

    @OnClick(R.id.bt_continue)
    public void onCreateAddress() {
        Intent intent = new Intent(this, AddressActivity.class);
        // The first-address flag is set only when the profile has loaded and has no addresses.
        // While the profile is still loading, the flag is left out.
        if(user!=null && (user.getAdresses() == null || user.getAdresses().isEmpty())){
            intent.putExtra( "isFirstAdress", true);
        }
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        this.loadUserProfile();
    }

    private void loadUserProfile() {

        // A failed response leaves whatever list is already shown.
        profileViewModel.getUserV(Preferences.getToken(AddressActivityList.this)).observe(this, response -> {

            if (ApiResponse.isSuccess(response)) {
                user = (User) response.data;
                this.initListAdress();
            }

        });

    }

    private void initListAdress() {

        // With a null address list, no adapter is set and any adapter from an earlier load stays.
        if (user.getAdresses() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // A new adapter is built on every load rather than updating the old one.
            addressAdapter = new AddressAdapter(user.getAdresses(), this);
            recyclerView.setAdapter(addressAdapter);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so results from both add (10) and edit (14) trigger a
        // reload.
        if (resultCode == RESULT_OK) {
            this.loadUserProfile();
        }
    }

    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AdressViewHolder> {

        List<Address> addressList;
        Context context;

        AddressAdapter(List<Address> address, Context context) {
            this.addressList = address;
            this.context = context;
        }

        @Override
        public AdressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_address_light, parent, false);
            return new AdressViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdressViewHolder holder, int position) {
            Address address = addressList.get(position);
            // Example: street "Main" and number "12" show as "Main, 12". A null value prints as
            // "null" through String.format.
            holder.text_address.setText(String.format("%s, %s", address.getStreet(), address.getNumber()));
            holder.text_address_2.setText(String.format("%s", address.getNeighborhood()));
            holder.text_address_3.setText(String.format("%s - %s", address.getCity(), address.getState()));
            holder.text_zip.setText(address.getZipcode());


            // A listener is set on every bind, replacing the previous one, so a recycled row opens
            // the address it now shows.
            holder.itemView.setOnClickListener(view -> {
                Intent intent =new Intent(AddressActivityList.this, AddressActivity.class);
                intent.putExtra("address", address);
                startActivityForResult(intent, 14);
            });

            // Both branches are needed because rows are recycled and would otherwise keep another
            // address's marker.
            if (address.isDefault()) {

                holder.selected.setVisibility(View.VISIBLE);
            } else {

                holder.selected.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return addressList.size();
        }

        class AdressViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.text_address)
            TextView text_address;
            @BindView(R.id.text_address_2)
            TextView text_address_2;
            @BindView(R.id.text_address_3)
            TextView text_address_3;
            @BindView(R.id.text_zip)
            TextView text_zip;
            @BindView(R.id.selected)
            TextView selected;

            AdressViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }
}
