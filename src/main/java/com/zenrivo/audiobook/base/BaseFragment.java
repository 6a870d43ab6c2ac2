/*
 * Fragment base that inflates getLayoutId, which defaults to fragment_base, binds its views with
 * ButterKnife and then prepares the list. A vertical LinearLayoutManager is attached only for the
 * default layout; subclasses that return another layout must set up the list themselves. Since the
 * generated binding requires both ids, any layout used here must contain base_fragment_Rv and
 * base_fragment_bar.
 */
package com.zenrivo.audiobook.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.widget.BackBar;

public abstract class BaseFragment extends Fragment {
    @BindView(R.id.base_fragment_Rv)
    public RecyclerView baseRecycleView;

    @BindView(R.id.base_fragment_bar)
    BackBar baseFragmentBar;

    private LinearLayoutManager layoutManager;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(),container,false);

        //把recycleView放进来就行，其它根据需要自己设置
        ButterKnife.bind(this,rootView);
        // Must follow bind, since it uses baseRecycleView.
        initRecyclerView();
        return rootView;
    }

    public void initRecyclerView(){
        // The comparison is against the resource id, so an override that returns fragment_base
        // still gets the manager.
        if(this.getLayoutId() == R.layout.fragment_base){
            layoutManager = new LinearLayoutManager(getContext());
            baseRecycleView.setLayoutManager(layoutManager);
        }
    }

    public void showTitleBar(){
        baseFragmentBar.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title){
        baseFragmentBar.setTitleName(title);
    }

    public RecyclerView getRecyclerView(){
        return baseRecycleView;
    }

    public int getLayoutId(){
        return R.layout.fragment_base;
    }
}
