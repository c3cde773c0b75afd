/*
 * Static category grid: tapping a row or label opens a list screen for that category. prepareView
 * finds four row containers and fifteen text labels and makes this fragment the click listener for
 * each of them. onClick maps the tapped view's id to a Chinese category title and a string
 * category id, which GoToClassifyListActivity passes as extras to ClassifyListActivity. The
 * author-recommendation row opens ClassAuthorsRecommendListActivity without extras instead.
 * MainNewClassifyListActivity shows this fragment as its third tab.
 */
package com.renledex.browser.newfram.module.main.classify;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseFragment;

public class MainClassifyFragment extends BaseFragment  implements View.OnClickListener{
    private LinearLayout ll_authors_recommend;
    private LinearLayout ll_small_online_game;
    private LinearLayout ll_girls_favorite;
    private LinearLayout ll_leisure_entertainment;
    private TextView mental_text;
    private TextView strategy_text;
    private TextView puzzle_text;
    private TextView chess_text;
    private TextView operate_text;
    private TextView agile_text;
    private TextView confirm_text;
    private TextView role_text;
    private TextView adventure_text;
    private TextView action_text;
    private TextView eliminate_text;
    private TextView place_text;
    private TextView education_text;
    private TextView shoot_text;
    private TextView car_text;


    /**
     * Takes no arguments and sets no Bundle, so the grid is the same wherever it is shown.
     */
    public static MainClassifyFragment newInstance() {
        return new MainClassifyFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.main_classify_activity, container, false);
        prepareView(view);
        return view;
    }

    /**
     * Any view not registered here never reaches onClick. Every id must exist in
     * main_classify_activity, or findViewById returns null and the setOnClickListener call throws.
     */
    private void prepareView(View view) {
        ll_authors_recommend = (LinearLayout) view.findViewById(R.id.ll_authors_recommend);
        ll_authors_recommend.setOnClickListener(this);
        ll_small_online_game = (LinearLayout) view.findViewById(R.id.ll_small_online_game);
        ll_small_online_game.setOnClickListener(this);
        ll_girls_favorite = (LinearLayout) view.findViewById(R.id.ll_girls_favorite);
        ll_girls_favorite.setOnClickListener(this);
        ll_leisure_entertainment = (LinearLayout) view.findViewById(R.id.ll_leisure_entertainment);
        ll_leisure_entertainment.setOnClickListener(this);
        mental_text = (TextView) view.findViewById(R.id.mental_text);
        mental_text.setOnClickListener(this);
        strategy_text = (TextView) view.findViewById(R.id.strategy_text);
        strategy_text.setOnClickListener(this);
        puzzle_text = (TextView) view.findViewById(R.id.puzzle_text);
        puzzle_text.setOnClickListener(this);
        chess_text = (TextView) view.findViewById(R.id.chess_text);
        chess_text.setOnClickListener(this);
        operate_text = (TextView) view.findViewById(R.id.operate_text);
        operate_text.setOnClickListener(this);
        agile_text = (TextView) view.findViewById(R.id.agile_text);
        agile_text.setOnClickListener(this);
        confirm_text = (TextView) view.findViewById(R.id.confirm_text);
        confirm_text.setOnClickListener(this);
        role_text = (TextView) view.findViewById(R.id.role_text);
        role_text.setOnClickListener(this);
        adventure_text = (TextView) view.findViewById(R.id.adventure_text);
        adventure_text.setOnClickListener(this);
        action_text = (TextView) view.findViewById(R.id.action_text);
        action_text.setOnClickListener(this);
        eliminate_text = (TextView) view.findViewById(R.id.eliminate_text);
        eliminate_text.setOnClickListener(this);
        place_text = (TextView) view.findViewById(R.id.place_text);
        place_text.setOnClickListener(this);
        education_text = (TextView) view.findViewById(R.id.education_text);
        education_text.setOnClickListener(this);
        shoot_text = (TextView) view.findViewById(R.id.shoot_text);
        shoot_text.setOnClickListener(this);
        car_text = (TextView) view.findViewById(R.id.car_text);
        car_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The case labels are R.id constants, so they must be compile-time constants, which holds
        // for resources in an application module.
        switch (v.getId()) {
            //作者推荐
            case R.id.ll_authors_recommend:
                Intent intent = new Intent(getActivity(),ClassAuthorsRecommendListActivity.class);
                startActivity(intent);
                break;
            //第一排
            case R.id.ll_small_online_game:
                // The first argument is the title extra; the second is the category id, sent as a
                // String and not an int.
                GoToClassifyListActivity("微网游","49");
                break;
            case R.id.ll_girls_favorite:
                GoToClassifyListActivity("女生最爱","46");
                break;
            case R.id.ll_leisure_entertainment:
                GoToClassifyListActivity("休闲娱乐","33");
                break;
            //第二排
            case R.id.mental_text:
                GoToClassifyListActivity("脑力类","41");
                break;
            case R.id.strategy_text:
                GoToClassifyListActivity("策略类","45");
                break;
            case R.id.puzzle_text:
                GoToClassifyListActivity("益智类","43");
                break;
            case R.id.chess_text:
                GoToClassifyListActivity("棋牌类","37");
                break;
            case R.id.operate_text:
                GoToClassifyListActivity("经营类","48");
                break;
            //第三排
            case R.id.agile_text:
                GoToClassifyListActivity("敏捷类","42");
                break;
            case R.id.confirm_text:
                GoToClassifyListActivity("闯关类","47");
                break;
            case R.id.role_text:
                GoToClassifyListActivity("角色类","29");
                break;
            case R.id.adventure_text:
                GoToClassifyListActivity("冒险类","39");
                break;
            case R.id.action_text:
                GoToClassifyListActivity("动作类","31");
                break;
            //第四排
            case R.id.eliminate_text:
                GoToClassifyListActivity("消除类","44");
                break;
            case R.id.place_text:
                GoToClassifyListActivity("放置类","50");
                break;
            case R.id.education_text:
                // The view named education_text sends the title 体育类 with id 34.
                GoToClassifyListActivity("体育类","34");
                break;
            case R.id.shoot_text:
                GoToClassifyListActivity("射击类","32");
                break;
            case R.id.car_text:
                GoToClassifyListActivity("赛车类 ","36");
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

    /**
     * 跳转到列表页
     * @param name
     * @param id
     */
    private void GoToClassifyListActivity(String name,String id) {
        // The extra keys are literal strings equal to MainNewClassifyListActivity's TITLE_KEY and
        // ID_KEY constants. ClassifyListActivity must read these exact keys to get the title and
        // id.
        Intent intent = new Intent(getActivity(),ClassifyListActivity.class);
        intent.putExtra( "TITLE_KEY",name);
        intent.putExtra( "ID_KEY",id);
        startActivity(intent);
    }

}
