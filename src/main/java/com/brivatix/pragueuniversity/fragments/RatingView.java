package com.brivatix.pragueuniversity.fragments;

import com.a.a.h;
import com.brivatix.pragueuniversity.entity.RatingUser;

import java.util.List;

/**
 * Each method has a matching command class in RatingViewDispatcher.
 */
public interface RatingView extends h {

    void setRatingData(List<RatingUser> users);
    void showLoading(boolean hide);
    void clearDismissedByUserFlag();
    void setError();
}
