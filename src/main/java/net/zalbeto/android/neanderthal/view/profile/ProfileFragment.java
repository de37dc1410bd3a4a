/*
 * Profile tab that uses the saved token to load the current user and the order count through an
 * activity-scoped ProfileViewModel. It then fills the header and swaps the empty view for the user
 * view. Its buttons open the edit, login, address and settings screens. Returning from any screen
 * started for a result reloads the profile.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.OrderCount;
import net.zalbeto.android.neanderthal.model.User;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.Preferences;
import net.zalbeto.android.neanderthal.util.ViewHelper;
import net.zalbeto.android.neanderthal.viewmodel.ProfileViewModel;

public class ProfileFragment extends Fragment {


    @BindView(R.id.view_empty_user)
    View view_empty_user;

    @BindView(R.id.view_user)
    View view_user;


    @BindView(R.id.image_profile)
    CircleImageView image_profile;

    @BindView(R.id.text_name)
    TextView text_name;

    @BindView(R.id.text_email)
    TextView text_email;

    @BindView(R.id.tv_orders_count)
    TextView tv_orders_count;

    @BindView(R.id.bt_edit_profile)
    ImageView bt_edit_profile;


    /**
     * Obtained from the host activity, so the same instance is shared with anything else in that
     * activity that asks for ProfileViewModel.
     */
    ProfileViewModel profileViewModel;
    /**
     * Null until the first successful profile load; onEditProfile passes whatever is held at tap
     * time, null included.
     */
    private User user;

    @OnClick(R.id.bt_edit_profile)
    public void onEditProfile() {
        Intent edit = new Intent(getContext(), EditUserActivity.class);
        edit.putExtra("USER", user);
        // Request code 10 is never checked on return; onActivityResult reloads for every result.
        startActivityForResult(edit,10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadProfile();
    }

    @OnClick(R.id.button_enter)
    public void onBtEnter(){
        startActivity(new Intent(getContext(), LoginActivity.class));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }


    @OnClick(R.id.view_address)
    public void onAddress(){
        startActivity(new Intent(getContext(), AddressActivityList.class));
    }


    @OnClick(R.id.view_config)
    public void onConfig(){

        startActivity(new Intent(getContext(), SettingsActivity.class));

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Views must be bound before either load can deliver into them. With no host activity
        // nothing is loaded.
        ButterKnife.bind(this,view);

        if (getActivity() != null) {
            profileViewModel = ViewModelProviders.of(getActivity()).get(ProfileViewModel.class);
            loadProfile();
            loadOrdersCount();
        }

    }

    private void loadOrdersCount() {

        // The observer is tied to the fragment's lifecycle; any failure response shows "0".
        profileViewModel.getOrdersCount(Preferences.getToken(getContext())).observe(this, response -> {
            if (ApiResponse.isSuccess(response)) {
                OrderCount count = (OrderCount) response.data;
                tv_orders_count.setText(count.getCount());
            } else {
                tv_orders_count.setText("0");
            }
        });

    }


    private void loadProfile() {

        // Only successful responses are handled; a failure leaves the views as they were.
        profileViewModel.getUserV(Preferences.getToken(getContext())).observe(this, response -> {

            if (ApiResponse.isSuccess(response)) {
                afterLoaduser((User) response.data);
            }
        });

    }

    private void afterLoaduser(User data) {

        // Kept so that the edit screen receives the loaded profile
        user = data;

        if (data != null) {

            view_empty_user.setVisibility(View.GONE);
            view_user.setVisibility(View.VISIBLE);

            ViewHelper.INSTANCE.loadProfileImage(image_profile,data.getImage());

            // Requires non-null first and last names; "Ana" and "Silva" give "Ana Silva".
            String fullName = data.getFirstName().concat(" ").concat(data.getLastName());

            text_name.setText(fullName);
            text_email.setText(data.getEmail());

            bt_edit_profile.setVisibility(View.VISIBLE);


        } else {

            view_empty_user.setVisibility(View.VISIBLE);
            view_user.setVisibility(View.GONE);

            bt_edit_profile.setVisibility(View.GONE);
        }

    }

}
