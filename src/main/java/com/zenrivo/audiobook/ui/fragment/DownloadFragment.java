/*
 * Builds a two-tab downloads screen. onCreateView inflates the layout, binds the views with
 * ButterKnife and only then calls setupViewPager, because the pager setup reads the bound fields.
 * The first page lists finished downloads and the second the ones in progress, each with a title
 * taken from a string resource. The fragment keeps its own reference to the finished page so it
 * can pass a matching activity result to it. The edit icon opens the settings screen.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.constant.RequestCodes;
import com.zenrivo.audiobook.ui.activity.SettingsActivity;
import com.zenrivo.audiobook.ui.adapter.BoughtDownloadPagerAdapter;

import java.util.ArrayList;

public class DownloadFragment extends Fragment {

    @BindView(R.id.downloadTabLayout)
    TabLayout alreadyBoughtNavigation;
    @BindView(R.id.downloadVp)
    ViewPager alreadyBoughtContainerVp;
    @BindView(R.id.editDownloaded)
    ImageView editDownloaded;
    @BindView(R.id.top)
    ImageView top;


    /**
     * Kept so onActivityResult can forward to it. It stays null until setupViewPager has run.
     */
    private AlreadyDownloadFragment alreadyDownloadFragment;
    private DownloadingFragment downloadingFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        ButterKnife.bind(this, view);
        setupViewPager();
        return view;
    }

    /**
     * Both lists are filled in the same order, so index 0 is the finished page with its title and
     * index 1 is the in-progress page with its title.
     */
    private void setupViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<Integer> resIdList = new ArrayList<>();
        alreadyDownloadFragment = new AlreadyDownloadFragment();
        downloadingFragment = new DownloadingFragment();
        fragmentList.add(alreadyDownloadFragment);
        fragmentList.add(downloadingFragment);
        resIdList.add(R.string.already_download);
        resIdList.add(R.string.downloading);
        // The pages go to the activity's fragment manager rather than this fragment's child
        // manager.
        BoughtDownloadPagerAdapter adapter = new BoughtDownloadPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList, resIdList, getContext());
        alreadyBoughtContainerVp.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so it has to run after setAdapter.
        alreadyBoughtNavigation.setupWithViewPager(alreadyBoughtContainerVp);

        editDownloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.start(getContext());
            }
        });
    }

    /**
     * 相应用户切换
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("DownloadFragment", "setUserVisibleHint: " + isVisibleToUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with the expected request code and RESULT_OK is forwarded, and only once
        // the page exists. Any other result stops at the superclass.
        if (requestCode == RequestCodes.ActivityRequestCodes.ACTIVITY_RESULT_CODE && resultCode == Activity.RESULT_OK
                && alreadyDownloadFragment != null) {
            alreadyDownloadFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
