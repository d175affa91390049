/*
 * Backs a forgot-username screen. It checks email input against the platform email pattern,
 * publishes the result through emailValid, and on a valid Next tap tells the navigator to move on.
 * requestUsername sends the request, turning the loading flag on before it and off in both
 * callbacks. It reports success or failure through the navigator and an analytics event.
 */
package o;

import android.app.Application;
import android.util.Patterns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.needhelp.CatNeedHelpResponse;

import java.util.regex.Matcher;

import analytics.AnalyticsEnums;
import common.BaseViewModel;

public class ForgotUsernameViewModel extends BaseViewModel<ForgotUsernameNavigator> {
   private final MutableLiveData<Boolean> emailValid;

   public ForgotUsernameViewModel(Application application) {
      super(application);
      this.emailValid = new MutableLiveData<>();
   }

   public String getEmailLabel() {
      return this.getString(com.cat.corelink.R.string.forgot_username_msg);
   }

   public LiveData<Boolean> getEmailValid() {
      return this.emailValid;
   }

   public void onNextClicked(String email) {
      this.validateEmail(email);
      // find() succeeds when any part of the input matches the pattern, not only the whole string;
      // the screen moves on only in that case, after validateEmail has set the flag.
      if (android.util.Patterns.EMAIL_ADDRESS.matcher(email).find()) {
         this.getNavigator().next();
      }

   }

   public void requestUsername(String email) {
      this.setIsLoading(true);
      // Loading is cleared in both callbacks before the dialog or the error is shown.
      this.getApiFacade().getForgetUsername(email, (IApiTask.Callback)(new IApiTask.Callback<CatNeedHelpResponse>() {
         @Override
         public void onSuccess(CatNeedHelpResponse result) {
            ForgotUsernameViewModel.this.setIsLoading(false);
            ForgotUsernameViewModel.this.getNavigator().showSuccessDialog();
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_USERNAME_SUCCESS.name());
         }

         @Override
         public void onFailure(Object rawErrorResponse) {
            ForgotUsernameViewModel.this.setIsLoading(false);
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_USERNAME_FAILED.name());
            ForgotUsernameViewModel.this.getNavigator().showGenericError();
         }
      }));
   }

   public void onEmailChanged(String input) {
      Matcher matcher = android.util.Patterns.EMAIL_ADDRESS.matcher(input);
      // Only ever sets true, so a false left by validateEmail stays until the input matches again.
      if (matcher.find()) {
         this.emailValid.setValue(true);
      }

   }

   public void validateEmail(String input) {
      Matcher matcher = android.util.Patterns.EMAIL_ADDRESS.matcher(input);
      this.emailValid.setValue(matcher.find());
   }
}
