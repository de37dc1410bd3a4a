/*
 * Reads the product and an edit flag from the intent, builds one row per ingredient under each
 * section title, and wires the quantity counters. Ingredient rows change the quantities on the
 * product's own ingredient objects, and the observation screen writes the observation and meat
 * point back into the product. onAdd checks the section minimums before handing the product to
 * CartRepository and closing with RESULT_OK.
 */
package net.zalbeto.android.neanderthal.view.item_order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.enums.EnumMeatPoint;
import net.zalbeto.android.neanderthal.model.Ingredient;
import net.zalbeto.android.neanderthal.model.IngredientSection;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.repository.CartRepository;
import net.zalbeto.android.neanderthal.util.AlertHelper;
import net.zalbeto.android.neanderthal.util.FormatHelper;

/**
 * Lets the user pick complements, quantity, observation and meat point for one product and adds it
 * to the cart. The product read from the "PRODUCT" extra is the intent's own copy, so an edited
 * cart line is replaced in the cart rather than changed in place.
 */
public class ItemOrderActivity extends AppCompatActivity {

    private static final String EXTRA_PRODUCT = "PRODUCT";
    private static final String EXTRA_EDIT = "EDIT";
    /**
     * Request code that ties the observation screen's result to onActivityResult.
     */
    private static final int OBSERVATION = 134;

    private Product product;
    private boolean edit;
    private int quantity;

    private TextView textQuantity;
    private TextView textObservation;

    /**
     * With edit true the product replaces the cart lines of the same GUID instead of merging.
     */
    public static void start(Context context, Product product, boolean edit) {
        Intent intent = new Intent(context, ItemOrderActivity.class);
        // onCreate reads this back with getSerializableExtra, so it travels as a Serializable.
        intent.putExtra(EXTRA_PRODUCT, product);
        intent.putExtra(EXTRA_EDIT, edit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_order);

        product = (Product) getIntent().getSerializableExtra(EXTRA_PRODUCT);
        edit = getIntent().getBooleanExtra(EXTRA_EDIT, false);
        // A quantity of 0 opens as 1, while a product carrying 3, such as an edited cart line,
        // opens at 3.
        quantity = Math.max(1, product.getQuantity());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        ImageView image = findViewById(R.id.image);
        if (product.getImages() != null && product.getImages().size() > 0 && !product.getImages().get(0).isEmpty()) {
            Picasso.get().load(product.getImages().get(0)).into(image);
        } else {
            Picasso.get().load(R.drawable.ic_placeholder_food).into(image);
        }
        ((TextView) findViewById(R.id.text_name)).setText(product.getName());
        ((TextView) findViewById(R.id.text_description)).setText(product.getDescription());
        ((TextView) findViewById(R.id.text_price)).setText(FormatHelper.formatPrice(product.getPrice()));

        LinearLayout sections = findViewById(R.id.ingredient_sections);
        // Pixels per dp; at density 3.0 each title gets 48 px of padding above and 12 px below.
        float dp = getResources().getDisplayMetrics().density;
        for (IngredientSection section : product.getIngredients()) {
            TextView title = new TextView(this);
            title.setText(section.getName());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, (int) (16 * dp), 0, (int) (4 * dp));
            sections.addView(title);
            for (Ingredient ingredient : section.getIngredient()) {
                // Rows are added right after their title, so each section reads as a bold heading
                // followed by its ingredients.
                sections.addView(ingredientRow(sections, section, ingredient));
            }
        }

        textQuantity = findViewById(R.id.text_quantity);
        textQuantity.setText(String.valueOf(quantity));
        findViewById(R.id.bt_minus).setOnClickListener(v -> {
            // Keeps the product quantity at 1 or more.
            if (quantity > 1) {
                quantity--;
                textQuantity.setText(String.valueOf(quantity));
            }
        });
        findViewById(R.id.bt_plus).setOnClickListener(v -> {
            quantity++;
            textQuantity.setText(String.valueOf(quantity));
        });

        textObservation = findViewById(R.id.text_observation);
        showObservation();
        findViewById(R.id.bt_observation).setOnClickListener(v -> {
            Intent intent = new Intent(this, ObservationActivity.class);
            intent.putExtra(ObservationActivity.EXTRA_OBSERVATION, product.getObservationOrder());
            intent.putExtra(ObservationActivity.EXTRA_MEAT_POINT, product.getEnumMeatPoint());
            // The result comes back through onActivityResult under the request code OBSERVATION.
            startActivityForResult(intent, OBSERVATION);
        });

        findViewById(R.id.bt_add).setOnClickListener(v -> onAdd());
    }

    /**
     * A complement's min and max are copied onto each of its ingredients, so they bound the
     * section's total: plus stops at the maximum (null is unbounded), minus stops at 0, and the
     * minimum (null is 0) is checked when adding.
     */
    private View ingredientRow(LinearLayout parent, IngredientSection section, Ingredient ingredient) {
        View row = LayoutInflater.from(this).inflate(R.layout.listitem_ingredient, parent, false);
        TextView textQuantity = row.findViewById(R.id.ingredient_quantity);
        ((TextView) row.findViewById(R.id.ingredient_name)).setText(ingredient.getName());
        ((TextView) row.findViewById(R.id.ingredient_price)).setText(FormatHelper.formatPrice(ingredient.getPrice()));
        // Starts from the ingredient's stored quantity, so an edited line shows the choices made
        // earlier.
        textQuantity.setText(String.valueOf(ingredient.getQuantity()));
        row.findViewById(R.id.ingredient_minus).setOnClickListener(v -> {
            // Minus stops at 0 for each ingredient and ignores the section minimum, which is
            // checked only in onAdd.
            if (ingredient.getQuantity() > 0) {
                ingredient.setQuantity(ingredient.getQuantity() - 1);
                textQuantity.setText(String.valueOf(ingredient.getQuantity()));
            }
        });
        row.findViewById(R.id.ingredient_plus).setOnClickListener(v -> {
            // The total of the whole section is compared, e.g. with maximum 3 and two ingredients
            // at 1 and 2, plus does nothing on either row.
            if (ingredient.getMaximum() == null || sectionTotal(section) < ingredient.getMaximum()) {
                ingredient.setQuantity(ingredient.getQuantity() + 1);
                textQuantity.setText(String.valueOf(ingredient.getQuantity()));
            }
        });
        return row;
    }

    /**
     * Sum of the quantities picked across every ingredient of the section.
     */
    private int sectionTotal(IngredientSection section) {
        int total = 0;
        for (Ingredient ingredient : section.getIngredient()) {
            total += ingredient.getQuantity();
        }
        return total;
    }

    private void onAdd() {
        for (IngredientSection section : product.getIngredients()) {
            for (Ingredient ingredient : section.getIngredient()) {
                // Each ingredient carries its section's minimum, so the first section short of it
                // stops the add; e.g. with minimum 2 and a total of 1 the alert is shown and
                // nothing is added.
                if (ingredient.getMinimum() != null && sectionTotal(section) < ingredient.getMinimum()) {
                    AlertHelper.with(this).show(getString(R.string.item_order_minimum, ingredient.getMinimum(), section.getName()));
                    return;
                }
            }
        }
        // The chosen quantity is written into the product only now, after the minimums have
        // passed.
        product.setQuantity(quantity);
        CartRepository.get().addProducToCart(product, edit);
        // RESULT_OK tells a caller that started this screen for a result that the product went
        // into the cart.
        setResult(RESULT_OK);
        finish();
    }

    private void showObservation() {
        // The observation and the meat point name share one text, with a newline between them only
        // when both exist; a null observation counts as empty.
        StringBuilder text = new StringBuilder(product.getObservationOrder() != null ? product.getObservationOrder() : "");
        if (product.getEnumMeatPoint() != null) {
            text.append(text.length() > 0 ? "\n" : "").append(product.getEnumMeatPoint().getName());
        }
        textObservation.setText(text);
        // Hidden when neither is set, so no blank line is left on screen.
        textObservation.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or missing data leaves the product unchanged.
        if (requestCode == OBSERVATION && resultCode == RESULT_OK && data != null) {
            product.setObservationOrder(data.getStringExtra(ObservationActivity.EXTRA_OBSERVATION));
            // A missing meat point extra reads as null and clears any meat point set before.
            product.setEnumMeatPoint((EnumMeatPoint) data.getSerializableExtra(ObservationActivity.EXTRA_MEAT_POINT));
            showObservation();
        }
    }
}
