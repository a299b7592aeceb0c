/*
 * Sets up a ViewPager whose adapter makes the domestic form for page 0 and the international form
 * for any other page. Page titles come from a two-entry array.
 */
package com.dalrevo.ongkir;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalrevo.ongkir.Fragments.OngkirDomestikFragment;
import com.dalrevo.ongkir.Fragments.OngkirInternasionalFragment;

/**
 * Cost check screen: the domestic and the international form as two pages.
 */
public class CekOngkirActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cek_ongkir);

        ViewPager viewPager = findViewById(R.id.view_pager);
        // The activity's fragment manager keeps the page fragments, so getItem runs only for a
        // page it does not already hold.
        viewPager.setAdapter(new OngkirPagerAdapter(getSupportFragmentManager()));

        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("Cek Ongkir");
        }
    }

    private static class OngkirPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"Domestik", "Internasional"};

        OngkirPagerAdapter(FragmentManager fragmentManager) {
            // With this behavior only the page on screen is resumed; the other page's fragment
            // stays at most started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new OngkirDomestikFragment() : new OngkirInternasionalFragment();
        }

        @Override
        public int getCount() {
            // The count comes from titles, so getItem and getPageTitle must cover the same two
            // positions.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
