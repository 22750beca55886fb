package com.dorralia.library.ui.presenter;

import androidx.annotation.Nullable;

import com.dorralia.library.models.ApiError;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of the presenters whose requests go out with the user's session: checkToken sends the
 * request (sendRequest) with the session the app holds. Subclasses report failures to their view
 * through tokenError and sign the user out through logout.
 */
public abstract class BaseTokenPresenter {

    /** The subscription of the running request, disposed when a new one starts. */
    @Nullable
    protected Disposable observer;

    @Nullable
    public Disposable getObserver() {
        return observer;
    }

    public void setObserver(@Nullable Disposable observer) {
        this.observer = observer;
    }

    public void checkToken() {
        sendRequest();
    }

    public abstract void sendRequest();

    public abstract void tokenError(ApiError apiError);

    public abstract void logout();

    public abstract void destroyPresenter();
}
