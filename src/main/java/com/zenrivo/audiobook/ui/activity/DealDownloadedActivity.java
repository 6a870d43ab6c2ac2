/*
 * Shows downloaded audio items on a manage screen where the user can select items, select or clear
 * all, reorder rows by long-press drag and delete the selection. onCreate binds the views with
 * ButterKnife and registers the screen with AppManager. setupViews then wires a DownLoadAdapter,
 * an ItemTouchHelper driven by SwipeMoveCallback, and the click handlers. The adapter reports
 * selection changes through SelectionListener, and the activity keeps the select-all icon and the
 * count label in step with the adapter's selectedItems. Leaving by the done button, the back image
 * or the back key always returns RESULT_OK to the caller that opened the screen through start().
 */
package com.zenrivo.audiobook.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.constants.EventCodes;
import com.zenrivo.audiobook.constant.RequestCodes;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.adapter.DownLoadAdapter;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.AppManager;
import com.zenrivo.audiobook.utils.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DealDownloadedActivity extends AppCompatActivity {

    @BindView(R.id.dealDownloadRv)
    RecyclerView dealDownloadRv;
    @BindView(R.id.choose_state)
    TextView chooseState;
    @BindView(R.id.selected_num)
    TextView selectedNum;

    @BindView(R.id.deleteTv)
    TextView deleteTv;

    /**
     * Icons for the select-all toggle; setupViews gives them bounds before they are first used.
     */
    Drawable unselectedDrawable;
    Drawable selectedDrawable;

    private DownLoadAdapter adapter;
    @BindView(R.id.chooseLayout)
    LinearLayout chooseLayout;


    /**
     * Sets RESULT_OK so the activity that called start() receives a result for the DEAL_DOWNLOADED
     * request code.
     */
    @OnClick({R.id.dealDone, R.id.back_image})
    public void close() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * The context must be an Activity, because the cast throws ClassCastException for any other
     * context; the result later reaches that activity's onActivityResult.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DealDownloadedActivity.class);
        ((Activity) context).startActivityForResult(starter, RequestCodes.ActivityRequestCodes.DEAL_DOWNLOADED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_downlaoded);
        // Binding must happen before setupViews, which reads the bound views and would otherwise
        // hit null fields.
        ButterKnife.bind(this);
        // Paired with removeActivity in onDestroy, so the screen is registered only while it is
        // alive.
        AppManager.getInstance().addActivity(this);

        setupViews();
    }

    private void setupViews() {
        // setBounds is required because setCompoundDrawables draws with the drawable's current
        // bounds, unlike setCompoundDrawablesWithIntrinsicBounds; without it the icon would have
        // empty bounds and would not appear.
        unselectedDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_download_unselect);
        unselectedDrawable.setBounds(0, 0, unselectedDrawable.getMinimumWidth(), unselectedDrawable.getMinimumHeight());
        selectedDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_download_selected);
        selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
        dealDownloadRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownLoadAdapter(this, true);
        dealDownloadRv.setAdapter(adapter);
        adapter.setData(loadAudios());
        // A long press starts a drag, and SwipeMoveCallback.onMove hands each step of the drag to
        // the adapter.
        SwipeMoveCallback swipeMoveCallback = new SwipeMoveCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(swipeMoveCallback);
        helper.attachToRecyclerView(dealDownloadRv);
        adapter.setListener(new SelectionListener() {
            @Override
            public void onSelectionChanged() {
                // Select mode follows whether every item is selected. With 4 items and 4 selected,
                // the toggle shows the selected icon. After one is cleared (3 of 4), it switches
                // back to the unselected icon and the label, filled through the R.string.selected
                // template, shows 3.
                if (adapter.selectedItems.size() == adapter.getData().size()) {
                    adapter.setSelectMode(true);
                    chooseState.setCompoundDrawables(selectedDrawable, null, null, null);
                } else {
                    adapter.setSelectMode(false);
                    chooseState.setCompoundDrawables(unselectedDrawable, null, null, null);
                }
                selectedNum.setText(String.format(getString(R.string.selected), String.valueOf(adapter.selectedItems.size())));
            }
        });
        chooseState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After toggling, the label shows the full item count in select mode and "0"
                // otherwise, so it does not read adapter.selectedItems here.
                adapter.toggleSelectMode();
                if (adapter.isSelectMode()) {
                    selectedNum.setText(String.format(getString(R.string.selected), String.valueOf(adapter.getData().size())));
                    chooseState.setCompoundDrawables(selectedDrawable, null, null, null);
                } else {
                    selectedNum.setText(String.format(getString(R.string.selected), "0"));
                    chooseState.setCompoundDrawables(unselectedDrawable, null, null, null);

                }
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is copied into its own list so the loop walks a fixed snapshot
                // rather than the adapter's collection while items are removed.
                ArrayList<AudioBean> selectedItems = new ArrayList<>();
                selectedItems.addAll(adapter.getSelectedItems());
                for (final AudioBean audio : selectedItems) {
                    removeAudio(audio);
                }
                // Once all removals are done, the list is redrawn in one pass and the count and
                // icon reset to an empty selection. DELETE_DOWNLOADED is then posted on RxBus for
                // other subscribers.
                adapter.notifyDataSetChanged();
                selectedNum.setText(String.format(getString(R.string.selected), "0"));
                chooseState.setCompoundDrawables(unselectedDrawable, null, null, null);
                RxBus.getInstance().post(EventCodes.DELETE_DOWNLOADED);
            }
        });
    }

    /**
     * Deletes the audio's file and its download record and takes it off the list.
     */
    private void removeAudio(AudioBean audio) {
        new File(audio.getAudioPlayUrl()).delete();
        DownloadManager.getInstance().deleteByAudioId(audio.getId());
        adapter.getData().remove(audio);
        adapter.selectedItems.remove(audio);
    }

    /**
     * Passes ItemTouchHelper drag events to the adapter, keeping its own reference to the same
     * adapter the activity uses.
     */
    class SwipeMoveCallback extends ItemTouchHelper.Callback {
        private DownLoadAdapter adapter;

        public SwipeMoveCallback(DownLoadAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Returning true lets a long press anywhere on a row start a drag, with no separate
         * handle.
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Items can be dragged up and down; no swipe directions are set
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Adapter positions are used so the move matches the adapter's current data. Returning
            // true tells ItemTouchHelper the move took effect, so the drag continues from the new
            // slot.
            adapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            adapter.removeItem(viewHolder.getAdapterPosition());
        }
    }

    public List<AudioBean> loadAudios() {
        DownloadManager.getInstance().refresh();
        List<AudioBean> items = new ArrayList<>();
        items.addAll(DownloadManager.getInstance().getDownloadedAudios());
        return items;
    }

    /**
     * Implemented inside setupViews and passed to the adapter with setListener; the adapter calls
     * it whenever its selection changes.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with logPause in onPause, so analytics records each time the screen becomes
        // visible and hidden.
        AnalyticsUtils.logResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.logPause(this);
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through close so it returns the same RESULT_OK as the done and back
        // buttons.
        close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
