/*
 * Shows one image full screen from a URL passed in the launching intent, and closes when the image
 * is tapped. start() stores the URL under the "IMGURL" extra, and onCreate reads it back with the
 * same key. ButterKnife.bind has to run after setContentView so that htmlImg is found before its
 * URI is set. Resume and pause are reported to AnalyticsUtils.
 */
package com.zenrivo.audiobook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.utils.AnalyticsUtils;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class ImgActivity extends AppCompatActivity {

    private String imgUrl;

    @BindView(R.id.imgBrief)
    PhotoDraweeView htmlImg;

    public static void start(Context context, String imgUrl) {
        Intent intent = new Intent(context, ImgActivity.class);
        // The key must match the getStringExtra call in onCreate, or onCreate reads null.
        intent.putExtra("IMGURL", imgUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img);

        ButterKnife.bind(this);
        imgUrl = getIntent().getStringExtra("IMGURL");
        htmlImg.setPhotoUri(Uri.parse(imgUrl));
        // A tap anywhere on the image view ends the activity, so no close button is needed.
        htmlImg.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.logResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.logPause(this);
    }
}
