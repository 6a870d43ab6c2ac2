/*
 * A title bar whose layout is inflated into itself once XML inflation finishes. The constructors
 * read the title text and two visibility flags from attributes, and onFinishInflate applies them
 * to the inflated top background, back image and title. Tapping the back image finishes the top
 * activity through AppManager.
 */
package com.zenrivo.audiobook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.utils.AppManager;

public class  BackBar extends RelativeLayout {
    private View rootView;
    /**
     * Becomes null when the attribute is absent, because TypedArray.getString returns null then.
     */
    String titleText="";
    boolean  showBackImage = true;
    boolean showTopBg =true;
    private TextView titleView;
    private ImageView backImage;
    private Context context;

    public BackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);

    }

    public BackBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    public BackBar(Context context) {
        // Passes null attrs, so every flag takes its default; onFinishInflate runs only for
        // XML-inflated views, so initViews is not reached from code-built instances.
        this(context, null);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BackBar);
        titleText = typedArray.getString(R.styleable.BackBar_titleText);
        showBackImage = typedArray.getBoolean(R.styleable.BackBar_showBackImage,true);
        showTopBg = typedArray.getBoolean(R.styleable.BackBar_showTopBg,true);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews adds layout_backbar's views as children of this bar, after any children
        // declared in XML.
        initViews();

    }

    private void initViews(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_backbar, this);
        backImage = (ImageView)rootView.findViewById(R.id.back_image);
        // The background switches between VISIBLE and GONE, so hiding it frees its space.
        if(showTopBg){
            rootView.findViewById(R.id.topBg).setVisibility(View.VISIBLE);
        }else {
            rootView.findViewById(R.id.topBg).setVisibility(View.GONE);
        }
        if(showBackImage&&backImage!=null){
            backImage.setVisibility(View.VISIBLE);
        }else if(backImage!=null){
            // The back image is hidden with INVISIBLE, which keeps its space so the title does not
            // shift.
            backImage.setVisibility(View.INVISIBLE);
        }

        titleView = (TextView) rootView.findViewById(R.id.title);
        if(titleView!=null){
            titleView.setText(titleText);
        }

        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().finishTopActivity();
            }
        });
    }

    /**
     * Null titles are ignored; this needs onFinishInflate to have run first, because titleView is
     * set there.
     */
    public void setTitleName(String titleName){
        if(titleName!=null){
            titleView.setText(titleName);
        }

    }

}
