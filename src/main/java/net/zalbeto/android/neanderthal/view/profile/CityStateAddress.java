package net.zalbeto.android.neanderthal.view.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import net.zalbeto.android.neanderthal.R;

/**
 * Plain list picker for AddressActivity's state and city choices. The "Items" extra holds the names
 * to show; a tap returns RESULT_OK with the tapped index as "position", and back returns
 * RESULT_CANCELED.
 */
public class CityStateAddress extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_state_address);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        ListView listItems = findViewById(R.id.list_items);
        listItems.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getIntent().getStringArrayListExtra("Items")));
        listItems.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("position", position));
            finish();
        });
    }
}
