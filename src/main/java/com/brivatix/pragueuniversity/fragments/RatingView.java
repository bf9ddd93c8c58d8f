/*
 * Declares four void view calls on top of MvpView, which RatingViewDispatcher implements and
 * forwards.
 */
package com.brivatix.pragueuniversity.fragments;

import com.arellomobile.mvp.MvpView;
import com.brivatix.pragueuniversity.entity.RatingUser;

import java.util.List;

public interface RatingView extends MvpView {

    void setRatingData(List<RatingUser> users);
    void showLoading(boolean hide);
    void clearDismissedByUserFlag();
    void setError();
}
