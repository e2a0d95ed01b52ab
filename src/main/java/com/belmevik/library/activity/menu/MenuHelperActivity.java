/*
 * Shows one of two layouts, chosen by intent extras: a rules fragment or a full-screen image.
 * onCreate reads the layout flag. In the fragment case it reads the quiz and hourly flags, picks a
 * RulesTypes value and places a CricketRulesFragment in the container. In the image case it loads
 * the URL extra into the image view through GlideHelper. Missing extras default to the image
 * layout, cricket rules, no hourly flag and an empty URL. After either branch it registers the
 * game receiver through LifeCycleHelper.
 */
package com.belmevik.library.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.launchQuizGame.GameStartReciever;

public class MenuHelperActivity extends BelmevikActivity{

    private ImageView ivBackbtn;
    private FrameLayout fragmentContainer;
    private Context context;
    private TextView tvScreenTitle;
    private ImageView ivFullScreenImage;
    public static final String HOURLY_TYPE ="hourlyQuiz";


    /**
     * addRules picks a constant from the two boolean flags and passes it to the fragment factory.
     */
    public enum RulesTypes{
        Cricket(1), Quiz(2), Hourly(3);
        int value = -1;

        RulesTypes(int value){
            this.value = value;
        }
    }

    /**
     * These are the two values stored under LAYOUT_TYPE_TAG: true selects the rules fragment and
     * false the full-screen image.
     */
    public static boolean FRAGMENTTYPE = true;
    public static boolean IMAGEVIEWTYPE = false;
    public static String LAYOUT_TYPE_TAG = "layoutType";
    public static String IMAGE_URL_TAG = "imageUrl";
    public static String QUIZ_TYPE = "quiz_type";
    boolean isForHourlyQuiz = false;
    GameStartReciever gameStartReciever;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_helper);
        context = this;
        initView();

        if(getLayoutType() == FRAGMENTTYPE) {
            fragmentContainer.setVisibility(View.VISIBLE);
            ivFullScreenImage.setVisibility(View.GONE);
            // This must run before addRules, because addRules reads the flag it sets.
            isForHourlyQuiz();
            addRules(getRulesType());
            setScreenTitle(true);
        }
        else{
            ivFullScreenImage.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            setScreenTitle(false);
            loadImageOn(getImageUrl());
        }

        new LifeCycleHelper(this).registerGameReciever();
    }

    /**
     * Returns the QUIZ_TYPE extra: true means quiz rules and false means cricket rules. A missing
     * intent, missing extras or missing key also returns false, so such launches show cricket
     * rules.
     */
    public boolean getRulesType()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            boolean rulesType;
            Bundle bundle = intent.getExtras();
            if (bundle != null)
            {
                if (bundle.containsKey(QUIZ_TYPE))
                {
                    rulesType = bundle.getBoolean(QUIZ_TYPE);

                    return rulesType;
                }
            }
        }
        return false;
    }

    private void initView()
    {
        fragmentContainer = findViewById(R.id.fragmentContainer);
        ivFullScreenImage = findViewById(R.id.ivFullScreenImage);
        tvScreenTitle = findViewById(R.id.tvScreenTitle);

        findViewById(R.id.ivBackbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MenuHelperActivity.this.finish();

            }
        });


    }

    /**
     * Only the image layout sets the title text; in the fragment layout the existing text is left
     * alone.
     */
    private void setScreenTitle(boolean show){
        if(!show)
            tvScreenTitle.setText("Contest-Win Extra");
    }

    private void isForHourlyQuiz(){

        Intent intent = getIntent();
        if(intent != null){

            Bundle bundle = intent.getExtras();
            if(bundle != null){

                if(bundle.containsKey(HOURLY_TYPE))
                    isForHourlyQuiz = bundle.getBoolean(HOURLY_TYPE);
            }

        }


    }

    /**
     * Without the extra this falls back to IMAGEVIEWTYPE, so a bare launch shows the image layout
     * with an empty URL.
     */
    private boolean getLayoutType(){
        Intent intent = getIntent();
        if(intent != null){

            Bundle bundle = intent.getExtras();
            if(bundle != null){

                if(bundle.containsKey(LAYOUT_TYPE_TAG))
                    return bundle.getBoolean(LAYOUT_TYPE_TAG);
            }

        }
        return IMAGEVIEWTYPE;
    }

    private String getImageUrl(){
        Intent intent = getIntent();
        if(intent != null){

            Bundle bundle = intent.getExtras();
            if(bundle != null){

                if(bundle.containsKey(IMAGE_URL_TAG))
                    return bundle.getString(IMAGE_URL_TAG);
            }

        }
        return "";
    }


    /**
     * For example, type=true with the hourly flag false gives Quiz, and true with true gives
     * Hourly. A false type gives Cricket whatever the hourly flag is.
     */
    private void addRules(boolean type)
    {
        if(type)
        {
            if (!isForHourlyQuiz) {

                addFragment(RulesTypes.Quiz);
            }
            else
            {
                addFragment(RulesTypes.Hourly);
            }
        }
        else {
            addFragment(RulesTypes.Cricket);
        }
    }

    /**
     * replace instead of add, so when onCreate runs again after the activity is recreated, the new
     * fragment swaps out any fragment already in the container rather than stacking on it.
     */
    private void addFragment(RulesTypes rulesTypes){
        CricketRulesFragment cricketRulesFragment = CricketRulesFragment.newInstance(rulesTypes);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragmentContainer,cricketRulesFragment);
        ft.commit();
    }

    private void loadImageOn(String imageUrl)
    {
        GlideHelper.setImageWithURl(context,imageUrl,ivFullScreenImage);

    }


}
