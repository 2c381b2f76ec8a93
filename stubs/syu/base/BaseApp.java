// Stands in for the syu base library's BaseApp: a small working replacement.
package syu.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Application base that owns one {@link ViewModelStore} for the whole process, so a view model
 * taken from {@link #getViewModelProvider()} is the same instance wherever it is asked for.
 */
public class BaseApp extends Application implements ViewModelStoreOwner {

    private final ViewModelStore mViewModelStore = new ViewModelStore();
    private ViewModelProvider mViewModelProvider;

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }

    /** The application-wide provider; plain and Android view models are made on first request. */
    public ViewModelProvider getViewModelProvider() {
        if (mViewModelProvider == null) {
            mViewModelProvider = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(this));
        }
        return mViewModelProvider;
    }

    /** A provider on the same application-wide store that makes missing view models with factory. */
    public ViewModelProvider getViewModelProvider(@NonNull ViewModelProvider.Factory factory) {
        return new ViewModelProvider(mViewModelStore, factory);
    }
}
