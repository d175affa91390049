/*
 * Drives profile creation for a CreateProfileView through the shared B2cLoginManager instance.
 * init wraps the manager's setup as a Single that runs on the IO scheduler and delivers results on
 * the main thread. It toggles the loading state and reports failure to the navigator on error.
 * onCreateProfileClicked starts the creation flow, and each of its three callbacks resets
 * isCreatingProfile and loading. Only the success and error callbacks record an analytics event
 * and notify the view.
 */
package o;

import android.app.Application;

import com.cat.corelink.CoreLinkApplication;

import analytics.AnalyticsEnums;
import common.BaseViewModel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CreateProfileViewModel extends BaseViewModel<CreateProfileView> {

    private final B2cLoginManager repository;
    /**
     * True from the click until one of the three flow callbacks runs.
     */
    public boolean isCreatingProfile;

    public CreateProfileViewModel(Application application) {
        super(application);
        repository = B2cLoginManager.getInstance();
    }

    /**
     * The Single is cold: nothing runs and loading is not set until the caller subscribes.
     */
    public Single<B2cLoginManager.UserHolder> init() {
        return repository
                .init()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> setIsLoading(true))
                .doOnSuccess(result -> setIsLoading(false))
                .doOnError(error -> {
                    setIsLoading(false);
                    getNavigator().showCreateProfileFailure();
                });
    }

    public void onCreateProfileClicked(){
        setIsLoading(true);
        isCreatingProfile = true;
        repository.startCreateProfileFlow(new B2cLoginManager.ProfileCreateCallback() {
            @Override
            public void onSuccess() {
                isCreatingProfile = false;
                setIsLoading(false);
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                        .trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCT_SUCCESS.name());
                getNavigator().showCreateProfileSuccess();
            }

            @Override
            public void onError(Exception e) {
                isCreatingProfile = false;
                setIsLoading(false);
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                            .trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCT_ERROR.name());
                getNavigator().showCreateProfileFailure();
            }

            @Override
            public void onCancelled() {
                isCreatingProfile = false;
                setIsLoading(false);
            }
        });
    }
}
