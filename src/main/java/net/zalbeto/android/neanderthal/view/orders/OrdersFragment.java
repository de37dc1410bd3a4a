/*
 * Shows the user's order history in a list backed by an activity-scoped OrderListViewModel, with
 * pull-to-refresh and an empty-state view. loadOrderList observes the view model's orders, turns a
 * successful response into Order objects and hands them to setOrders, which switches between
 * progress bar, empty view and list and installs a fresh OrdersAdpater. Each row shows the date,
 * price, coloured status and a nested product list. Delivered or canceled orders can be removed
 * through a two-step slide-out confirmation, and delivered orders can be reordered, which rebuilds
 * cart products from the old order merged with current menu data. The view model and
 * CartRepository hold the state shared beyond this screen.
 */
package net.zalbeto.android.neanderthal.view.orders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.Complement;
import net.zalbeto.android.neanderthal.model.Ingredient;
import net.zalbeto.android.neanderthal.model.IngredientSection;
import net.zalbeto.android.neanderthal.model.ItemOrderAdds;
import net.zalbeto.android.neanderthal.model.Items;
import net.zalbeto.android.neanderthal.model.ItemsMenuComplement;
import net.zalbeto.android.neanderthal.model.MenuPromotionMenu;
import net.zalbeto.android.neanderthal.model.Menus;
import net.zalbeto.android.neanderthal.model.Order;
import net.zalbeto.android.neanderthal.model.OrderModel;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.ReItemOrders;
import net.zalbeto.android.neanderthal.model.ReOrderModel;
import net.zalbeto.android.neanderthal.repository.CartRepository;
import net.zalbeto.android.neanderthal.util.AnimationHelper;
import net.zalbeto.android.neanderthal.view.adapters_util.OrderDetailAdapter;
import net.zalbeto.android.neanderthal.view.cart.CartFragment;
import net.zalbeto.android.neanderthal.viewmodel.OrderListViewModel;

import valnozo.doctorbrewer.enuns.EnumOrderStatus;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static net.zalbeto.android.neanderthal.model.tools.ApiResponse.isSuccess;
import static net.zalbeto.android.neanderthal.util.AlertHelper.with;
import static net.zalbeto.android.neanderthal.util.FormatHelper.formatDateTime;

public class OrdersFragment extends Fragment {



    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.view_empty_orders)
    View view_empty_orders;

    @BindView(R.id.progress_bar)
    View progress_bar;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Set in onViewCreated only when an activity is attached; because it is obtained from the
     * activity, other fragments of the same activity get the same instance.
     */
    private OrderListViewModel orderListViewModel;

    public OrdersFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_orders, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding must come first, because swipe, recyclerView and the other @BindView fields are
        // used right after it.
        ButterKnife.bind(this, view);

        FragmentActivity activity = getActivity();
        // Without an activity the view model is not fetched and no load starts, but the refresh
        // listener below is still attached.
        if (activity != null) {

            orderListViewModel = ViewModelProviders.of(activity).get(OrderListViewModel.class);

            loadOrderList();
        }

        // Pull-to-refresh reruns the same load; the spinning indicator is stopped in setOrders.
        swipe.setOnRefreshListener(this::loadOrderList);
    }

    /**
     * Forces a reload from outside: shows the progress bar and hides the list until setOrders runs
     * again. It relies on orderListViewModel having been set in onViewCreated.
     */
    public void resumeFragment() {
        progress_bar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loadOrderList();

    }

    private void loadOrderList() {
        // Only a successful response reaches setOrders, which is where the progress bar and
        // refresh indicator are cleared. The payload is cast to OrderModel and converted by
        // transformationProduct into the list that is shown.
        orderListViewModel.getOrders().observe(this, response -> {
            if (isSuccess(response)) {
                OrderModel orderModel = (OrderModel) response.data;
                setOrders(orderListViewModel.transformationProduct(orderModel));
            }

        });
    }

    /**
     * For example, an empty list shows the empty view and hides the list, while three orders hide
     * the empty view and show a new adapter over those three.
     */
    private void setOrders(List<Order> orders) {

        swipe.setRefreshing(false);
        progress_bar.setVisibility(View.GONE);
        if (orders.size() == 0) {
            view_empty_orders.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            view_empty_orders.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            startLayoutOrders(orders);

        }

    }

    /**
     * Each call creates a new layout manager and adapter. The adapter keeps this list reference,
     * so removals made through it change this same list object.
     */
    private void startLayoutOrders(List<Order> orders) {

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new OrdersAdpater(getContext(), orders));
    }


    /**
     * These factories wrap AnimationHelper with fixed arguments. inFromRightAnimation and
     * inFromLeftAnimation2 play when the remove confirmation is revealed. inFromLeftAnimation and
     * the two Hide variants play when it is dismissed, and the Hide variants receive the view they
     * animate.
     */
    private Animation inFromRightAnimation() {
        return AnimationHelper.animator(2, -70f, 2, 0f, 350);
    }

    private Animation inFromLeftAnimationHide(View view) {
        return AnimationHelper.animatorHide(view, -70f, -1f, 0f, 0f, 350);
    }

    private Animation inFromLeftAnimation() {
        return AnimationHelper.animator(-70f, -1f, 0f, 0f, 350);
    }

    private Animation inFromLeftAnimation2() {
        return AnimationHelper.animator(2, 16f, 2, 2, 350);
    }

    private Animation inFromLeftAnimationHide2(View view) {
        return AnimationHelper.animatorHide(view, 16f, -16f, 0f, 0f, 350);
    }


    /**
     * Maps the status code through EnumOrderStatus; the result is a colour resource id, which
     * setStatus resolves with ContextCompat.getColor.
     */
    private int getColorStatus(Integer status) {
        EnumOrderStatus orderStatus = EnumOrderStatus.Companion.fromInt(status);
        return orderStatus.getColor();
    }

    /**
     * getName yields a string resource id, so getString returns the localized status label.
     */
    private String getStatus(Integer status) {
        EnumOrderStatus orderStatus = EnumOrderStatus.Companion.fromInt(status);
        return getString(orderStatus.getName());

    }





    /**
     * Adapter over the orders passed from startLayoutOrders; that list is mutated in place when an
     * order is removed. The stored context is used to resolve status colours.
     */
    public class OrdersAdpater extends RecyclerView.Adapter<OrdersAdpater.OrdersHolder> {

        List<Order> orders;
        Context context;

        OrdersAdpater(Context context, List<Order> orders) {
            this.context = context;
            this.orders = orders;


        }

        @NonNull
        @Override
        public OrdersAdpater.OrdersHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.listitem_order, viewGroup, false);
            return new OrdersHolder(view);

        }

        /**
         * Rows are recycled, so every bind resets the state an earlier order may have left: the
         * shadow is hidden and the remove and remake buttons are shown or hidden by status.
         * Listeners are attached again on each bind. The remove-confirm and remake listeners find
         * their order by adapter position when clicked, not by the order bound here.
         */
        @Override
        public void onBindViewHolder(@NonNull OrdersHolder holder, int i) {

            Order order = orders.get(i);
            setDate(holder, order);

            setPrice(holder, order);

            setShadow(holder);

            setStatus(holder, order);

            setButtonRemove(order, holder);

            setButtonShadow(holder);

            setButtonRemove2(holder);

            setButtonRemake(holder);

            setRecycleViewProducts(holder, order);
        }


        /**
         * Each bind installs a new nested layout manager and OrderDetailAdapter over this order's
         * products and item orders, so the inner list always matches the row's current order.
         */
        private void setRecycleViewProducts(@NonNull OrdersHolder holder, Order order) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(new OrderDetailAdapter(getContext(), order.getProducts(),order.getItemOrders()));
        }

        /**
         * This is the second step of removal; bt_remove2 is shown only after bt_remove reveals it.
         * The order is removed on the server by its guid. On success it is taken out of the
         * adapter's list, the shortened list is stored back into the view model, the row removal
         * is animated and the confirm button is hidden. On failure an error alert is shown.
         */
        private void setButtonRemove2(@NonNull OrdersHolder holder) {
            holder.bt_remove2.setOnClickListener(v -> {
                Order order = orders.get(holder.getAdapterPosition());
                orderListViewModel.removeOrder(order.getGuid())
                        .observe(getViewLifecycleOwner(), response -> {
                            if (isSuccess(response)) {
                                // The order is looked up again after the network round trip, as
                                // its row may have been rebound or detached meanwhile.
                                int position = orders.indexOf(order);
                                orders.remove(position);
                                // Stores the shortened list back into the view model, which is
                                // shared at activity scope.
                                orderListViewModel.setOrders(orders);
                                // This must follow the list removal so getItemCount already
                                // returns the smaller size. For example, removing position 2 of 5
                                // leaves 4 rows, and the rows after it shift up by one.
                                notifyItemRemoved(position);
                                holder.bt_remove2.setVisibility(GONE);
                            } else {
                                with(getContext()).showError(response);
                            }
                        });


            });
        }

        /**
         * The current menu is fetched first because reOrder takes prices, descriptions and
         * complements from it. On success, the clicked order is found at its current adapter
         * position and passed to reOrder, and a transaction that replaces the content container
         * with CartFragment is begun. A response that is not a success is ignored.
         */
        private void setButtonRemake(@NonNull OrdersHolder holder) {
            holder.button_remake.setOnClickListener(v -> {

                orderListViewModel.getMenuPromotionList()
                        .observe(getViewLifecycleOwner(), response -> {
                            if (isSuccess(response)) {
                                reOrder(orders.get(holder.getAdapterPosition()), response.data);
                                getActivity().getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.content, new CartFragment());
                            }
                        });

            });
        }

        // Rebuilds the cart from a previous order, taking description, price and complements from the current menu
        private void reOrder(Order order, MenuPromotionMenu menuPromotionMenu) {
            orderListViewModel.redoOrder(order.getGuid())
                    .observe(getViewLifecycleOwner(), response -> {
                        if (isSuccess(response)) {
                            // The server returns its own copy of the order. A non-empty
                            // display_message is shown through the error alert even on success,
                            // and the items are still processed after it.
                            ReOrderModel data = response.data;

                            String display_message = data.getDisplay_message();
                            if (display_message != null && !display_message.isEmpty()) {
                                with(getContext()).showError(display_message);
                            }

                            for (int i = 0; i < data.getOrder().getItemOrders().size(); i++) {
                                ReItemOrders item = data.getOrder().getItemOrders().get(i);
                                Product product = new Product();
                                // The quantity arrives as a string. Integer.parseInt turns "2"
                                // into 2 and throws NumberFormatException for text that is not a
                                // plain integer.
                                product.setQuantity(Integer.parseInt(item.getQuantity()));
                                product.setName(item.getItem().getTitle());
                                product.setPrice(item.getPrice());
                                // The item id becomes the product guid as a string, and it is
                                // compared case-insensitively with the menu item ids below.
                                product.setGuid(String.valueOf(item.getItem().getId()));
                                product.setObservationOrder(item.getObservation());
                                // Every item of every menu is scanned. For example, with an order
                                // price of 20.00 and a matching menu item priced 22.00 with a
                                // promotion newPrice of 18.00, the product costs 18.00. Without
                                // the promotion it costs 22.00. With no matching menu item it
                                // keeps 20.00 and has no description or ingredients. If several
                                // menu items share the id, the last one scanned wins.
                                for (Menus menu : menuPromotionMenu.getMenus()) {

                                    for (Items menuItem : menu.getItems()) {
                                        if (menuItem.getId().toString().equalsIgnoreCase(
                                                product.getGuid())) {
                                            parseIngredient(product, item.getItemOrderAdds(),
                                                    menuItem.getComplement());
                                            product.setDescription(menuItem.getDescription());
                                            if (menuItem.getPromotion() != null) {
                                                product.setPrice(menuItem.getPromotion()
                                                        .getNewPrice());
                                            } else {
                                                product.setPrice(menuItem.getPrice());

                                            }
                                        }
                                    }
                                }
                                // One product is added to the shared cart for each item of the
                                // returned order, right after it is built.
                                CartRepository.get().addProducToCart(product, false);


                            }
                        }else{
                            with(getContext()).showError(response);
                        }
                    });

        }


        /**
         * Builds one IngredientSection per complement of the menu item, with every ingredient
         * carrying that complement's min and max. It then applies the quantities of the add-ons
         * from the old order and stores the sections on the product.
         */
        private void parseIngredient(Product product,
                                     List<ItemOrderAdds> itemOrderAdds,
                                      List<Complement> complement) {

            List<IngredientSection> ingredientSections = new ArrayList<>();
            for (Complement parentIngredient : complement) {
                IngredientSection complemento = new IngredientSection();
                complemento.setName(parentIngredient.getMenu().getTitle());
                complemento.setGuid(String.valueOf(parentIngredient.getId()));
                for (ItemsMenuComplement ingredient : parentIngredient.getMenu().getItems()) {

                    Ingredient currentIngredient = new Ingredient();
                    currentIngredient.setGuid(String.valueOf(ingredient.getId()));
                    currentIngredient.setMinimum(parentIngredient.getMin());
                    currentIngredient.setMaximum(parentIngredient.getMax());
                    // Only the default quantity is zeroed here; the amount chosen in the old order
                    // is applied separately through setQuantity in the loop below.
                    currentIngredient.setDefaultQuantity(0);
                    currentIngredient.setName(ingredient.getTitle());
                    currentIngredient.setPrice(ingredient.getPrice());
                    complemento.getIngredient().add(currentIngredient);

                }
                ingredientSections.add(complemento);

            }
            // Apply the quantities of the add-ons chosen in the original order
            for(ItemOrderAdds adds : itemOrderAdds){
                for (IngredientSection section : ingredientSections){
                    for (int i = 0 ; i < section.getIngredient().size(); i++){
                        // Ids are compared as strings, ignoring case, across all sections. For
                        // example, an add-on with item id 7 and quantity 2 sets quantity 2 on
                        // every ingredient with guid "7", in any section. A later add-on with the
                        // same id overwrites the earlier one, and an add-on with no matching
                        // ingredient is dropped.
                        if (section.getIngredient().get(i).getGuid().equalsIgnoreCase(adds.getItem().getId().toString())){

                            section.getIngredient().get(i).setQuantity(adds.getQuantity());
                        }
                    }
                }
            }

            product.setIngredients(ingredientSections);
        }


        /**
         * Tapping the shadow dismisses the confirmation: the shadow and confirm button fade out
         * and the slide animations move the row back, reversing what addOptionRemove did.
         */
        private void setButtonShadow(@NonNull OrdersHolder holder) {
            holder.view_shadow.setOnClickListener(v -> {


                AnimationHelper.animateFadeHide(holder.view_shadow);
                AnimationHelper.animateFadeHide(holder.bt_remove2);

                holder.main_view_item.startAnimation(inFromLeftAnimation());
                holder.view_shadow.startAnimation(inFromLeftAnimationHide(holder.view_shadow));
                holder.bt_remove2.startAnimation(inFromLeftAnimationHide2(holder.bt_remove2));

            });
        }

        /**
         * Removal is offered only for DELIVERED or CANCELED orders. For any other status the
         * button is hidden, which also clears any visibility a recycled row still carries.
         */
        private void setButtonRemove(Order order, @NonNull OrdersHolder holder) {
            if (order.getStatus() == EnumOrderStatus.DELIVERED.getId() ||
                    order.getStatus() == EnumOrderStatus.CANCELED.getId()) {

                addOptionRemove(holder);
            } else {
                holder.bt_remove.setVisibility(GONE);
            }
        }

        /**
         * The first tap reveals the confirmation. The shadow is sized to the row's width and
         * height, measured at click time once the row has been laid out. The shadow and bt_remove2
         * then fade in and slide together with the row.
         */
        private void addOptionRemove(@NonNull OrdersHolder holder) {
            holder.bt_remove.setVisibility(VISIBLE);

            holder.bt_remove.setOnClickListener(v -> {

                int height = holder.main_view_item.getHeight();
                int width = holder.main_view_item.getWidth();

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                // setMargins takes pixels: 16 left, 16 top, 8 right, 0 bottom.
                lp.setMargins(16, 16, 8, 0);
                holder.view_shadow.setLayoutParams(lp);
                // The new layout params are applied through requestLayout before the shadow is
                // faded in and animated.
                holder.view_shadow.requestLayout();

                AnimationHelper.animateFadeShow(holder.view_shadow);
                AnimationHelper.animateFadeShow(holder.bt_remove2);

                holder.bt_remove2.startAnimation(inFromLeftAnimation2());
                holder.main_view_item.startAnimation(inFromRightAnimation());

                holder.view_shadow.startAnimation(inFromRightAnimation());

            });
        }

        private void setDate(@NonNull OrdersHolder holder, Order order) {
            holder.date_order.setText(formatDateTime(order.getDate()));
        }

        private void setShadow(@NonNull OrdersHolder holder) {
            holder.view_shadow.setVisibility(GONE);
        }

        /**
         * Formats as currency for the Portuguese (Brazil) locale, Brazilian real with comma
         * decimals, so 12.5 appears in the style R$ 12,50.
         */
        private void setPrice(@NonNull OrdersHolder holder, Order order) {
            String price = NumberFormat.getCurrencyInstance(new Locale("pt", "br"))
                    .format(order.getFinalPrice());
            holder.text_price.setText(price);
        }

        /**
         * The status label and its colour come from EnumOrderStatus. The updated-at date is shown
         * in the same colour only when it is non-null, and otherwise hidden so a recycled row
         * shows no stale date.
         */
        private void setStatus(@NonNull OrdersHolder holder, Order order) {
            holder.text_name.setTextColor(ContextCompat
                    .getColor(context, getColorStatus(order.getStatus())));
            holder.text_name.setText(getStatus(order.getStatus()));
            if (order.getUpdatedAt() != null) {
                holder.text_date.setVisibility(VISIBLE);
                holder.text_date.setTextColor(ContextCompat
                        .getColor(context, getColorStatus(order.getStatus())));
                holder.text_date.setText(formatDateTime(order.getUpdatedAt()));
            } else {
                holder.text_date.setVisibility(GONE);
            }

            // Remaking is offered only for DELIVERED orders; a canceled order, for example, can be
            // removed but not remade.
            if (order.getStatus() != EnumOrderStatus.DELIVERED.getId()) {
                holder.button_remake.setVisibility(GONE);
                holder.separator1.setVisibility(GONE);
            } else {
                holder.button_remake.setVisibility(VISIBLE);
                holder.separator1.setVisibility(VISIBLE);
            }
        }


        @Override
        public int getItemCount() {
            return orders.size();
        }


        /**
         * Holds one row's views, which ButterKnife.bind fills in the constructor. recyclerView is
         * the nested product list.
         */
        public class OrdersHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.date_order)
            TextView date_order;

            @BindView(R.id.text_price)
            TextView text_price;

            @BindView(R.id.text_name)
            TextView text_name;


            @BindView(R.id.text_date)
            TextView text_date;


            @BindView(R.id.tv_remake_order)
            TextView tv_remake_order;

            @BindView(R.id.bt_remove)
            ImageButton bt_remove;

            @BindView(R.id.bt_remove2)
            View bt_remove2;

            @BindView(R.id.view_shadow)
            View view_shadow;

            @BindView(R.id.button_remake)
            View button_remake;
            @BindView(R.id.separator1)
            View separator1;
            @BindView(R.id.main_view_item)
            View main_view_item;

            @BindView(R.id.recycler_view_detail)
            RecyclerView recyclerView;

            OrdersHolder(@NonNull View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }

}
