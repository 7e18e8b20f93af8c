// Stand-in for the Fragmentation library (not served): Back goes through onBackPressedSupport().
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    // Default: the normal Back
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
