/*
 * Fetches each section of the main game page through apiStores and hands every response model to
 * the matching MainGameView method. Each fetch registers its request with addSubscription,
 * inherited from BasePresenter, together with an ApiCallback. On success the callback passes the
 * model to the view, and every callback except the one in updateAppPositionData hides the loading
 * indicator in onCompleted. Only the carousel and recommend requests report failures, through
 * getDataFail; the others drop them. The view is attached in the constructor, and the callbacks of
 * the public methods check mvpView for null before touching it.
 */
package com.renledex.browser.newfram.module.main.game;

import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GamesTandAloneModel;
import com.renledex.browser.newfram.model.MainBannerModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;

public class MainGamePresenter extends BasePresenter<MainGameView> {

    /**
     * Attaching here sets mvpView before any fetch can be issued, so no request starts without a
     * view to receive it.
     */
    public MainGamePresenter(MainGameView mvpView) {
        attachView(mvpView);
    }

    /**
     * Carousel request: page and page_size go to the API unchanged. This is one of only two
     * fetches whose failure message reaches the view, so the screen can show an error for it.
     */
    public void getMainGameTurnData(int page, int page_size) {
        addSubscription(apiStores.getMainGameTurnData(page, page_size), new ApiCallback<MainBannerModel>() {
            @Override
            public void onSuccess(MainBannerModel model) {
                if (mvpView != null) {
                    mvpView.getMainGameTurnData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

        });
    }

    /**
     * Takes no paging arguments, and a failure is dropped silently, so the view keeps whatever
     * stand-alone list it already shows.
     */
    public void getGamesTandAloneData() {
        addSubscription(apiStores.getGamesTandAlone(), new ApiCallback<GamesTandAloneModel>() {
            @Override
            public void onSuccess(GamesTandAloneModel model) {
                if (mvpView != null) {
                    mvpView.getGamesTandAloneData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

        });
    }

    /**
     * Shares MainBannerModel with the carousel request but delivers it to a separate view method,
     * so the two sections can refresh on their own. A failure here reaches no view method.
     */
    public void getMainGameBannerData(int page, int page_size) {
        addSubscription(apiStores.getMainGameBannerData(page, page_size), new ApiCallback<MainBannerModel>() {
            @Override
            public void onSuccess(MainBannerModel model) {
                if (mvpView != null) {
                    mvpView.getMainGameBannerData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

        });
    }

    /**
     * Like the carousel request, forwards the failure message to getDataFail instead of ignoring
     * it.
     */
    public void getMainGameRecommendData(int page, int page_size) {
        addSubscription(apiStores.getMainGameRecommendData(page, page_size), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                if (mvpView != null) {
                    mvpView.getMainGameRecommendData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

        });
    }


    /**
     * New-games list; it has the same paging as the others and stays silent on failure.
     */
    public void getMainGameNewData(int page, int page_size) {
        addSubscription(apiStores.getMainGameNewData(page, page_size), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                if (mvpView != null) {
                    mvpView.getMainGameNewData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

        });
    }

    /**
     * Hot list; it has the same paging as the others and stays silent on failure.
     */
    public void getMainGameHotData(int page, int page_size) {
        addSubscription(apiStores.getMainGameHotData(page, page_size), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                if (mvpView != null) {
                    mvpView.getMainGameHotData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

        });
    }

    /**
     * Always sends an empty string as the first API argument, ahead of the paging values.
     */
    public void getMainGameGuessData(int page, int page_size) {
        addSubscription(apiStores.getMainGameGuessData("", page, page_size), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                if (mvpView != null) {
                    mvpView.getMainGameGuessData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

        });
    }

    public void getRedDotData() {
        // When the user is logged out, no request is sent at all, so neither getRedDotData nor
        // hideLoading is called on the view.
        if (UserInfo.isLogin()) {
            addSubscription(apiStores.getRedDotData(), new ApiCallback<RedDotModel>() {
                @Override
                public void onSuccess(RedDotModel model) {
                    if (mvpView != null) {
                        mvpView.getRedDotData(model);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public void onCompleted() {
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                }

            });
        }
    }

    /**
     * Package-private, unlike the other fetches. Its callback neither hides loading nor reports
     * failures, and on success it calls the view directly.
     */
    void updateAppPositionData() {
        addSubscription(apiStores.updateAppPositionData(), new ApiCallback<UpdateAppPositionModel>() {
            @Override
            public void onSuccess(UpdateAppPositionModel model) {
                mvpView.updateAppPositionData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }


}
