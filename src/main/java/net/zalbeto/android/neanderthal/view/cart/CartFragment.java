/*
 * Shows the shopping cart: product rows, a compact detail list, the subtotal, delivery fee, total
 * and default address, inside a bottom panel that a swipe on the fee area or the close view
 * expands and collapses. All data comes from a CartViewModel scoped to the host activity. Its
 * product stream drives setProducts, which builds both adapters over one shared list and
 * recomputes the sums, and its user stream drives setAddress, which picks the default address used
 * for fee lookups. The continue button first checks that the restaurant is open and that a login
 * token exists. With the panel collapsed it only expands it; with the panel open it loads the fee
 * and starts payment with an order built from the cart. Removing a row in the adapter edits the
 * shared list and hands it back to the view model.
 */
package net.zalbeto.android.neanderthal.view.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.enums.EnumMeatPoint;
import net.zalbeto.android.neanderthal.model.Address;
import net.zalbeto.android.neanderthal.model.Ingredient;
import net.zalbeto.android.neanderthal.model.IngredientSection;
import net.zalbeto.android.neanderthal.model.ItemAdd;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.SendOrder;
import net.zalbeto.android.neanderthal.model.SendOrderItems;
import net.zalbeto.android.neanderthal.model.User;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.AlertHelper;
import net.zalbeto.android.neanderthal.util.AnimationHelper;
import net.zalbeto.android.neanderthal.util.FormatHelper;
import net.zalbeto.android.neanderthal.util.LoginHelper;
import net.zalbeto.android.neanderthal.util.OnItemClickListener;
import net.zalbeto.android.neanderthal.util.OnSwipeListener;
import net.zalbeto.android.neanderthal.util.Preferences;
import net.zalbeto.android.neanderthal.view.item_order.ItemOrderActivity;
import net.zalbeto.android.neanderthal.view.payment.PaymentActivity;
import net.zalbeto.android.neanderthal.view.profile.AddressActivity;
import net.zalbeto.android.neanderthal.view.profile.LoginActivity;
import net.zalbeto.android.neanderthal.viewmodel.CartViewModel;

/**
 * Serves as the touch listener of view_tax, feeding the swipe detector, and as the click listener
 * handed to each cart row.
 */
public class CartFragment extends Fragment implements View.OnTouchListener, OnItemClickListener<Product> {
    @BindView(R.id.confirm)
    View viewConfirm;
    @BindView(R.id.bt_changeAdress)
    View bt_changeAdress;
    @BindView(R.id.bt_continue)
    View bt_continue;
    @BindView(R.id.view_address)
    View view_address;
    @BindView(R.id.view_tax)
    View view_tax;
    @BindView(R.id.view_empty_cart)
    View view_empty_cart;
    @BindView(R.id.view_close)
    View view_close;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_detail)
    RecyclerView recyclerViewDetail;
    @BindView(R.id.total_items)
    TextView total_items;
    @BindView(R.id.delivery_tax)
    TextView delivery_tax;
    @BindView(R.id.text_total)
    TextView text_total;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.text_bt_continue)
    TextView text_bt_continue;
    @BindView(R.id.text_changeAdress)
    TextView text_changeAdress;
    @BindView(R.id.viewExpand)
    View viewExpand;
    @BindView(R.id.text_address)
    TextView text_address;
    @BindView(R.id.text_address_2)
    TextView text_address_2;
    @BindView(R.id.text_address_3)
    TextView text_address_3;
    @BindView(R.id.text_zip)
    TextView text_zip;
    @BindView(R.id.view_bt_changeaddress)
    LinearLayout view_bt_changeaddress;

    private User user;
    /**
     * Default address chosen by setAddress(); fee lookups and the order use it. It stays null
     * until a default exists, and a later user without a default leaves the previous value in
     * place.
     */
    private Address adressMain;
    private CartViewModel cartViewModel;
    /**
     * True while the bottom panel is expanded; onViewCreated sets it to false after collapsing the
     * panel, so the first continue tap expands instead of paying.
     */
    private Boolean cartViewOpen = true;
    private GestureDetector gestureDetector;
    /**
     * Same list instance as the one both adapters hold, so a row removed in CartProductAdpater
     * also disappears here and from the order built later.
     */
    private ArrayList<Product> productArrayList = new ArrayList<>();

    /**
     * Sum of line totals without the fee, rebuilt by updateValues; afterLoadTax adds the fee only
     * when displaying.
     */
    float total_order = 0;

    @OnClick(R.id.bt_continue)
    public void onBtContinue() {
       // Every tap registers a new observer on the opening-status call, so the button takes no
       // second tap until it answers. The order only proceeds when the response succeeded,
       // carries data and reports open.
       bt_continue.setEnabled(false);
       cartViewModel.isRestaurantOpen().observe(this, statusApiResponse -> {
           bt_continue.setEnabled(true);
           // A failed call, a response without data, and a closed restaurant all lead to the same
           // closed dialog.
           if (!ApiResponse.isSuccess(statusApiResponse) || statusApiResponse.data == null || !statusApiResponse.data.getOpen()) {
               openScreenRestaurantClose();
         } else {
               // Assumes getAdresses() returns a list; continue is hidden until an address exists
               // or the login dialog is dismissed.
               if (user == null || user.getAdresses().isEmpty()) {
                   bt_continue.setVisibility(View.GONE);
               }
               // The condition is true exactly when no token exists, whatever cartViewOpen holds.
               if (cartViewOpen && !LoginHelper.Companion.isTokenExist(getContext()) || !LoginHelper.Companion.isTokenExist(getContext())) {
                   showDialogToLogin();
               } else if (cartViewOpen) {
                   if (adressMain != null) {
                       loadTaxValue();
                   } else {
                       AlertHelper.with(getContext()).showError("Endereco nao informado");
                   }
               } else {
                   AnimationHelper.expand(viewExpand, 350, 492);
                   scrollView.getLayoutParams().height = 368;
                   view_close.setVisibility(View.VISIBLE);
                   text_bt_continue.setText(R.string.finish_order);
                   cartViewOpen = true;
                   loadValTax();
               }
           }
       });
    }

    private void openScreenRestaurantClose() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.app_name)
                .setMessage(R.string.close_restaurant)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    private void loadTaxValue() {
        // Only a successful fee lookup opens payment, and continue takes no tap until it answers.
        // On failure the fee is set to 0, the total is shown with that 0, and continue is disabled.
        bt_continue.setEnabled(false);
        // Each call adds a new observer; the shipment value arrives as text and is stored in the
        // view model.
        cartViewModel.getTaxVal(adressMain.getGuid()).observe(this, shipmentApiResponse -> {
            if (ApiResponse.isSuccess(shipmentApiResponse)) {
                // The fee is stored before getCreateOrder because the order reads its shipment
                // from cartViewModel.getTaxVal().
                cartViewModel.setTaxVal(shipmentApiResponse.data.getShipment());
                enableButtonCOntinue();
                afterLoadTax();
                SendOrder sendOrder = getCreateOrder();
                PaymentActivity.start(getContext(), sendOrder);
            } else {
                // Failure keeps a zero fee so afterLoadTax can still show a total, and the
                // exception message is shown to the user.
                cartViewModel.setTaxVal(String.valueOf(0));
                AlertHelper.with(getContext()).showError(shipmentApiResponse.exception.getMessage());
                disableButtonCOntinue();
                afterLoadTax();
            }
        });
    }

    /**
     * Builds one order item per cart product with its guid, name, observation, quantity and a unit
     * price rounded to two places, then adds the default address and the current fee. The unit
     * price is the base price plus price times quantity of each ingredient with a positive
     * quantity, e.g. 20.00 plus 2.50 × 2 gives 25.00, and it is not multiplied by the product
     * quantity.
     */
    private SendOrder getCreateOrder() {
        SendOrder sendOrder = new SendOrder();
        // Starts from an empty item list whatever the new SendOrder already holds.
        sendOrder.getItems().clear();
        for (int i = 0; i < productArrayList.size(); i++) {
            SendOrderItems sendOrderItems = new SendOrderItems();
            Product product = productArrayList.get(i);
            sendOrderItems.setItemId(product.getGuid());
            sendOrderItems.setName(product.getName());

            //Concatenando a observacao com pontuacao de carne
            StringBuilder observationBuilder = new StringBuilder();

            // Observation text and doneness are merged into one string, e.g. "sem cebola" plus a
            // chosen meat point gives "sem cebola", a space, a newline and that point's text.
            if (product.getObservationOrder() != null && !product.getObservationOrder().isEmpty()) {
                observationBuilder.append(product.getObservationOrder());
            }
            // A missing meat point or NOT_SELECT adds nothing; with a point but no observation the
            // text starts with the space and newline.
            if (product.getEnumMeatPoint() != null && (product.getEnumMeatPoint().getId() != EnumMeatPoint.NOT_SELECT.getId())) {
                observationBuilder.append(" ");
                observationBuilder.append("\n");
                observationBuilder.append(product.getEnumMeatPoint().getObservation());
            }
            sendOrderItems.setObservation(observationBuilder.toString());
            sendOrderItems.setQuantity(product.getQuantity());
            float finalUniPrice = product.getPrice();
            for (IngredientSection ingrdListSection : product.getIngredients()) {
                List<Ingredient> ingredientList = ingrdListSection.getIngredient();
                for (Ingredient ingredient : ingredientList) {
                    ItemAdd itemAdd = new ItemAdd();
                    // Only ingredients with a positive quantity become add-ons and raise the
                    // price; the row price in CartProductAdpater instead counts only quantities
                    // above the default.
                    if (ingredient.getQuantity() > 0) {
                        itemAdd.setId(ingredient.getGuid());
                        itemAdd.setQuantity(ingredient.getQuantity());
                        finalUniPrice += (ingredient.getPrice() * ingredient.getQuantity());
                        sendOrderItems.getItemAddList().add(itemAdd);
                    }
                }
            }
            // Rounded to two decimals via FormatHelper.round and narrowed back to float.
            finalUniPrice = (float) FormatHelper.round(finalUniPrice, 2);
            sendOrderItems.setFinalPrice(finalUniPrice);
            sendOrder.getItems().add(sendOrderItems);
        }
        sendOrder.setAddress(adressMain);
        sendOrder.setShipment(cartViewModel.getTaxVal());
        return sendOrder;
    }

    private String getToken() {
        return Preferences.getToken(getContext());
    }

    /**
     * Does nothing without a loaded user. With saved addresses it lets the user pick one in a
     * dialog, otherwise it opens AddressActivity as a first address.
     */
    @OnClick(R.id.bt_changeAdress)
    public void onBtChangeAdress() {
        if (user != null) {
            if (user.getAdresses().size() > 0) {
                AdressDialogFragment adressDialogFragment = new AdressDialogFragment().setUser(user);
                adressDialogFragment.show(getChildFragmentManager(), AdressDialogFragment.TAG);
                adressDialogFragment.setCallback(address -> setAddress(address));
            } else {
                //abrir a actvity de novo adress
                Intent intent = new Intent(getContext(), AddressActivity.class);
                intent.putExtra("isFirstAdress", true);
                // Whatever comes back, onActivityResult reloads the user so a newly added address
                // appears.
                startActivityForResult(intent, 20);
            }
        }
    }

    /**
     * Marks the chosen address as default by guid and all others as not default, then redraws the
     * address, which makes it adressMain, and reloads the fee for it.
     */
    private void setAddress(Address address) {
        List<Address> addressList = user.getAdresses();

        for (Address a : addressList) {
            if (a.getGuid().equals(address.getGuid())) {
                a.setIsDefault(true);
            } else {
                a.setIsDefault(false);
            }
        }

        user.setAdresses(addressList);
        setAddress();
        loadValTax();
    }

    /**
     * Collapses the panel as a downward swipe does; the next continue tap expands it again.
     */
    @OnClick(R.id.view_close)
    public void onViewClose() {
        view_close.setVisibility(View.GONE);
        text_bt_continue.setText(R.string.continue_order);
        AnimationHelper.collapse(viewExpand, 450, 0);
        cartViewOpen = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // The panel starts collapsed with the flag in step, matching the collapsed state the
        // continue logic expects.
        AnimationHelper.collapse(viewExpand, 450, 0);
        cartViewOpen = false;

        // A swipe up expands the panel exactly as the continue button does, without loading the
        // fee; a swipe down collapses it as onViewClose does. Returning true marks every swipe as
        // handled.
        gestureDetector = new GestureDetector(getContext(), new OnSwipeListener() {
            @Override
            public boolean onSwipe(Direction direction) {
                if (direction == Direction.up) {
                    cartViewOpen = true;
                    AnimationHelper.expand(viewExpand, 350, 492);
                    scrollView.getLayoutParams().height = 368;
                    view_close.setVisibility(View.VISIBLE);
                    text_bt_continue.setText(R.string.finish_order);
                }
                if (direction == Direction.down) {
                    view_close.setVisibility(View.GONE);
                    cartViewOpen = false;
                    text_bt_continue.setText(R.string.continue_order);
                    AnimationHelper.collapse(viewExpand, 450, 0);
                }

                return true;
            }
        });
        // The view model is scoped to the host activity, and every load below needs it, so they
        // only run once an activity is attached.
        if (getActivity() != null) {
            initViewModel();
            loadProducts();
            //recuperar momento do adress
            loadUser();
        }
    }

    /**
     * Same fee lookup as loadTaxValue but it does not disable continue first and does not open
     * payment; without a default address it only shows the error.
     */
    private void loadValTax() {
        if (adressMain != null) {
            cartViewModel.getTaxVal(adressMain.getGuid()).observe(this, apiResponse -> {
                if (ApiResponse.isSuccess(apiResponse)) {
                    cartViewModel.setTaxVal(apiResponse.data.getShipment());
                    enableButtonCOntinue();
                    afterLoadTax();
                } else {
                    cartViewModel.setTaxVal(String.valueOf(0));
                    AlertHelper.with(getContext()).showError(apiResponse.exception.getMessage());
                    disableButtonCOntinue();
                    afterLoadTax();
                }
            });
        } else {
            AlertHelper.with(getContext()).showError("Endereco nao informado");
        }
    }

    /**
     * mutate() gives this button its own drawable state, so the alpha of 140 out of 255 does not
     * reach other views sharing the background.
     */
    private void disableButtonCOntinue() {
        bt_continue.setEnabled(false);
        bt_continue.getBackground().mutate().setAlpha(140);
        text_bt_continue.setAlpha(0.5f);
    }

    /**
     * Shows the fee and the fee-inclusive total in Brazilian real format, e.g. a total_order of
     * 45.5 and a fee of 7 give 52,50 as the total.
     */
    private void afterLoadTax() {
        Locale ptBr = new Locale("pt", "br");
        Float taxVal = cartViewModel.getTaxVal();
        String formattedTax = NumberFormat.getCurrencyInstance(ptBr).format(taxVal);
        String total = NumberFormat.getCurrencyInstance(ptBr).format(total_order + taxVal);

        delivery_tax.setText(formattedTax);
        text_total.setText(total);
    }

    private void enableButtonCOntinue() {
        bt_continue.setEnabled(true);
        text_bt_continue.setAlpha(1f);
        bt_continue.getBackground().mutate().setAlpha(255);
    }

    private void initViewModel() {
        // Activity scope means the cart, user and fee are shared with other fragments of the same
        // activity and survive recreating this fragment.
        cartViewModel = ViewModelProviders.of(getActivity()).get(CartViewModel.class);
    }

    private void loadProducts() {
        // Each new emission of the cart list runs setProducts again, rebuilding both adapters and
        // the totals.
        cartViewModel.getCartProducts().observe(this, this::setProducts);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the user for any request code or result, covering the return from
        // AddressActivity.
        loadUser();
    }


    public void loadUser() {

        // Failures are ignored, so the address area keeps its last state; a success stores the
        // user and redraws the address.
        cartViewModel.getUser().observe(getViewLifecycleOwner(), apiResponse -> {
            if (ApiResponse.isSuccess(apiResponse)) {
                setUser(apiResponse);
                setAddress();
            }

        });

    }

    private void setUser(ApiResponse apiResponse) {
        // The response data is cast to User without a check.
        user = (User) apiResponse.data;
    }


    /**
     * Shows the default address, or the register-address prompt when there are none, or the login
     * prompt when no user is loaded. When several addresses are flagged default the last one wins;
     * when none is, the texts and adressMain keep their previous values although the address view
     * is shown.
     */
    private void setAddress() {
        Address temp = null;
        if (user != null) {

            if (user.getAdresses().size() > 0) {
                view_address.setVisibility(View.VISIBLE);
                bt_continue.setVisibility(View.VISIBLE);

                for (Address a : user.getAdresses()) {
                    if (a.isDefault()) {
                        temp = a;
                    }
                }
                if (temp != null) {
                    String street = String.format("%s, %s", temp.getStreet(), temp.getNumber());
                    String neighbord = String.format("%s", temp.getNeighborhood());
                    String city = String.format("%s - %s", temp.getCity(), temp.getState());
                    text_address.setText(street);
                    text_address_2.setText(neighbord);
                    text_address_3.setText(city);
                    text_zip.setText(temp.getZipcode());
                    bt_changeAdress.setVisibility(View.VISIBLE);
                    text_changeAdress.setText(getResources().getString(R.string.change_address));
                    this.adressMain = temp;
                }
            } else {
                text_changeAdress.setText(getResources().getString(R.string.cad_address));
                bt_changeAdress.setVisibility(View.VISIBLE);
                view_address.setVisibility(View.GONE);
            }

        } else {
            showDialogToLogin();
            view_address.setVisibility(View.GONE);
            bt_changeAdress.setVisibility(View.GONE);
        }

    }

    private void showDialogToLogin() {
        // Only a missing stored token opens the dialog. Continue stays hidden while it is up and
        // returns when it is dismissed, and its login action opens LoginActivity.
        if (getToken().isEmpty()) {
            CreateAccountDialogFragment createAccountDialogFragment = new CreateAccountDialogFragment();
            createAccountDialogFragment.setOnDismissListener(dialog -> bt_continue.setVisibility(View.VISIBLE))
                    .setOnClickLoggin(view -> startActivity(new Intent(getContext(), LoginActivity.class)))
                    .show(getChildFragmentManager(), CreateAccountDialogFragment.class.getName());
            bt_continue.setVisibility(View.GONE);
        }
    }


    /**
     * These animations drive the slide of a row's remove confirmation: the first and third when it
     * is revealed, the hide variants and inFromLeftAnimation when it is dismissed.
     */
    private Animation inFromRightAnimation() {
        return AnimationHelper.animator(2f, -70f, 2f, 0f, 350);
    }

    private Animation inFromLeftAnimation() {
        return AnimationHelper.animator(-70f, -1f, 0f, 0f, 350);
    }

    private Animation inFromLeftAnimation2() {
        return AnimationHelper.animator(2f, 16f, 2f, 2f, 350);
    }

    private Animation inFromLeftAnimationHide(View view) {
        return AnimationHelper.animatorHide(view, -70f, -1f, 0f, 0f, 350);
    }

    private Animation inFromLeftAnimationHide2(View view) {
        return AnimationHelper.animatorHide(view, 16f, -16f, 0f, 0f, 350);
    }

    /**
     * Keeps the new list and switches between the empty view and the cart. The touch listener and
     * the adapters are only set up when there are products, while the subtotal is always
     * recomputed, so an empty cart shows a zero subtotal.
     */
    private void setProducts(ArrayList<Product> products) {
        this.productArrayList = products;
        if (products.size() == 0) {
            viewConfirm.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            view_empty_cart.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            viewConfirm.setVisibility(View.VISIBLE);
            view_empty_cart.setVisibility(View.GONE);
            view_tax.setOnTouchListener(this);
            startLayoutProducts(products);

        }
        setValueTotItems();
    }

    /**
     * Sums each line as (base price + price × quantity of each ingredient with a positive
     * quantity) × product quantity, e.g. (20 + 2.5 × 2) × 3 = 75.
     */
    private void setValueTotItems() {
        float totalItems = 0;
        for (Product product : productArrayList) {
            float finalPriceIngrd = 0;
            float finalPrice = 0;
            for (IngredientSection ingrdListSection : product.getIngredients()) {
                List<Ingredient> ingredientList = ingrdListSection.getIngredient();
                for (Ingredient ingredient : ingredientList) {
                    if (ingredient.getQuantity() > 0) {
                        finalPriceIngrd += (ingredient.getQuantity() * ingredient.getPrice());
                    }
                }
            }
            finalPrice = product.getPrice() + finalPriceIngrd;
            float finalPriceQt = finalPrice * product.getQuantity();
            totalItems += finalPriceQt;
        }
        total_items.setText(FormatHelper.formatPrice(totalItems));
    }

    /**
     * New adapters are made on every emission, both over the same list. Nested scrolling is off
     * for the detail list so that it scrolls with the enclosing scroll view.
     */
    public void startLayoutProducts(ArrayList<Product> products) {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new CartProductAdpater(this, getContext(), products));
        recyclerViewDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewDetail.setAdapter(new CartProductDetailAdpater(getContext(), products));
        recyclerViewDetail.setNestedScrollingEnabled(false);

        updateValues(products);
    }

    /**
     * Same line sum as setValueTotItems, but it stores the result in total_order for afterLoadTax.
     */
    private void updateValues(ArrayList<Product> products) {
        this.total_order = 0;
        for (Product product : products) {
            float finalPriceIngrd = 0;
            float finalPrice = 0;
            for (IngredientSection ingrdListSection : product.getIngredients()) {
                List<Ingredient> ingredientList = ingrdListSection.getIngredient();
                for (Ingredient ingredient : ingredientList) {
                    if (ingredient.getQuantity() > 0) {
                        finalPriceIngrd += (ingredient.getQuantity() * ingredient.getPrice());
                    }
                }
            }
            finalPrice = product.getPrice() + finalPriceIngrd;
            float finalPriceQt = finalPrice * product.getQuantity();
            this.total_order += finalPriceQt;
        }
        // A fee already loaded stays in the total, e.g. after a line is removed.
        text_total.setText(FormatHelper.formatPrice(this.total_order + cartViewModel.getTaxVal()));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the fee area goes to the swipe detector, and returning true consumes it.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onClick(Product entity) {
        // Opens the product's order screen when a cart row is tapped.
        ItemOrderActivity.start(getContext(), entity, true);
    }


    /**
     * Inner class so that its remove action can reach the fragment's view model and animations; it
     * shares the fragment's product list.
     */
    public class CartProductAdpater extends RecyclerView.Adapter<CartProductAdpater.CartProductHolder> {
        Context context;
        ArrayList<Product> products;
        private OnItemClickListener<Product> onItemClickListener;

        public CartProductAdpater(OnItemClickListener<Product> onClickListener, Context context, ArrayList<Product> products) {
            this.context = context;
            this.products = products;
            this.onItemClickListener = onClickListener;
        }

        @NonNull
        @Override
        public CartProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_product_cart, parent, false);
            CartProductHolder holder = new CartProductHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CartProductHolder holder, int position) {
            Product product = products.get(position);
            // The first image URL is used only when the list exists and that entry is non-empty;
            // otherwise a placeholder loads. Center crop is only set on the URL path.
            if (product.getImages() != null && product.getImages().size() > 0 && !product.getImages().get(0).isEmpty()) {
                Picasso.get().load(product.getImages().get(0)).into(holder.imageView);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                Picasso.get().load(R.drawable.ic_placeholder_food).into(holder.imageView);
            }
            // The click goes to the listener passed in, which is the fragment's onClick.
            holder.itemView.setOnClickListener(view -> onItemClickListener.onClick(product));
            holder.text_name.setText(product.getName());
            holder.text_quantity.setText(String.valueOf(product.getQuantity()));


            // The row price adds price × full quantity for each ingredient whose quantity exceeds
            // its default, and the badge counts those full quantities. E.g. default 1, quantity 2,
            // price 3 adds 6 to the price and 2 to the count.
            List<IngredientSection> listIngredients = product.getIngredients();
            StringBuilder descriptionBuilder = new StringBuilder();
            int countIsSelect = 0;
            float finalPrice = 0;
            finalPrice = product.getPrice();
            for (IngredientSection ingrdListSection : listIngredients) {
                descriptionBuilder.append(ingrdListSection.getName());
                descriptionBuilder.append(", ");
                List<Ingredient> ingredientList = ingrdListSection.getIngredient();
                for (Ingredient ingredient : ingredientList) {

                    if (ingredient.getQuantity() > 0) {
                        descriptionBuilder.append(ingredient.getName());
                        descriptionBuilder.append(", ");
                        ingredient.getName();
                    }
                    if (ingredient.getQuantity() > ingredient.getDefaultQuantity()) {

                        countIsSelect += ingredient.getQuantity();
                        finalPrice += (ingredient.getPrice() * ingredient.getQuantity());
                    }
                }

            }
            holder.text_description.setText(product.getDescription());

            // Row total is the unit price with extras times the product quantity, shown in
            // Brazilian real format.
            float finalPriceQt = finalPrice * product.getQuantity();
            String formattedLinePrice = NumberFormat.getCurrencyInstance(new Locale("pt", "br")).format(finalPriceQt);
            holder.text_price.setText(formattedLinePrice);

            // Each bind sets the badge state again because holders are reused; with no extras it
            // stays INVISIBLE and keeps its space.
            holder.ingredient_view.setVisibility(View.GONE);
            if (countIsSelect > 0) {
                holder.ingredient_view.setVisibility(View.VISIBLE);
                holder.ingredient_count.setText(String.valueOf(countIsSelect));
            } else {
                holder.ingredient_view.setVisibility(View.INVISIBLE);
            }
            // The observation badge shows only when the trimmed text is non-empty.
            holder.observation_view.setVisibility(View.INVISIBLE);
            if (product.getObservationOrder() != null) {
                int countObserv = (product.getObservationOrder().trim().length() > 0) ? 1 : 0;
                if (countObserv > 0) {
                    holder.observation_view.setVisibility(View.VISIBLE);
                    holder.observation_count.setText(String.valueOf(countObserv));
                }
            }


            // The remove icon only reveals a confirm button and a shadow over the row; a tap on
            // the shadow slides and fades them away again.
            holder.bt_remove.setOnClickListener(view -> {
                AnimationHelper.animateFadeShow(holder.view_shadow);
                AnimationHelper.animateFadeShow(holder.bt_remove2);
                holder.bt_remove2.startAnimation(inFromLeftAnimation2());
                holder.main_view_item.startAnimation(inFromRightAnimation());
                holder.view_shadow.startAnimation(inFromRightAnimation());
            });

            holder.view_shadow.setOnClickListener(view -> {

                AnimationHelper.animateFadeHide(holder.view_shadow);
                AnimationHelper.animateFadeHide(holder.bt_remove2);
                holder.main_view_item.startAnimation(inFromLeftAnimation());
                holder.view_shadow.startAnimation(inFromLeftAnimationHide(holder.view_shadow));
                holder.bt_remove2.startAnimation(inFromLeftAnimationHide2(holder.bt_remove2));
            });

            holder.bt_remove2.setOnClickListener(view -> {
                // A row already removed has NO_POSITION and is left alone. The list is shared with
                // the fragment, so the removal also changes productArrayList.
                int removed = holder.getAdapterPosition();
                // A row already removed has NO_POSITION and is left alone.
                if (removed == RecyclerView.NO_POSITION) {
                    return;
                }
                products.remove(removed);
                cartViewModel.setProducts(products);
                // The removal is announced by its position, so the rows below shift up without a
                // full redraw.
                notifyItemRemoved(removed);
            });

        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so it drops as soon as a row is removed.
            return products.size();
        }

        /**
         * Its fields are filled by ButterKnife in the constructor, and the id layout must match
         * listitem_product_cart.
         */
        class CartProductHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image)
            CircleImageView imageView;
            @BindView(R.id.text_name)
            TextView text_name;
            @BindView(R.id.text_quantity)
            TextView text_quantity;
            @BindView(R.id.text_description)
            TextView text_description;
            @BindView(R.id.text_price)
            TextView text_price;
            @BindView(R.id.ingredient_count)
            TextView ingredient_count;
            @BindView(R.id.observation_count)
            TextView observation_count;
            @BindView(R.id.ingredient_view)
            View ingredient_view;
            @BindView(R.id.observation_view)
            View observation_view;
            @BindView(R.id.bt_remove)
            ImageButton bt_remove;
            @BindView(R.id.bt_remove2)
            View bt_remove2;
            @BindView(R.id.view_shadow)
            View view_shadow;
            @BindView(R.id.main_view_item)
            View main_view_item;

            public CartProductHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Lists each product as "quantity X name" with markers for extra ingredients and for an
     * observation, reading the same shared list.
     */
    public class CartProductDetailAdpater extends RecyclerView.Adapter<CartProductDetailAdpater.CartProductDetailHolder> {
        Context context;
        ArrayList<Product> products;

        public CartProductDetailAdpater(Context context, ArrayList<Product> products) {
            this.context = context;
            this.products = products;
        }

        @NonNull
        @Override
        public CartProductDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_produtc_cart_detail, parent, false);
            CartProductDetailHolder holder = new CartProductDetailHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CartProductDetailHolder holder, int position) {
            Product product = products.get(position);
            // Formatted with %d, e.g. quantity 2 and name Burger give "2 X Burger".
            holder.text_name.setText(String.format("%d X %s", product.getQuantity(), product.getName()));

            List<IngredientSection> listIngredients = product.getIngredients();

            int countIsSelect = 0;
            float finalPrice = 0;

            finalPrice = product.getPrice();
            // Counts the ingredients whose quantity exceeds the default; any such ingredient makes
            // the marker visible.
            for (IngredientSection ingrdListSection : listIngredients) {
                List<Ingredient> ingredientList = ingrdListSection.getIngredient();
                for (Ingredient ingredient : ingredientList) {
                    if (ingredient.getQuantity() > ingredient.getDefaultQuantity()) {
                        countIsSelect++;
                        float difPrice = ingredient.getPrice();
                        int difQuantity = ingredient.getQuantity() - ingredient.getDefaultQuantity();
                    }
                }
            }
            holder.ingredient_view.setVisibility(View.GONE);
            if (countIsSelect > 0) {
                holder.ingredient_view.setVisibility(View.VISIBLE);
            }


            // The observation marker becomes visible only for trimmed non-empty text and is GONE
            // otherwise, unlike the main row, where it stays INVISIBLE.
            holder.observation_view.setVisibility(View.GONE);
            if (product.getObservationOrder() != null && product.getObservationOrder().trim().length() > 0) {
                holder.observation_view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        /**
         * Bound by ButterKnife in the constructor to the name text and the two marker views of the
         * detail row.
         */
        class CartProductDetailHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_name)
            TextView text_name;
            @BindView(R.id.ingredient_view)
            View ingredient_view;
            @BindView(R.id.observation_view)
            View observation_view;

            public CartProductDetailHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
