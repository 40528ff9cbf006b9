/*
 * Screen for guessing up or down on a product with points: one GuessAdapter draws the whole page,
 * and each server load fills one part of it through a setter. onResume fires five independent
 * loads whose replies may arrive in any order. The adapter calls back here to place a guess or
 * change the ranking type, and both trigger further loads. Only the guess-number load and a guess
 * post react to logout.
 */
package com.galdavel.dinggou.module.active.ui.activity;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.active.adapter.GuessAdapter;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.TitleBar;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.GuessNumberBean;
import com.fenvolin.model.GuessPostBean;
import com.fenvolin.model.GuessProfitBean;
import com.fenvolin.model.GuessTopBean;
import com.fenvolin.model.ProGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜涨跌
 */
public class GuessNewActivity extends BaseActivity implements TitleBar.TitleBarListener, GuessAdapter.GuessAdapterListener {

    private TitleBar tb_title;
    private RecyclerView rv_guess;

    private GuessAdapter mGuessAdapter;
    /**
     * Ranking type sent by getGuessTopList; starts at 1 and keeps the last choice across onResume
     * reloads.
     */
    private int mRankType = 1;

    @Override
    protected int setContentView() {
        return R.layout.activity_guess_new;
    }

    @Override
    protected void findViews() {
        tb_title = findViewById(R.id.tb_title);
        rv_guess = findViewById(R.id.rv_guess);

        rv_guess.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and must exist before onResume's loads call its setters.
        mGuessAdapter = new GuessAdapter(this, new ArrayList());
        mGuessAdapter.setGuessAdapterListener(this);
        rv_guess.setAdapter(mGuessAdapter);
    }

    @Override
    protected void setListeners() {
        tb_title.setTitleBarListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points, chances and results change after a guess, a trade or a visit to the record page.
        getGuessNumber();
        getAccount();
        getGuessTopList();
        getGuessProfitList();
        getProGroupList();
    }

    private void getGuessNumber() {
        mAppAction.guessNumber(new ActionLogoutCallbackListener<GuessNumberBean>() {
            @Override
            public void onSuccess(GuessNumberBean guessNumberBean) {
                mGuessAdapter.setGuessNumberBean(guessNumberBean);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Only this load and getProGroupList toast a failure; the others fail silently and
                // the adapter keeps what it had.
                ToastUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onLogout(String errorCode, String errorMsg) {
                onLogoutStatus();
            }
        });
    }

    // The other loads leave logout to getGuessNumber, so the login screen opens once.
    private void getAccount() {
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean accountBean) {
                mGuessAdapter.setAccountBean(accountBean);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }

            @Override
            public void onLogout(String errorCode, String errorMsg) {

            }
        });
    }

    private void getGuessTopList() {
        mAppAction.guessTopList(mRankType, new ActionLogoutCallbackListener<List<GuessTopBean>>() {
            @Override
            public void onSuccess(List<GuessTopBean> guessTopBeanList) {
                mGuessAdapter.setGuessTopList(guessTopBeanList);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }

            @Override
            public void onLogout(String errorCode, String errorMsg) {

            }
        });
    }

    private void getGuessProfitList() {
        mAppAction.guessProfitList(new ActionLogoutCallbackListener<List<GuessProfitBean>>() {
            @Override
            public void onSuccess(List<GuessProfitBean> guessProfitBeanList) {
                mGuessAdapter.setGuessProfitList(guessProfitBeanList);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }

            @Override
            public void onLogout(String errorCode, String errorMsg) {

            }
        });
    }

    private void getProGroupList() {
        // Loaded through myApplication rather than mAppAction, and has no logout case.
        myApplication.getAllProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> proGroupBeanList) {
                // A null or empty group list is ignored, so the adapter keeps its previous hot
                // projects.
                if (proGroupBeanList != null && proGroupBeanList.size() > 0) {
                    mGuessAdapter.setHotProjectList(proGroupBeanList);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(mContext, errorMsg);
            }
        });
    }

    @Override
    public void onGuessPost(int amount, int cardType, String proCode, int isBuy) {
        GuessPostBean guessPostBean = new GuessPostBean();
        // The integral goes as a string, and isBuy goes as trade_type unchanged, so its values are
        // the adapter's.
        guessPostBean.setIntegral(String.valueOf(amount));
        guessPostBean.setCard_type(cardType);
        guessPostBean.setPro_code(proCode);
        guessPostBean.setTrade_type(isBuy);
        // loading() is matched by cancelLoading() in each of the three outcomes, so the spinner is
        // always taken down.
        loading();
        mAppAction.guessPost(guessPostBean, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                cancelLoading();
                ToastUtil.showToast(mContext, "竞猜成功");
                // After a guess only the chances and the account are reloaded; the rank and profit
                // lists wait for the next onResume.
                getGuessNumber();
                getAccount();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                cancelLoading();
                ToastUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onLogout(String errorCode, String errorMsg) {
                cancelLoading();
                // A logout during a post also goes to onLogoutStatus, after the spinner is
                // cancelled.
                onLogoutStatus();
            }
        });
    }

    @Override
    public void chooseRankType(int rankType) {
        mRankType = rankType;
        // Only the top list depends on the rank type, so it alone is reloaded.
        getGuessTopList();
    }

    public void displayImage(ImageView imageView, String url, int defId) {
        // defId shows while Glide loads; MyApplication.mImageOptions applies the shared request
        // options.
        Glide.with(mContext).load(url).apply(MyApplication.mImageOptions).placeholder(defId).into(imageView);
    }

    @Override
    public boolean onClickBack() {
        return true;
    }

    @Override
    public void onLeftClick() {

    }

    // 我的卡片
    @Override
    public void onRightClick() {
        // The card dialog belongs to the adapter; the right title button only opens it.
        mGuessAdapter.showCardDialog();
    }
}
