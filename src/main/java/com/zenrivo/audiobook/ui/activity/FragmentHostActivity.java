package com.zenrivo.audiobook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseActivity;

/**
 * Hosts the fragment named by the extra "FRAGMENT" (the profile screen's downloads and purchased
 * albums), with the player services a tapped chapter plays through.
 */
public class FragmentHostActivity extends BaseActivity {
    private Fragment fragment;

    public static void start(Context context, String fragmentClass) {
        context.startActivity(new Intent(context, FragmentHostActivity.class).putExtra("FRAGMENT", fragmentClass));
    }

    @Override
    protected void initViews() {
        fragment = Fragment.instantiate(this, getIntent().getStringExtra("FRAGMENT"));
    }

    @Override
    public void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fv_host, fragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    /**
     * Shown again, the page reloads what changed meanwhile (purchased albums after a purchase).
     */
    @Override
    public void onResume() {
        super.onResume();
        fragment.setUserVisibleHint(true);
    }

    /**
     * Results of screens the fragment opened through this activity go to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
