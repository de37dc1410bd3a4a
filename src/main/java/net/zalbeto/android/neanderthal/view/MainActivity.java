/*
 * Hosts the app's five bottom tabs (menu, cart, orders, profile, more) and shows one fragment at a
 * time in R.id.content. Tab clicks arrive through the ButterKnife bindings at buttonCart or
 * onClick. Those handlers pick a fragment, record the tab in mButton, clear every tab's selection
 * and select the clicked tab. Each button's selected flag decides whether a later click rebuilds
 * that tab. Cart, orders and profile need a stored token; without one they show the account dialog
 * instead. Opening the menu tab subscribes to MainViewModel data, and cart and orders updates
 * drive the badges and can switch tabs on their own.
 */
package net.zalbeto.android.neanderthal.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.FirebaseApp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.Order;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.Status;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.AlertHelper;
import net.zalbeto.android.neanderthal.util.LoginHelper;
import net.zalbeto.android.neanderthal.view.about.MoreFragment;
import net.zalbeto.android.neanderthal.view.cart.CartFragment;
import net.zalbeto.android.neanderthal.view.cart.CreateAccountDialogFragment;
import net.zalbeto.android.neanderthal.view.menu.MenuFragment;
import net.zalbeto.android.neanderthal.view.orders.OrdersFragment;
import net.zalbeto.android.neanderthal.view.profile.LoginActivity;
import net.zalbeto.android.neanderthal.view.profile.ProfileFragment;
import net.zalbeto.android.neanderthal.viewmodel.MainViewModel;
import net.zalbeto.android.neanderthal.viewmodel.MenuViewModel;

public class MainActivity extends AppCompatActivity {

    /**
     * Starts this activity from the given context with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }


    /**
     * Tab buttons. Their selected state marks the visible tab and is what isButtonNotSelected
     * reads.
     */
    @BindView(R.id.button_menu)
    View button_menu;
    @BindView(R.id.button_cart)
    View button_cart;
    @BindView(R.id.button_orders)
    View button_orders;
    @BindView(R.id.button_profile)
    View button_profile;
    @BindView(R.id.button_more)
    View button_more;

    /**
     * Count badges over the cart and orders tabs, shown or hidden by badgeGoToCart and
     * badgeGoToOrder.
     */
    @BindView(R.id.text_cart_item)
    TextView text_cart_item;
    @BindView(R.id.text_orders_item)
    TextView text_orders_item;

    private Status isOpen = null;

    /**
     * Last fragment handed to R.id.content. It persists between clicks, so onClick can commit it
     * again or call resumeFragment on it.
     */
    Fragment fragment = null;
    private MainViewModel viewModel;
    /**
     * Current tab, saved as its ordinal in onSaveInstanceState. Every path through onCreate sets
     * it, so it is non-null by the time state is saved.
     */
    private Buttons mButton;
    private CartFragment cartFragment;
    private MenuViewModel menuViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Computes a SHA digest of each signing certificate of the named package and logs it as
        // Base64 under the tag "KeyHash:". If the package is not found or the algorithm is
        // unavailable, the exception is swallowed and startup continues.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "net.zalbeto.android.neanderthal.view",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }


        // Firebase is initialized before super.onCreate, which is where the FragmentManager
        // recreates any saved fragments.
        FirebaseApp.initializeApp(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        menuViewModel = ViewModelProviders.of(this).get(MenuViewModel.class);
        // On a fresh start the menu tab is opened as if clicked. On recreation the FragmentManager
        // has already restored the committed fragment, so only the tab's selected flag, mButton
        // and the menu's data subscriptions are rebuilt; fragment stays null until the next click.
        if (savedInstanceState == null) {
            onClick(button_menu);

        } else {
            // getInt returns 0 when the key is absent, and from maps 0 to menu.
            int index = savedInstanceState.getInt(InstanceState.buttonIndex.name());
            switch (Buttons.from(index)) {
                case menu:
                    button_menu.setSelected(true);
                    mButton = Buttons.menu;
                    injectMenuData();
                    break;
                case cart:
                    button_cart.setSelected(true);
                    mButton = Buttons.cart;
                    break;
                case orders:
                    button_orders.setSelected(true);
                    mButton = Buttons.orders;
                    break;
                case profile:
                    button_profile.setSelected(true);
                    mButton = Buttons.profile;
                    break;
                case more:
                    button_more.setSelected(true);
                    mButton = Buttons.more;
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Observes the highlights, promotions, cart and orders LiveData for this activity's lifecycle.
     * Highlights and promotions are fetched anew on each call; the shared cart and orders keep
     * one observer each.
     */
    private void injectMenuData() {
        viewModel.getHighlights().observe(this, response -> {
            if (ApiResponse.isSuccess(response)) {
                menuViewModel.setHighlights(response.data);
            } else {
                AlertHelper.with(this).showError(response);
            }
        });

        viewModel.getMenuPromotionList().observe(getThis(), response -> {
            if (ApiResponse.isSuccess(response)) {
                menuViewModel.setMenuPromotionList(response.data);
            } else {
                AlertHelper.with(getThis()).showError(response);
            }
        });

        // Old observers are removed before new ones are added. Otherwise a single cart or orders
        // update, which can trigger performClick, would fire once for every earlier visit to the
        // menu tab.
        viewModel.getCartProducts().removeObservers(getThis());
        viewModel.getOrders().removeObservers(getThis());
        viewModel.getCartProducts().observe(getThis(), this::badgeGoToCart);
        viewModel.getOrders().observe(getThis(), this::badgeGoToOrder);

    }

    /**
     * Shows the order count and, for any non-empty list, clicks the orders tab through onClick,
     * token check included; an empty list hides the badge. Example: 3 orders shows "3" and
     * switches to the orders tab, or calls resumeFragment if that tab is already selected.
     */
    private void badgeGoToOrder(List<Order> orders) {
        if (orders.size() > 0) {
            text_orders_item.setVisibility(View.VISIBLE);
            text_orders_item.setText(String.valueOf(orders.size()));
            button_orders.performClick();
        } else {
            text_orders_item.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for the cart: 2 products shows "2" and fires buttonCart, which does nothing if
     * the cart tab is already selected.
     */
    private void badgeGoToCart(ArrayList<Product> products) {
        if (products.size() > 0) {
            text_cart_item.setVisibility(View.VISIBLE);
            text_cart_item.setText(String.valueOf(products.size()));
            button_cart.performClick();
        } else {
            text_cart_item.setVisibility(View.GONE);
        }

    }

    /**
     * A second tap on the already selected cart tab does nothing. Without a token the login dialog
     * opens and the selection stays on the previous tab.
     */
    @OnClick(R.id.button_cart)
    void buttonCart(View view) {
        if (isButtonNotSelected(button_cart)) {
            if (LoginHelper.Companion.isTokenExist(getApplicationContext())) {
                fragment = replaceCartFragment();
                unselectedAllTabs();
                view.setSelected(true);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, fragment)
                        .commit();
            } else {
                openScreenLoginUser();
            }
        }
    }

    /**
     * Shared handler for the other four tabs. Each case may set fragment, and the block after the
     * switch commits whatever fragment holds; without a token, Orders and Profile only open the
     * login prompt and leave the current tab unchanged.
     */
    @OnClick({R.id.button_menu, R.id.button_orders, R.id.button_profile, R.id.button_more})
    void onClick(View view) {
        // A branch that leaves fragment untouched because its tab is already selected still
        // reaches the commit below, with the previously stored fragment.
        switch (view.getId()) {
            case R.id.button_menu:
                if (isButtonNotSelected(button_menu)) {
                    fragment = replaceMenuFragment();
                }
                break;
            case R.id.button_orders:
                if (isButtonNotSelected(button_orders)) {
                    if (LoginHelper.Companion.isTokenExist(getApplicationContext())) {
                        fragment = replaceOrdersFragment();
                    } else {
                        openScreenLoginUser();
                        return;
                    }
                } else {
                    // Tapping the already selected orders tab calls resumeFragment on the current
                    // OrdersFragment instead of creating a new one.
                    if (fragment != null && fragment instanceof OrdersFragment) {
                        ((OrdersFragment) fragment).resumeFragment();
                    }
                }
                break;
            case R.id.button_profile:
                if (isButtonNotSelected(button_profile)) {
                    if (LoginHelper.Companion.isTokenExist(getApplicationContext())) {
                        fragment = replaceProfileFragment();
                    } else {
                        openScreenLoginUser();
                        return;
                    }
                }
                break;
            case R.id.button_more:
                if (isButtonNotSelected(button_more)) {
                    fragment = replaceMoreFragment();
                }
                break;
        }

        // fragment is null only before the first commit; otherwise the tabs are reset and the
        // content replaced.
        if (fragment != null) {
            unselectedAllTabs();
            view.setSelected(true);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();
        }
    }

    /**
     * Each replace method builds the fragment for one tab and records that tab in mButton; the
     * caller commits the returned fragment.
     */
    private Fragment replaceMoreFragment() {
        MoreFragment fragment1 = new MoreFragment();
        mButton = Buttons.more;
        return fragment1;
    }

    private Fragment replaceProfileFragment() {
        ProfileFragment fragment1 = new ProfileFragment();
        mButton = Buttons.profile;
        return fragment1;
    }

    private Fragment replaceOrdersFragment() {
        OrdersFragment fragment1 = new OrdersFragment();
        mButton = Buttons.orders;
        return fragment1;
    }

    /**
     * Records the cart tab in mButton and returns the fragment that buttonCart commits.
     */
    private Fragment replaceCartFragment() {
        cartFragment = new CartFragment();
        CartFragment fragments = new CartFragment();
        mButton = Buttons.cart;
        return fragments;
    }

    /**
     * Opening the menu also subscribes again to the highlight, promotion, cart and orders data
     * through injectMenuData.
     */
    private Fragment replaceMenuFragment() {
        MenuFragment fragments = new MenuFragment();
        injectMenuData();
        mButton = Buttons.menu;
        return fragments;
    }

    /**
     * A tab counts as open when its button is selected, so this check stops the visible tab from
     * being rebuilt.
     */
    private boolean isButtonNotSelected(View view) {
        return !view.isSelected();
    }

    /**
     * Shows the create-account dialog, tagged with its class name. Its login action starts
     * LoginActivity, and dismissing it does nothing.
     */
    private void openScreenLoginUser() {
        new CreateAccountDialogFragment()
                .setOnDismissListener(dialog -> {
                })
                .setOnClickLoggin(view -> startActivity(new Intent(getApplicationContext(), LoginActivity.class)))
                .show(getSupportFragmentManager(), CreateAccountDialogFragment.class.getName());
    }

    /**
     * Back press finishes only through the dialog's OK button, which calls the default handler;
     * Cancel just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.confirm_exit)
                .setPositiveButton(R.string.ok, (dialog, which) -> super.onBackPressed())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Clearing every button before selecting one keeps exactly one tab selected after each switch.
     */
    private void unselectedAllTabs() {
        button_menu.setSelected(false);
        button_cart.setSelected(false);
        button_orders.setSelected(false);
        button_profile.setSelected(false);
        button_more.setSelected(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the ordinal ties the stored value to the enum's order, so Buttons.from must
        // follow the same order.
        outState.putInt(InstanceState.buttonIndex.name(), mButton.ordinal());
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns the activity, which serves as lifecycle owner for observers and as context for
     * alerts.
     */
    private AppCompatActivity getThis() {
        return this;
    }

    /**
     * Keys for the saved-state bundle; the key string is the name() of buttonIndex.
     */
    enum InstanceState {
        buttonIndex
    }

    enum Buttons {
        menu, cart, orders, profile, more;

        /**
         * Maps a saved ordinal back to a tab in declaration order, from 0 for menu to 4 for more.
         * Any other value falls back to menu.
         */
        public static Buttons from(int index) {
            switch (index) {
                case 0:
                    return menu;
                case 1:
                    return cart;
                case 2:
                    return orders;
                case 3:
                    return profile;
                case 4:
                    return more;
            }
            return menu;
        }
    }
}
