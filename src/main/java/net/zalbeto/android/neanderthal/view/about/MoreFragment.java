/*
 * Shows the restaurant details held by AboutViewModel: the fragment inflates its layout, binds the
 * text views, and each About delivered to the observer fills the texts and adds one square picture
 * per image URL to a row container.
 */
package net.zalbeto.android.neanderthal.view.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.squareup.picasso.Picasso;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.About;
import net.zalbeto.android.neanderthal.model.Address;
import net.zalbeto.android.neanderthal.viewmodel.AboutViewModel;

/**
 * More tab: the restaurant's address, e-mail, phones and pictures.
 */
public class MoreFragment extends Fragment {

    private TextView text_address;
    private TextView text_email;
    private TextView text_phone;
    private TextView text_phone2;
    private LinearLayout container_images;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text_address = view.findViewById(R.id.text_address);
        text_email = view.findViewById(R.id.text_email);
        text_phone = view.findViewById(R.id.text_phone);
        text_phone2 = view.findViewById(R.id.text_phone2);
        container_images = view.findViewById(R.id.container_images);

        // The view model is scoped to the fragment, so it outlives a recreated view, while
        // observing with the view's lifecycle owner stops updates once that view is destroyed.
        ViewModelProviders.of(this).get(AboutViewModel.class).getAbout()
                .observe(getViewLifecycleOwner(), this::showAbout);
    }

    private void showAbout(About about) {
        Address address = about.getAddress();
        // The format string takes six arguments in this order: street, number, neighborhood, city,
        // state and zip code.
        text_address.setText(getString(R.string.more_address_format, address.getStreet(),
                address.getNumber(), address.getNeighborhood(), address.getCity(),
                address.getState(), address.getZipcode()));
        text_email.setText(about.getEmail());
        text_phone.setText(about.getPhone());
        text_phone2.setText(about.getPhone2());

        // 120 dp in pixels; at density 2.0 that is 240 px, and the end margin of size / 15 comes
        // to 16 px.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        for (String image : about.getImages()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(size / 15);
            container_images.addView(imageView, params);
            // Picasso loads each image asynchronously into its view after the view has been added.
            Picasso.get().load(image).into(imageView);
        }
    }
}
