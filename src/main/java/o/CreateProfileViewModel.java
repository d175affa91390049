package o;

import android.app.Application;

import com.cat.corelink.CoreLinkApplication;

public class CreateProfileViewModel extends BaseViewModel<CreateProfileView> {

    private final CreateProfileManager repository;

    public CreateProfileViewModel(Application application) {
        super(application);
        repository = CreateProfileManager.getInstance();
    }

    /**
     * Work runs on io and results arrive on the main thread. Loading is set on subscribe and
     * cleared on success or error, and an error also shows the failure screen.
     */
    public getRippleStartRadius_uvyYCjk<CreateProfileManager.InitResult> init() {
        return repository
                .init()
                .subscribeOn(startDefaults.io())
                .observeOn(addRipple.mainThread())
                .doOnSubscribe(disposable -> setIsLoading(true))
                .doOnSuccess(result -> setIsLoading(false))
                .doOnError(error -> {
                    setIsLoading(false);
                    getNavigator().showCreateProfileFailure();
                });
    }

    public void onCreateProfileClicked(){
        // Loading is set before the flow starts, and every callback clears it, including cancel.
        setIsLoading(true);
        repository.startCreateProfileFlow(new CreateProfileManager.Callback() {
            @Override
            public void onSuccess() {
                setIsLoading(false);
                // Success is tracked before navigating, so the event is recorded even if
                // navigation fails.
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                        .trackEvent(Analytics.Event.CREATE_ACCT_SUCCESS.name());
                getNavigator().showCreateProfileSuccess();
            }

            @Override
            public void onError(Exception e) {
                setIsLoading(false);
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                            .trackEvent(Analytics.Event.CREATE_ACCT_ERROR.name());
                getNavigator().showCreateProfileFailure();
            }

            @Override
            public void onCancelled() {
                // Cancel only clears loading, with no analytics event or navigation.
                setIsLoading(false);
            }
        });
    }
}
