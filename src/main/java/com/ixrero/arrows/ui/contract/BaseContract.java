/*
 * Declares the presenter–view pairing: presenters attach and detach a view, and views report an
 * error or completion.
 */
package com.ixrero.arrows.ui.contract;

/**
 * @Description Contract基类
 */

public interface BaseContract {
    interface BasePresenter<T> {
        void attachView(T view);
        void detachView();
    }

    interface BaseView{
        void showError();
        void complete();
    }
}
