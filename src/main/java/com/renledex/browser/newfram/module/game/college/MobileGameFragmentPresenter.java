/*
 * Fetches a user's mobile game list and removes games from their collection through apiStores,
 * passing each result back to an attached MobileGameFragmentView. Every request goes through
 * addSubscription with an ApiCallback. Its onSuccess hands the parsed model to a view method,
 * onFailure passes the message to getDataFail, and onCompleted hides the loading indicator. Two of
 * the three requests are sent only while UserInfo reports a current user.
 */
package com.renledex.browser.newfram.module.game.college;

import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameRecommendBean;
import com.renledex.browser.newfram.model.GetColletModel;

public class MobileGameFragmentPresenter extends BasePresenter<MobileGameFragmentView> {

    /**
     * The view is attached in the constructor, so it is bound before any request method can be
     * called.
     */
    public MobileGameFragmentPresenter(MobileGameFragmentView view) {
        attachView(view);
    }



  void getMyGameListData(int platform, int page, int page_size){
      IUser userLoginModel = UserInfo.getCurrentUser();
      // With no current user the request is never sent, so the view gets no list, no failure
      // message and no hideLoading call.
      if (userLoginModel!=null){
          addSubscription(apiStores.getMobileGameListData(platform,page,page_size),
                  new ApiCallback<GameRecommendBean>() {
                      @Override
                      public void onSuccess(GameRecommendBean model) {

                          mvpView.getMyGameListData(model);
                      }

                      @Override
                      public void onFailure(int code, String msg) {
                          mvpView.getDataFail(msg);
                      }

                      @Override
                      public void onCompleted() {
                          mvpView.hideLoading();
                      }
                  });
      }

  }
    /**
     * Unlike the other two requests, this one has no login check; position is carried through only
     * so the view can tell which row the result belongs to.
     */
    public void cancelCollectGame(int gameid,final int position){
        addSubscription(apiStores.getGameCollect(gameid),
                new ApiCallback<GetColletModel>() {
                    @Override
                    public void onSuccess(GetColletModel model) {
                        mvpView.cancelcCollectGame(model,position);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                });
    }
    public void cancelCollectGames(String  gameid){
        IUser userLoginModel = UserInfo.getCurrentUser();
        // Both a current user and a non-null user name are required before sending; the ids string
        // is passed on unchanged, and the adapter's getSeleteDelete builds such a comma-joined
        // list.
        if (userLoginModel!=null&&userLoginModel.getUserName()!=null){
            addSubscription(apiStores.getGameCollects(gameid),
                    new ApiCallback<GetColletModel>() {
                        @Override
                        public void onSuccess(GetColletModel model) {
                            mvpView.cancelCollectionGames(model);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            mvpView.getDataFail(msg);
                        }

                        @Override
                        public void onCompleted() {
                            mvpView.hideLoading();
                        }
                    });
        }
    }

}
