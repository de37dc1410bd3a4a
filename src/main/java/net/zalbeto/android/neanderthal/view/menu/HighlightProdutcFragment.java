/*
 * Shows one Highlight as a product card with an image, a title and a price, each text shown in two
 * views, and opens ItemOrderActivity when the card is tapped. newInstance stores the Highlight in
 * the arguments. onViewCreated binds the views, reads the Highlight back, fills the views and sets
 * the click listener. The Highlight is turned into a Product before it is passed on under
 * "PRODUCT".
 */
package net.zalbeto.android.neanderthal.view.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.Serializable;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.Highlight;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.util.FormatHelper;
import net.zalbeto.android.neanderthal.view.item_order.ItemOrderActivity;
import net.zalbeto.android.neanderthal.viewmodel.MenuViewModel;

public class HighlightProdutcFragment extends Fragment {


    @BindView(R.id.image) ImageView imageView;
    @BindView(R.id.name) TextView text_name;
    @BindView(R.id.name2) TextView text_name2;
    @BindView(R.id.value) TextView text_value;
    @BindView(R.id.value2) TextView text_value2;
    @BindView(R.id.value_cents) TextView text_value_cents;
    @BindView(R.id.value_cents2) TextView text_value_cents2;
    @BindView(R.id.value_currency) TextView text_currency;
    @BindView(R.id.value_currency2) TextView text_currency2;
    @BindView(R.id.view_product) View view_product;

    /**
     * The key newInstance and onViewCreated share for the Highlight argument.
     */
    private static String PRODUCT_EXTRA = "PRODUCT_EXTRA";

    private MenuViewModel menuViewModel;
    private Highlight highlight;

    /**
     * Request code passed when ItemOrderActivity is started from the card.
     */
    int ITEM_ORDER = 133;

    /**
     * The Highlight goes into the arguments bundle rather than a field, so it comes back when the
     * system recreates the fragment.
     */
    public static HighlightProdutcFragment newInstance(Highlight product){
        HighlightProdutcFragment fragment = new HighlightProdutcFragment();

        Bundle b = new Bundle();
        b.putSerializable(PRODUCT_EXTRA, product);
        fragment.setArguments(b);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_highlight_produtc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding must happen before any code below touches the views.
        ButterKnife.bind(this, view);

        // If the arguments or the Highlight are missing, the views keep their layout defaults and
        // the card gets no click listener.
        if (getArguments() != null) {
            Serializable serializableExtra = getArguments().getSerializable(PRODUCT_EXTRA);
            if (serializableExtra != null){
                // Scoped to the host activity, so fragments under the same activity share one
                // MenuViewModel instance.
                menuViewModel = ViewModelProviders.of(getActivity()).get(MenuViewModel.class);

                highlight = (Highlight) serializableExtra;

                // An empty logo string shows the local placeholder instead of asking Picasso to
                // load it.
                if (!highlight.getLogo().isEmpty()){
                    Picasso.get().load(highlight.getLogo()).into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.ic_placeholder_food);
                }

                text_name.setText(highlight.getTitle());
                text_name2.setText(highlight.getTitle());

                text_currency.setText("R$");
                text_currency2.setText("R$");

                // The price is split across views. toPrice fills the main value view, and toCents,
                // prefixed with a comma, fills the cents view; both use the same float.
                text_value.setText(FormatHelper.toPrice(highlight.getPrice().floatValue()));
                text_value2.setText(FormatHelper.toPrice(highlight.getPrice().floatValue()));

                text_value_cents.setText(String.format(",%s",FormatHelper.toCents(highlight.getPrice().floatValue())));
                text_value_cents2.setText(String.format(",%s",FormatHelper.toCents(highlight.getPrice().floatValue())));

                // The listener reads the highlight field when tapped and converts it to a Product
                // only at that moment.
                view_product.setOnClickListener(view1 -> {

                    Intent itemOrder = new Intent(getContext(), ItemOrderActivity.class);
                    itemOrder.putExtra("PRODUCT", Product.getTransformationProduct(highlight));
                    startActivityForResult(itemOrder, ITEM_ORDER);
                });
            }
        }
    }


    /**
     * Results from the ItemOrderActivity launch are passed to the superclass and not handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
