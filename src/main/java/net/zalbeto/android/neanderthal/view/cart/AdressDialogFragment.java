/*
 * Shows a user's saved addresses in a list dialog and lets the user pick one as the default. The
 * user arrives through setUser as a serialized argument and is read back in onViewCreated. Its
 * address list then feeds AddressAdapter, which starts with the default row selected and moves the
 * selection on each tap. Confirming rewrites every address's default flag and hands the chosen
 * address to the Callback. setUser must run before the dialog is shown, and setCallback before
 * confirm is pressed with a row selected.
 */
package net.zalbeto.android.neanderthal.view.cart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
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
import net.zalbeto.android.neanderthal.viewmodel.CartViewModel;

public class AdressDialogFragment extends DialogFragment {

    /**
     * TAG also serves as the Bundle key under which setUser stores the user and onViewCreated
     * reads it back.
     */
    public static final String TAG = AdressDialogFragment.class.getName();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private CartViewModel cartViewModel;
    AddressAdapter addressAdapter;

    @OnClick(R.id.button_close)
    void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.button_confirm)
    void onClickConfirm() {
        // With no default address and no row tapped there is nothing to change, as with close.
        if (addressAdapter.selectedPosition == null) {
            dismiss();
            return;
        }
        // The selected row can differ from the current default, so setAddress makes it the only
        // default before the callback receives it.
        Address address = addressAdapter.getSelected();
        setAddress(address);
        callback.onCLickChange(address);
        dismiss();
    }

    User user;

    /**
     * Replaces any existing arguments with a new Bundle, so User must be Serializable. Returns
     * this so the call can be chained after construction.
     */
    public AdressDialogFragment setUser(User user) {
        this.setArguments(new Bundle());
        this.getArguments().putSerializable(TAG, user);
        return this;
    }


    public interface Callback {
        void onCLickChange(Address address);
    }

    private Callback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Supplies a plain Dialog using the app's AppTheme_Transparente style instead of the
        // default dialog frame.
        return new Dialog(getContext(), R.style.AppTheme_Transparente);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_address_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because recyclerView is null until ButterKnife fills it.
        ButterKnife.bind(this, view);

        // With no activity, no arguments or no stored user, the list gets no adapter and
        // addressAdapter stays null.
        if (getActivity() != null && getArguments() != null) {
            user = (User) getArguments().getSerializable(TAG);

            if (user != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                addressAdapter = new AddressAdapter(user.getAdresses(), getContext());
                recyclerView.setAdapter(addressAdapter);

                cartViewModel = ViewModelProviders.of(getActivity()).get(CartViewModel.class);

            }
        }
    }

    /**
     * Sets the default flag to true for the address whose guid equals addressTo's and to false for
     * every other one. With unique guids exactly one address stays default. The list's guids are
     * compared with equals, so an entry with a null guid throws.
     */
    private void setAddress(Address addressTo) {
        List<Address> addresses = user.getAdresses();
        for (Address address : addresses) {
            if (address.getGuid().equals(addressTo.getGuid())) {
                address.setIsDefault(true);
            } else {
                address.setIsDefault(false);

            }
        }
        user.setAdresses(addresses);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Tracks a single selected position over the address list. selectedPosition stays null until a
     * default address is found or a row is tapped.
     */
    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AdressViewHolder> {

        List<Address> addressList;
        Context context;
        Integer selectedPosition;

        AddressAdapter(List<Address> addressList, Context context) {
            this.addressList = addressList;
            this.context = context;
            // Every address is scanned, so when several are flagged default the last one wins;
            // defaults at 1 and 3 give selectedPosition 3.
            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i).isDefault()) {
                    selectedPosition = i;
                }
            }
        }

        public Address getSelected() {

            // Unboxes selectedPosition, so callers must check it for null first, as onClickConfirm
            // does.
            return addressList.get(selectedPosition);
        }

        @NonNull
        @Override
        public AdressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_address, parent, false);
            return new AdressViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AdressViewHolder holder, int position) {
            Address address = addressList.get(position);

            holder.text_address.setText(String.format("%s, %s", address.getStreet(), address.getNumber()));
            holder.text_address_2.setText(String.format("%s", address.getNeighborhood()));
            holder.text_address_3.setText(String.format("%s - %s", address.getCity(), address.getState()));
            holder.text_zip.setText(address.getZipcode());

            // Reads the holder's adapter position at click time, not the position it was bound
            // with. It then redraws every row so the old selection loses its highlight.
            holder.itemView.setOnClickListener(v -> {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            });

            // The null check guards the unboxing. The chosen row shows the selected marker on the
            // light3 background, and every other row hides the marker and turns transparent, which
            // also resets recycled rows.
            if (selectedPosition != null && selectedPosition == holder.getAdapterPosition()) {
                holder.selected.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.light3));
            } else {
                holder.selected.setVisibility(View.GONE);
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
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

            /**
             * The annotated fields are filled here through the matching row ViewBinding class, so
             * they are usable once the constructor returns.
             */
            AdressViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
