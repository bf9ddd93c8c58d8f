/*
 * Declares nine void view calls on top of MvpView; DatesViewDispatcher implements all nine and
 * forwards each one to every DatesView in its b collection.
 */
package com.brivatix.pragueuniversity.fragments;


import com.arellomobile.mvp.MvpView;
import java.util.ArrayList;

public interface DatesView extends MvpView {

    void setDates(ArrayList<String> list);
    void setDatesTVArrowVisible(boolean visible);
    void forceLogout();
    void setDatesTVText(String s);
    void setDatesTVClickable(boolean clickable);
    void setDatesError();
    void showSnackBar(String text);
    void setDialogCurrentChoice(int current);
    void setButtonsEnabled(boolean enabled);

}
